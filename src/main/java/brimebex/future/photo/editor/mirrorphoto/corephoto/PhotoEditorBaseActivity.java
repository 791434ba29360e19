/*
 * Base activity for every editing screen. onCreate inflates the shared layout, wires six action
 * buttons to onClick, and then calls the createHelper hook and initAdv. Back, key, pause and
 * resume events are forwarded to that helper. Photos from the gallery or camera return through
 * onActivityResult, are turned into a File and go to changeOrAddImage. Subclasses call
 * super.onCreate first, so the views and helper exist before they adjust visibility.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.FileUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.view.AppAlertDialog;

import java.io.File;

public class PhotoEditorBaseActivity extends EditorBaseActivityHolder implements View.OnClickListener {

    /**
     * Request code whose reply carries the File in the INTENT_FILE extra.
     */
    public static final int CAMERA_PIC_REQUEST = 1001;
    /**
     * Request code used by pickPhoto; its reply carries a content Uri.
     */
    public static final int GALLERY_PIC_REQUEST = 1002;
    /**
     * Null until onCreate calls createHelper. Every handler below dereferences it.
     */
    protected PhotoEditorBaseHelper helper;

    /**
     * Hook that subclasses override to install their own helper type.
     */
    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            File file = null;
            // get path of file to process, this path will differ between Camera of Gallary request
            switch (requestCode) {
                case CAMERA_PIC_REQUEST:
                    file = (File) data.getExtras().getSerializable("INTENT_FILE");

                    break;

                case GALLERY_PIC_REQUEST:
                    // The Uri is converted to a filesystem path. When that path is null, file
                    // stays null and nothing changes, with no message.
                    Uri externalFilePath = data.getData();
                    if (externalFilePath != null) {
                        String path = FileUtils.getPath(this, externalFilePath);
                        if (path != null)
                            file = new File(path);
                    } else
                        AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
                    break;
            }

            // A cancelled or unresolvable pick leaves the current image untouched.
            if (file != null)
                helper.changeOrAddImage(file);
        }
    }

    @Override
    public void onBackPressed() {
        // The helper returns true when the activity should ask before quitting.
        if (helper.onBackPressed()) {
            int titleId = R.string.title_warning;
            int msgId = R.string.str_quit_without_saving;
            int noId = android.R.string.cancel;
            int yesId = android.R.string.ok;

            Message msg = Message.obtain(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only BUTTON_POSITIVE finishes; cancel keeps the editor open.
                    switch (msg.arg1) {
                        // ok
                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                            break;
                    }
                }
            });
            AppAlertDialog dialog = new AppAlertDialog(this, titleId, msgId, noId, yesId, msg);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_cancel:
                helper.cancelEdit();
                break;

            case R.id.action_done:
                // The helper's saveEdit is called with true.
                helper.saveEdit(true);
                break;

            case R.id.action_change:
                pickPhoto();
                break;
            case R.id.action_random:
                helper.randomOperations();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);

        AppUtils.init(this);

        LinearLayout llActionCancle = (LinearLayout) findViewById(R.id.action_cancel);
        LinearLayout llActionDone = (LinearLayout) findViewById(R.id.action_done);
        LinearLayout llActionChange = (LinearLayout) findViewById(R.id.action_change);
        LinearLayout llActionRandom = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout llActionAdd = (LinearLayout) findViewById(R.id.action_add);
        LinearLayout llActionReset = (LinearLayout) findViewById(R.id.action_reset);

        llActionCancle.setOnClickListener(this);
        llActionDone.setOnClickListener(this);
        llActionChange.setOnClickListener(this);
        llActionRandom.setOnClickListener(this);
        llActionAdd.setOnClickListener(this);
        llActionReset.setOnClickListener(this);

        // The helper is created after the layout and listeners are set up, and before onResume,
        // which calls helper.onResume.
        createHelper();
        initAdv();
    }

    protected void initAdv() {
        // Passes no interstitial, unlike the photo viewer.
        Utils.initAds(this, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        switch (keyCode) {
            // The trackball or D-pad center press goes to the helper and is reported as handled.
            // Every other key goes to the default handling.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                helper.trackballClicked();
                handled = true;
                break;

            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }

    @Override
    public void onPause() {
        // The helper pauses before the framework pause; on resume it runs after super.
        helper.onPause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.onResume();
    }

    /**
     * Opens a chooser for any image source. The result comes back as GALLERY_PIC_REQUEST and is
     * resolved to a File in onActivityResult.
     */
    protected void pickPhoto() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Photo"), GALLERY_PIC_REQUEST);
    }
}
