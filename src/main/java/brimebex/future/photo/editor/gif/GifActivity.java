/*
 * Fetches one JSON document from url_gif with Volley while a progress dialog shows. Each key of
 * its "Gifs" object becomes a Gifs entry plus a tab, and the first category is listed right away.
 * gifsArrayList and the tabs share positions: each tab captures its index before its entry is
 * appended, so tab i opens gifsArrayList.get(i). Request and parse failures are only logged.
 */
package brimebex.future.photo.editor.gif;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * GIF browser: every category of the url_gif response as a tab, the chosen one listed with
 * GifAdapter (save and share download the GIF).
 */
public class GifActivity extends Activity {

    /**
     * Kept in the same order as the tabs in llCategories.
     */
    private ArrayList<Gifs> gifsArrayList = new ArrayList<Gifs>();
    private RecyclerView rvGif;
    private LinearLayout llCategories;
    /**
     * Kept so onDestroy can stop it.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_activity);
        llCategories = (LinearLayout) findViewById(R.id.gif_categories_ll);
        rvGif = (RecyclerView) findViewById(R.id.gif_rv);
        rvGif.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Utils.initAds(this, null);
        fetchGifList();
    }

    @Override
    protected void onDestroy() {
        if (queue != null) {
            // Stops the queue when the screen goes away.
            queue.stop();
        }
        super.onDestroy();
    }

    private void fetchGifList() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Please wait...", "Getting list of gifs...");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getString(R.string.url_gif),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first so the dialog closes whether or not parsing succeeds.
                        progressDialog.dismiss();
                        try {
                            // {"Gifs": {"<category>": ["<url>", ...], ...}}
                            JSONObject gifs = new JSONObject(response).getJSONObject("Gifs");
                            Iterator<String> iterator = gifs.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                JSONArray jsonArray = gifs.getJSONArray(key);
                                String[] imageArray = new String[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    imageArray[i] = jsonArray.getString(i);
                                }
                                // The size before the add equals the index the new entry will
                                // take. For example, the third category captures 2.
                                addCategory(gifsArrayList.size(), key);
                                gifsArrayList.add(new Gifs("", key, imageArray));
                            }
                            // An empty "Gifs" object leaves the list without an adapter.
                            if (gifsArrayList.size() > 0) {
                                loadList(0);
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a missing "Gifs" key lands here. Tabs added before
                            // the failure stay, but the first list is not loaded.
                            Utils.printLogException(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Utils.printLogException(error);
            }
        });
        // A new queue is made for this fetch, which runs once from onCreate.
        queue = Volley.newRequestQueue(this);
        queue.add(stringRequest);
    }

    private void addCategory(final int i, String name) {
        // Inflated with the parent for its layout params but not attached, because addView below
        // attaches it.
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.gif_category_item, llCategories, false);
        tab.setText(name);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList(i);
            }
        });
        llCategories.addView(tab);
    }

    private void loadList(int i) {
        Gifs gifs = gifsArrayList.get(i);
        // Each tap replaces the adapter with one built from that category's name and URLs.
        rvGif.setAdapter(new GifAdapter(this, gifs.getName(), gifs.getImageArray()));
    }
}
