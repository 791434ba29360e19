/*
 * Downloads a JSON catalog of GIF categories with Volley and turns each category into a Gifs
 * entry. It then shows the entry whose name matches "Birthday", ignoring case, through a
 * GifAdapter in a vertical list. A progress dialog is shown while the request runs and is
 * dismissed on both the response and the error path. The request queue is kept in a field so that
 * onDestroy can stop pending work.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.birthdays.adapter.GifAdapter;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.gif.model.Gifs;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdayGifListActivity extends Activity {

    private static final String TAG = "BirthdayFrameActivity";
    /**
     * Refilled from scratch on each successful response.
     */
    private ArrayList<Gifs> gifsArrayList = new ArrayList<Gifs>();
    RecyclerView rvBirthdayGifList;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_gif_list_activity);

        rvBirthdayGifList = (RecyclerView) findViewById(R.id.rvBirthdyGif);
        LinearLayoutManager layoutManagerCards = new LinearLayoutManager(BirthdayGifListActivity.this, LinearLayoutManager.VERTICAL, false);
        rvBirthdayGifList.setLayoutManager(layoutManagerCards);

        Utils.trackEvent("BirthdayActivity", "GIF_OPEN");
        initAds();

        // The category name is matched against the JSON keys with equalsIgnoreCase, so "birthday"
        // in the feed would also match.
        fetchBirthdayGifList("Birthday");

    }


    private void initAds() {
        Utils.initAds(BirthdayGifListActivity.this, null);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only after fetchBirthdayGifList has run, hence the null check.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Fetch Gifs and show the list of the given category
     */
    private void fetchBirthdayGifList(final String categoryName) {

        // Cancelable, so the user can dismiss it with back while the request continues in the
        // background.
        final ProgressDialog progressDialog = new ProgressDialog(BirthdayGifListActivity.this, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of gifs...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        queue = Volley.newRequestQueue(this);

        String url = getResources().getString(R.string.url_gif);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so a malformed response that throws below
                            // still closes the dialog.
                            progressDialog.dismiss();

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject != null) {
                                gifsArrayList.clear();
                                // The expected shape is {"Gifs": {"Birthday": ["a.gif", "b.gif"],
                                // "Party": [...]}}. Each key becomes a category, and its array
                                // becomes that category's URL list. A missing "Gifs" object throws
                                // and is caught below.
                                jsonObject = jsonObject.getJSONObject("Gifs");
                                Iterator<String> iterator = jsonObject.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                                    String imageArray[] = new String[jsonArray.length()];

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        imageArray[i] = jsonArray.getString(i);
                                    }
                                    // The first constructor argument is always empty here. Only
                                    // the name and the image array are used afterwards.
                                    gifsArrayList.add(new Gifs("", key, imageArray));
                                }

                                // Only the first matching category is shown. If none matches, the
                                // list stays empty and no message appears.
                                for (int i = 0; i < gifsArrayList.size(); i++) {
                                    String name = gifsArrayList.get(i).getName();
                                    if (name.equalsIgnoreCase(categoryName)) {
                                        loadList(i);
                                        return;
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Utils.printLogException(error);
                // The tracking labels reuse another screen's name, so these errors are reported
                // under "DownloadStickerActivity".
                Utils.trackEvent("DownloadStickerActivity", "ERROR_ONLINE");
            }
        });
        // A 5000 ms timeout with zero retries means one attempt. After 5 seconds without a reply
        // the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        queue.add(stringRequest);

    }


    /**
     * i must be a valid index into gifsArrayList. The only caller passes an index found by its
     * loop.
     */
    private void loadList(int i) {
        String categoryName = gifsArrayList.get(i).getName();
        rvBirthdayGifList.setAdapter(new GifAdapter(BirthdayGifListActivity.this, categoryName,
                gifsArrayList.get(i).getImageArray()));

    }
}
