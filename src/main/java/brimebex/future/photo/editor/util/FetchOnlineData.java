/*
 * All the work starts in the constructor. It shows a progress dialog, queues a GET on a Volley
 * queue held in a static field and shared by every instance, and returns at once. Volley delivers
 * to one of two listeners on the main thread, and both dismiss the dialog. A response that parses
 * is written to the cache file and passed to the listener. A parse or write failure, or a network
 * error, goes to showSaved instead. parse is the one place that reads the JSON shape, for live,
 * cached and bundled data alike.
 */
package brimebex.future.photo.editor.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.model.images.BirthdayImages;
import brimebex.future.photo.editor.effect.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches a category list ({"category":[{"name","default","images":[..]}]}) as soon as it is
 * built and hands it to the listener on the UI thread. Each good answer is kept in the file
 * fileName; when the request fails or its answer does not parse, that file, else the asset of that
 * name, is shown instead.
 */
public class FetchOnlineData {

    /**
     * Created on first use from the application context and kept for the life of the process, so
     * the queue does not hold a reference to any activity.
     */
    private static RequestQueue requestQueue;

    public FetchOnlineData(final Activity ctx, String what, String url, final String fileName, final AvailableBirthdayList listener) {
        final ProgressDialog progressDialog = new ProgressDialog(ctx, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of " + what);
        // Cancelling only hides the dialog. The request keeps running and the listener is still
        // called.
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The file sits in internal storage under the same name as the bundled asset, so the one
        // fileName selects both fallbacks.
        final File cache = new File(ctx.getFilesDir(), fileName);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // Parsing comes before writing, so a malformed answer never overwrites
                            // the last good cache. If the write itself fails, the catch delivers
                            // the previously saved copy instead of this list.
                            ArrayList<BirthdayImages> list = parse(response);
                            FileOutputStream out = new FileOutputStream(cache);
                            out.write(response.getBytes("UTF-8"));
                            out.close();
                            listener.onDataAvailable(list);
                        } catch (Exception e) {
                            Utils.printLogException(e);
                            showSaved(ctx, cache, fileName, listener);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Utils.printLogException(error);
                showSaved(ctx, cache, fileName, listener);
            }
        });
        // A 5000 ms timeout with 0 retries means one failed attempt goes straight to the fallback.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    private static void showSaved(Activity ctx, File cache, String fileName, AvailableBirthdayList listener) {
        try {
            String saved;
            // The copy saved from the last good response wins. The bundled asset is read only when
            // nothing has been saved yet.
            if (cache.exists()) {
                // The buffer is sized from the file's length so that the whole file is read at
                // once.
                byte[] b = new byte[(int) cache.length()];
                FileInputStream in = new FileInputStream(cache);
                in.read(b);
                in.close();
                saved = new String(b, "UTF-8");
            } else {
                saved = Utils.readFromAssets(ctx, fileName);
            }
            // If the saved copy or the asset cannot be read or parsed, the exception is only
            // logged and the listener is never called.
            listener.onDataAvailable(parse(saved));
        } catch (Exception e) {
            Utils.printLogException(e);
        }
    }

    private static ArrayList<BirthdayImages> parse(String response) throws Exception {
        ArrayList<BirthdayImages> list = new ArrayList<>();
        // Throws if "category", or any entry's "images" or "name", is missing. "default" is
        // optional: optString turns a missing key into "". For example,
        // {"category":[{"name":"Balloons","images":["a.png","b.png"]}]} yields one
        // BirthdayImages("Balloons", "", [a.png, b.png]).
        JSONArray categories = new JSONObject(response).getJSONArray("category");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            JSONArray arrImages = category.getJSONArray("images");
            ArrayList<String> images = new ArrayList<>();
            for (int j = 0; j < arrImages.length(); j++) {
                images.add(arrImages.getString(j));
            }
            list.add(new BirthdayImages(category.getString("name"), category.optString("default"), images));
        }
        return list;
    }
}
