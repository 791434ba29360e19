/*
 * Collage editor variant built on PhotoCollageSBaseHelper, following the same flow as the other
 * multi-slot collage screen. The add button fills empty slots through the multi-photo picker,
 * results feed the helper, and back asks before discarding a non-empty collage.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.File;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.collage.PhotoCollageSBaseHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.view.AppAlertDialog;

public class PhotoCollageSBaseActivity extends PhotoEditorBaseActivity {

	/**
	 * Kept distinct from 1001 and 1002 in the base editor, so codes not matched here can still be
	 * handed to it.
	 */
	protected static final int GALLERY_PIC_MULTIPLE_REQUEST = 2002;
	public static final int PHOTO_EDIT_REQUEST = 2001;
	
	protected void createHelper() {
	    helper = new PhotoCollageSBaseHelper(this);
    }

	public void dismissViewModal() {
		// Called on the base helper type directly, with no cast.
		helper.dismissViewModal();
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_EDIT_REQUEST: {
                    Bundle bundle = data.getExtras();
                    // Reads the edited File from the INTENT_FILE extra and lets the helper swap it
                    // in or append it.
                    File file = (File) bundle.getSerializable("INTENT_FILE");
                    helper.changeOrAddImage(file);
                    break;
                }
                case GALLERY_PIC_MULTIPLE_REQUEST: {
                    // Paths chosen in the picker arrive as a string array under INTENT_PATHS.
                    String[] paths = data.getStringArrayExtra("INTENT_PATHS");
                    ((PhotoCollageSBaseHelper)helper).addImages(paths);
                    break;
                }
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
	
    @Override
    public void onBackPressed() {
        if (helper.onBackPressed()) {
            // Reached only when the helper leaves back handling to the activity. With no images
            // the screen finishes directly; otherwise a warning dialog finishes it on OK.
            if (!((PhotoCollageSBaseHelper)helper).isEmpty()) {
                Message msg = Message.obtain(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.arg1) {
                            case AlertDialog.BUTTON_POSITIVE:
                                finish();
                                break;
                        }
                    }
                });
                AppAlertDialog alterDlg = new AppAlertDialog(this,
                        R.string.title_warning, R.string.str_quit_without_saving,
                        android.R.string.cancel, android.R.string.ok, msg);
                alterDlg.show();
            } else {
                finish();
            }
        }
    }
	
	@Override
    public void onClick(View v) {
	    final int id = v.getId();
	    if (id == R.id.action_add) {
	        // The number of empty overlays becomes the picker's limit; for example, 2 free
	        // overlays allow at most 2 photos. Zero shows a toast instead.
	        int numOfEmptyOverlays = ((PhotoCollageSBaseHelper) helper).getNumOfEmptyOverlays();
	        if (numOfEmptyOverlays > 0) {
	            pickMultiplePhotos(numOfEmptyOverlays);
	        } else {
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
	
	protected void pickMultiplePhotos(int maxNumOfPhotos) {
        // Launches MultiPhotoPickerActivity with the OK-button pick action and the limit; its
        // answer comes back as GALLERY_PIC_MULTIPLE_REQUEST.
        final Intent i = new Intent(this, MultiPhotoPickerActivity.class);
        i.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        i.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNumOfPhotos);
        startActivityForResult(i, GALLERY_PIC_MULTIPLE_REQUEST);
    }
}
