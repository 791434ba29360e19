/*
 * Collage editor built on PhotoCollageSBaseHelper. Add opens a multi-picker limited to the number
 * of empty overlays, and the returned paths go to addImages. An edited photo returned under
 * PHOTO_EDIT_REQUEST replaces or adds one image. Back prompts only when the collage is not empty.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.collage.PhotoCollageSBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoCollageSBaseActivity extends PhotoEditorBaseActivity {

    /**
     * Request code for an edited photo returned in the INTENT_FILE extra.
     */
    public static final int PHOTO_EDIT_REQUEST = 2001;
    /**
     * Request code for multi-pick results, which are read from INTENT_PATHS.
     */
    protected static final int GALLERY_PIC_MULTIPLE_REQUEST = 2002;

    @Override
    protected void createHelper() {
        helper = new PhotoCollageSBaseHelper(this);
    }

    /**
     * Calls dismissViewModal on the base helper type without a cast.
     */
    public void dismissViewModal() {
        helper.dismissViewModal();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PHOTO_EDIT_REQUEST:
                    // A RESULT_OK reply for this code must include extras holding the File.
                    File file = (File) data.getExtras().getSerializable("INTENT_FILE");

                    helper.changeOrAddImage(file);
                    break;

                case GALLERY_PIC_MULTIPLE_REQUEST:
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");

                    ((PhotoCollageSBaseHelper) helper).addImages(paths);
                    break;

                default:
                    // Other request codes, such as camera or single gallery picks, go to the base
                    // editor.
                    super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // A false return from the helper means it handled the back press itself, and the activity
        // does nothing.
        if (helper.onBackPressed()) {
            // An empty collage closes at once with no confirmation.
            if (((PhotoCollageSBaseHelper) helper).isEmpty()) {
                finish();
            } else {
                int titleId = R.string.title_warning;
                int msgId = R.string.str_quit_without_saving;
                int noId = android.R.string.cancel;
                int yesId = android.R.string.ok;

                Message msg = Message.obtain(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Only the positive button closes the editor.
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
            // The remaining empty overlays set the picker limit. For example, 6 overlays with 2
            // filled allows 4 picks. When the count is 0, only a toast is shown.
            int num = ((PhotoCollageSBaseHelper) helper).getNumOfEmptyOverlays();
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
     * The action and maximum-count extras are read by MultiPhotoPickerActivity. Its result arrives
     * back under GALLERY_PIC_MULTIPLE_REQUEST.
     */
    protected void pickMultiplePhotos(int num) {
        Intent intent = new Intent(this, MultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", num);
        startActivityForResult(intent, GALLERY_PIC_MULTIPLE_REQUEST);
    }

}
