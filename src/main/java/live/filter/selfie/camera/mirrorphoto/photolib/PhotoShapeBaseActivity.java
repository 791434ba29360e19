/*
 * Shape editor subclass that loads sticker categories into the inherited shapeStickers list. The
 * ad hook sets up ads and then starts a network fetch behind a cancelable progress dialog. The
 * fetch sends the last stored collage timestamp. On a "Changed" reply it stores the new timestamp
 * and the response body. On any other non-empty status it shows the stored body. If the network
 * call fails, times out, or the user cancels the dialog, the offline path uses the stored body.
 * When nothing is stored, it falls back to a bundled asset. The request queue is kept in a field
 * so onDestroy can stop it.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.IOperation;
import live.filter.selfie.camera.mirrorphoto.corephoto.surface.operation.sticker.Sticker;
import live.filter.selfie.camera.mirrorphoto.model.ShapeSticker;
import live.filter.selfie.camera.mirrorphoto.photolib.helper.PhotoShapeBaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoShapeBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.PhotoShapeBaseActivity {
    private static final String TAG = "PhotoShapeBaseActivity";

    @Override
    protected void createHelper() {
        helper = new PhotoShapeBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);

        // The fetch runs after ad setup, each time this hook runs.
        fetchStickers();
    }

    /**
     * Each call to fetchStickers replaces this queue. onDestroy stops the current one so pending
     * callbacks do not reach a finished activity.
     */
    private RequestQueue queue;

    @Override
    public void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    private void fetchStickers() {
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of stickers...");
        progressDialog.setCancelable(true);
        // Cancelling the dialog runs the offline load; a dismissal from a callback does not.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                fetchStickerOffline();
            }
        });
        progressDialog.show();

        queue = Volley.newRequestQueue(this);
        // The stored "datetimeCollage" value is sent so the server can reply with a "Changed"
        // status when its data is newer.
        String url = "https://www.stickers-api.example/api/v16.0/admin/collage/getData.php?datetime=" + Utils.getDateTime(this, "datetimeCollage");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // With an empty or missing status, the method returns after the dialog
                            // is dismissed. The sticker list is left as it is.
                            if (status == null || status.toString().equals("")) {
                                return;
                            } else if (status.toString().equals("Changed")) {
                                String datetime = jsonObject.optString("datetime");
                                // A "Changed" reply without a datetime is dropped, and neither the
                                // timestamp nor the cache is updated.
                                if (datetime == null || datetime.equals("")) {
                                    return;
                                } else {
                                    Utils.saveValue(PhotoShapeBaseActivity.this, "datetimeCollage", datetime);
                                    Utils.saveValue(PhotoShapeBaseActivity.this, "StickerJsonResponce", response);
                                    displayImages(response);
                                }
                            } else {
                                // Any other status means the data is unchanged, so the body cached
                                // by an earlier "Changed" reply is displayed.
                                displayImages(Utils.getValue(PhotoShapeBaseActivity.this, "StickerJsonResponce"));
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
                // Network errors and timeouts fall back to the cached or bundled sticker data.
                fetchStickerOffline();
            }
        });
        // The timeout is 5000 ms with 0 retries, so one slow attempt goes straight to the error
        // listener.
        int MY_SOCKET_TIMEOUT_MS = 5000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * The cached response is preferred over the bundled "stickers.json" asset. The asset is read
     * only when the cache value equals "". If reading the asset throws, res stays at the cache
     * value and the toast is shown.
     */
    private void fetchStickerOffline() {
        String res = Utils.getValue(this, "StickerJsonResponce");
        if (res.equals("")) {
            try {
                res = Utils.readFromAssets(this, "stickers.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (res != null && !res.equals("")) {
            displayImages(res);
        } else {
            Toast.makeText(this, "Something goes wrong, Please try again", Toast.LENGTH_LONG).show();
        }
    }

    ArrayList<String> fullImages = new ArrayList<>();

    /**
     * Each category object becomes one ShapeSticker appended to shapeStickers. The list is never
     * cleared, so a second call, for example after a cancel followed by a late network reply, adds
     * the categories again. Parse failures are printed and swallowed.
     */
    private void displayImages(String res) {
        try {
            JSONObject jObject = new JSONObject(res);
            JSONArray jsonArray = jObject.optJSONArray("category");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jCategoryOb = jsonArray.optJSONObject(i);
                    if (jCategoryOb != null) {
                        ShapeSticker shapeSticker = new ShapeSticker();
                        String name = jCategoryOb.optString("name");
                        shapeSticker.setCategoryName(name);
                        String image = jCategoryOb.optString("preview");
                        shapeSticker.setCategoryImage(image);
                        String baseColor = "#" + jCategoryOb.optString("color_code");

                        JSONArray jSubCategoryArray = jCategoryOb.optJSONArray("sub_category");
                        ArrayList<IOperation> arrayListThumbURLs = new ArrayList<>();
                        // A category without a sub_category array is still added, with an empty
                        // sticker list.
                        if (name != null && image != null && baseColor != null && jSubCategoryArray != null) {
                            for (int j = 0; j < jSubCategoryArray.length(); j++) {
                                try {
                                    JSONObject jOb = jSubCategoryArray.optJSONObject(j);
                                    if (jOb != null) {
                                        // Each Sticker carries its category's name and preview,
                                        // its own preview and full image, and the category index
                                        // i. For example, the third category passes i = 2 to each
                                        // of its stickers. getString throws if preview or
                                        // full_image is missing, which skips only that sub-entry.
                                        arrayListThumbURLs.add(new Sticker(jCategoryOb.optString("name"), jCategoryOb.optString("preview"), jOb.getString("preview"), jOb.getString("full_image"), i));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        shapeSticker.setArrayListThumbURLs(arrayListThumbURLs);
                        shapeStickers.add(shapeSticker);
                    } else {
                        Log.i(TAG, "displayImages: jsonCategoryObject is " + jCategoryOb);
                    }
                }
            } else {
                Log.i(TAG, "displayImages: JSONArray is " + jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
