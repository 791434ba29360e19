/*
 * Shape editing screen that loads a catalogue of shape stickers from a server and falls back to a
 * stored or bundled copy. initAdv starts fetchStickers, which shows a cancelable progress dialog
 * and sends one GET with no retries; a response, an error or a user cancel each end in
 * displayImages, which parses the JSON into ShapeSticker categories appended to the inherited
 * shapeStickers list. A changed response and its datetime are stored through Utils.saveValue, so
 * later requests send that datetime and can reuse the stored JSON. onDestroy cancels any pending
 * request.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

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

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.IOperation;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.operation.sticker.Sticker;
import brimebex.future.photo.editor.mirrorphoto.model.ShapeSticker;
import brimebex.future.photo.editor.mirrorphoto.photolib.helper.PhotoShapeBaseHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoShapeBaseActivity
        extends brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoShapeBaseActivity {
    ArrayList<String> fullImages = new ArrayList<String>();
    /**
     * Serves as the log tag and as the request tag, so onDestroy can cancel the request by it.
     */
    private static final String TAG = "PhotoShapeBaseActivity";
    /**
     * Created only when fetchStickers runs, hence the null check in onDestroy.
     */
    private RequestQueue queue;

    @Override
    protected void createHelper() {
        helper = new PhotoShapeBaseHelper(this);
    }

    /**
     * Sticker loading is tied to this hook: stickers are fetched whenever it runs, right after ad
     * setup.
     */
    protected void initAdv() {
        Utils.initAds(this, null);
        fetchStickers();
    }

    @Override
    public void onDestroy() {
        // Cancelled Volley requests get no callback, so no late dismiss or display runs once the
        // activity is being destroyed.
        if (queue != null) {
            queue.cancelAll(TAG);
            queue.stop();
        }
        super.onDestroy();
    }

    private void fetchStickers() {
        // Cancelable so the user can stop waiting and go straight to the offline list.
        final ProgressDialog dialog = new ProgressDialog(this,R.style.MyProgressDialogTheme);
        dialog.setTitle("Please wait...");
        dialog.setMessage("Getting list of stickers...");
        dialog.setCancelable(true);
        // A user cancel runs the offline load; the callbacks' dismiss() calls do not, so each
        // outcome loads the list once.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                fetchStickerOffline();
            }
        });
        dialog.show();

        queue = Volley.newRequestQueue(this);
        // The stored datetime is appended to the URL so the server can tell whether the catalogue
        // changed since the saved copy.
        String url = getString(R.string.url_collage_sticker) + Utils.getDateTime(this, "datetimeCollage");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A dialog no longer showing means the user cancelled and the offline list
                        // is already loaded, so the late response is dropped.
                        if (!dialog.isShowing()) {
                            return;
                        }
                        try {
                            dialog.dismiss();
                            JSONObject responseObj = new JSONObject(response);
                            String status = responseObj.optString("status");
                            // With no status nothing is saved or shown.
                            if (status == null || status.toString().equals("")) {
                                return;
                            }

                            // Changed: the new datetime and the full response are saved together,
                            // then shown; a Changed reply without a datetime is neither saved nor
                            // shown. Any other status means the stored copy is current, so the
                            // saved JSON is shown instead.
                            if (status.toString().equals("Changed")) {
                                String datatimeVal = responseObj.optString("datetime");
                                if (datatimeVal != null && !datatimeVal.equals("")) {
                                    Utils.saveValue(PhotoShapeBaseActivity.this, "datetimeCollage", datatimeVal);
                                    Utils.saveValue(PhotoShapeBaseActivity.this, "StickerJsonResponce", response);
                                    displayImages(response);
                                }
                            } else {
                                String savedResponse = Utils.getValue(PhotoShapeBaseActivity.this, "StickerJsonResponce");
                                displayImages(savedResponse);
                            }
                        } catch (Exception e) {
                            // Bad JSON or a failed display is printed, then the offline list is
                            // loaded.
                            e.printStackTrace();
                            fetchStickerOffline();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same guard as the success path: after a user cancel the offline list has already
                // been loaded once.
                if (!dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                Utils.printLogException(error);
                fetchStickerOffline();
            }
        });
        // A 5000 ms timeout with zero retries means a slow server falls back to the offline list
        // after a single wait of about five seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Matches cancelAll(TAG) in onDestroy.
        stringRequest.setTag(TAG);
        queue.add(stringRequest);
    }

    /**
     * Offline sources in order: the saved server response, then assets/stickers.json when nothing
     * is saved; if both come up empty a toast is shown and no stickers are added.
     */
    private void fetchStickerOffline() {
        String savedResponse = Utils.getValue(PhotoShapeBaseActivity.this, "StickerJsonResponce");
        if (savedResponse.equals("")) {
            try {
                // A read failure is only printed, leaving the empty saved value in place, which
                // the check below turns into the toast.
                savedResponse = Utils.readFromAssets(PhotoShapeBaseActivity.this, "stickers.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (savedResponse == null || savedResponse.equals("")) {
            Toast.makeText(this, "Something goes wrong, Please try again", Toast.LENGTH_LONG).show();
        } else {
            displayImages(savedResponse);
        }
    }

    /**
     * Expects an object whose category array holds entries with name, preview, color_code and a
     * sub_category array of items with preview and full_image. Each category object becomes one
     * ShapeSticker appended to shapeStickers; the list is never cleared here, so each call adds to
     * earlier ones. A top-level parse failure is printed and adds nothing further.
     */
    private void displayImages(String response) {
        String categoryName = null;
        String categoryImage = null;
        String categoryColor = null;
        try {
            final JSONObject jsonResponceObject = new JSONObject(response);
            final JSONArray jsonCategoryArray = jsonResponceObject.optJSONArray("category");

            // A missing category array is logged and adds nothing.
            if (jsonCategoryArray != null) {
                for (int i = 0; i < jsonCategoryArray.length(); i++) {
                    JSONObject jsonCategoryObject = jsonCategoryArray.optJSONObject(i);
                    if (jsonCategoryObject != null) {
                        ShapeSticker sticker = new ShapeSticker();
                        categoryName = jsonCategoryObject.optString("name");
                        sticker.setCategoryName(categoryName);
                        categoryImage = jsonCategoryObject.optString("preview");
                        sticker.setCategoryImage(categoryImage);
                        categoryColor = "#" + jsonCategoryObject.optString("color_code");
                        final JSONArray jsonSubCategoryArray = jsonCategoryObject.optJSONArray("sub_category");

                        ArrayList<IOperation> arrayListThumbURLs = new ArrayList<IOperation>();
                        // optString yields empty strings rather than null, so only a missing
                        // sub_category array skips the loop; the category is then still added with
                        // an empty list.
                        if (categoryName != null && categoryImage != null && categoryColor != null && jsonSubCategoryArray != null) {
                            for (int k = 0; k < jsonSubCategoryArray.length(); k++) {
                                // getString throws when an item lacks preview or full_image, so
                                // only that item is skipped and the rest of the category still
                                // loads.
                                try {
                                    JSONObject jsonOb = jsonSubCategoryArray.optJSONObject(k);
                                    if (null != jsonOb) {
                                        // Each Sticker carries its category's name and preview,
                                        // the item's preview and full_image, and the category
                                        // index i; for example, the third item of the second
                                        // category gets index 1.
                                        Sticker mSticker = new Sticker(
                                                jsonCategoryObject.optString("name"),
                                                jsonCategoryObject.optString("preview"),
                                                jsonOb.getString("preview"),
                                                jsonOb.getString("full_image"),
                                                i);
                                        arrayListThumbURLs.add(mSticker);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        sticker.setArrayListThumbURLs(arrayListThumbURLs);
                        shapeStickers.add(sticker);
                    } else {
                        // A non-object entry in the category array is logged and skipped, leaving
                        // the other categories in place.
                        Log.i(TAG, "displayImages: jsonCategoryObject is " + jsonCategoryObject);
                    }
                }
            } else {
                Log.i(TAG, "displayImages: JSONArray is " + jsonCategoryArray);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
