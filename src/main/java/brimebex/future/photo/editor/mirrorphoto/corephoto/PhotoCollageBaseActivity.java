/*
 * Collage editor that fills a grid of overlays. The add button opens a multi-photo picker capped
 * at the number of empty overlays, and the returned paths go to the helper's addImages. A single
 * photo returned under PHOTO_EDIT_REQUEST replaces or adds one image. Back asks for confirmation
 * only when the collage already holds images. Casting helper to PhotoCollageBaseHelper relies on
 * createHelper having installed that type.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage.PhotoCollageBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoCollageBaseActivity extends PhotoEditorBaseActivity {

    /**
     * Request code for a single edited photo; its reply carries the File in INTENT_FILE.
     */
    public static final int PHOTO_EDIT_REQUEST = 2001;
    /**
     * Request code for pickMultiplePhotos; its reply carries the chosen paths in INTENT_PATHS.
     */
    protected static final int GALLERY_PIC_MULTIPLE_REQUEST = 2002;

    @Override
    protected void createHelper() {
        helper = new PhotoCollageBaseHelper(this);
    }

    /**
     * Public so outside code can close the helper's modal view through the activity.
     */
    public void dismissViewModal() {
        ((PhotoCollageBaseHelper) helper).dismissViewModal();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            File file = null;

            switch (requestCode) {
                case PHOTO_EDIT_REQUEST:
                    // A RESULT_OK reply for this code must carry extras holding the File.
                    file = (File) data.getExtras().getSerializable("INTENT_FILE");

                    helper.changeOrAddImage(file);
                    break;

                case GALLERY_PIC_MULTIPLE_REQUEST:
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");

                    ((PhotoCollageBaseHelper) helper).addImages(paths);
                    break;

                default:
                    // Camera and single-gallery results fall through to the base editor's
                    // handling.
                    super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The activity acts only when the helper returns true. A false result leaves the back
        // press entirely to the helper.
        if (helper.onBackPressed()) {
            // With no images there is nothing to lose, so the screen closes without a prompt.
            if (((PhotoCollageBaseHelper) helper).isEmpty()) {
                finish();
            } else {
                int titleId = R.string.title_warning;
                int msgId = R.string.str_quit_without_saving;
                int noId = android.R.string.cancel;
                int yesId = android.R.string.ok;

                Message msg = Message.obtain(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Only BUTTON_POSITIVE finishes; cancel leaves the collage open.
                        switch (msg.arg1) {
                            // ok
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                        }
                    }
                });
                AppAlertDialog dialog = new AppAlertDialog(this, titleId, msgId,
                        noId, yesId, msg);
                dialog.show();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_add) {
            // The picker limit equals the number of empty overlays. For example, 4 overlays with 1
            // filled gives 3. When the count is 0, a toast is shown instead.
            int num = ((PhotoCollageBaseHelper) helper).getNumOfEmptyOverlays();
            if (num > 0)
                pickMultiplePhotos(num);
            else {
                AppUtils.showToast(this, getString(R.string.str_all_grids_filled));
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_add).setVisibility(View.VISIBLE);
    }

    /**
     * MultiPhotoPickerActivity receives the action string and the maximum count. Its reply returns
     * through GALLERY_PIC_MULTIPLE_REQUEST to addImages.
     */
    protected void pickMultiplePhotos(int num) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", num);
        startActivityForResult(intent, GALLERY_PIC_MULTIPLE_REQUEST);
    }

}
