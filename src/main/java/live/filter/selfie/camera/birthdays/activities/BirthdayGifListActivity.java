/*
 * Lists birthday GIFs. onCreate sets up a vertical list and calls fetchBirthdayGifList, which
 * makes one Volley GET for a JSON document whose "Gifs" object maps keys to arrays of strings. The
 * response handler rebuilds gifsArrayList with one Gifs entry per key. It then calls loadList for
 * the first entry whose getName() equals "Birthday" ignoring case, and loadList attaches a
 * GifAdapter with that entry's images. A progress dialog covers the request and is dismissed on
 * success or error, and the request queue is stopped after either outcome.
 */
package live.filter.selfie.camera.birthdays.activities;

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

import java.util.ArrayList;
import java.util.Iterator;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.birthdays.adapter.GifAdapter;
import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.gif.model.Gifs;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdayGifListActivity extends Activity {
    private static final String TAG = "BirthdayFrameActivity";

    RecyclerView rvBirthdayGifList;

    /**
     * Cleared and refilled on each successful response; loadList indexes into it, so it must be
     * filled before loadList runs.
     */
    private ArrayList<Gifs> gifsArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.BlueTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_gif_list_activity);

        rvBirthdayGifList = (RecyclerView) findViewById(R.id.rvBirthdyGif);

        LinearLayoutManager layoutManagerCards = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvBirthdayGifList.setLayoutManager(layoutManagerCards);

        Utils.trackEvent("BirthdayActivity", "GIF_OPEN");
        initAds();

        fetchBirthdayGifList("Birthday");
    }

    private void initAds() {
        Utils.initAds(this, null);
    }

    private void fetchBirthdayGifList(final String category) {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of gifs...");
        // The user can close the dialog with back, but the request keeps running and a later
        // response still fills the list.
        progressDialog.setCancelable(true);
        progressDialog.show();

        // A new queue is created for each call and stopped in both listeners, so its worker
        // threads end once the single request has finished.
        final RequestQueue queue = Volley.newRequestQueue(this);
        String url = getResources().getString(R.string.url_gif);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The dialog is dismissed before parsing, so it also goes away when
                            // the JSON turns out to be invalid.
                            progressDialog.dismiss();
                            queue.stop();
                            JSONObject obj = new JSONObject(response);
                            if (obj != null) {
                                /**
                                 * Clear the list items for fetching new category id data
                                 */
                                gifsArrayList.clear();

                                /**
                                 * Iterate for category blocks...
                                 */
                                obj = obj.getJSONObject("Gifs");
                                // The list order follows the key order that JSONObject's iterator
                                // yields.
                                Iterator<String> iterator = obj.keys();
                                String currentKey = null;
                                while (iterator.hasNext()) {
                                    currentKey = iterator.next();
                                    // If a value is not an array this throws and the whole parse
                                    // drops into the catch. Entries added before that stay in
                                    // gifsArrayList, but no adapter is set.
                                    JSONArray jsonArray = obj.getJSONArray(currentKey);
                                    String[] imageArray = new String[jsonArray.length()];

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String jsonPieces = jsonArray.getString(i);
                                        imageArray[i] = jsonPieces;
                                    }
                                    Gifs gifs = new Gifs("", currentKey, imageArray);
                                    gifsArrayList.add(gifs);
                                }

                                /**
                                 * Iterating for each gif category
                                 */
                                for (int i = 0; i < gifsArrayList.size(); i++) {
                                    String mCategory = gifsArrayList.get(i).getName();
                                    // Matching ignores case, so a key such as "birthday" or
                                    // "BIRTHDAY" matches "Birthday". If nothing matches, no
                                    // adapter is set and the list stays empty without any message.
                                    if (mCategory.equalsIgnoreCase(category)) {
                                        loadList(i);
                                        break;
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
                queue.stop();
                Utils.printLogException(error);
                Utils.trackEvent("DownloadStickerActivity", "ERROR_ONLINE");
            }
        });
        // Uses a 5000 ms timeout with zero retries, so a single slow or failed attempt goes
        // straight to the error listener and the backoff multiplier never comes into play.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * position must be a valid index into gifsArrayList. It is only called with the index found in
     * the matching loop above.
     */
    private void loadList(int position) {
        String category = gifsArrayList.get(position).getName();
        GifAdapter gifAdapter = new GifAdapter(BirthdayGifListActivity.this, category, gifsArrayList.get(position).getImageArray());
        rvBirthdayGifList.setAdapter(gifAdapter);
    }
}
