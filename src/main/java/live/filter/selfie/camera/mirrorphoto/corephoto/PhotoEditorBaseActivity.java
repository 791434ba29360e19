/*
 * Shared editor screen that the other editor activities extend. onCreate sets the editor layout,
 * wires the six action buttons to onClick, and only then calls createHelper, which subclasses
 * override to install their own helper type. The helper field stays null until that call. Clicks,
 * back presses, the D-pad center key, pause, resume, and camera or gallery results are all
 * forwarded to that helper, so subclasses change only the helper and which buttons are visible.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.FileUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.view.AppAlertDialog;

public class PhotoEditorBaseActivity extends EditorBaseActivityHolder implements
View.OnClickListener {
    /**
     * Request codes for camera and gallery picks; the subclasses here use their own codes that
     * differ from these.
     */
    public static final int CAMERA_PIC_REQUEST = 1001;
    public static final int GALLERY_PIC_REQUEST = 1002;
    protected PhotoEditorBaseHelper helper;

    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // file stays null for unknown codes or failed lookups, and then the helper is not
            // called.
            File file = null;
            switch (requestCode) {
            case CAMERA_PIC_REQUEST:
                // A camera result carries the captured File under INTENT_FILE.
                Bundle bundle = data.getExtras();
                file = (File) bundle.getSerializable("INTENT_FILE");
                break;
            case GALLERY_PIC_REQUEST:
                Uri uri = data.getData();
                if (uri != null) {
                    // FileUtils.getPath turns the content URI into a file path. A null path is
                    // dropped without a message, while a null URI shows a toast.
                    String path = FileUtils.getPath(this, uri);
                    if (path != null) {
                        file = new File(path);
                    }
                } else {
                    AppUtils.showToast(this,
                            "Error: Uri is empty, Please email us to fix it");
                }
                break;
            }
            if (file != null) {
                helper.changeOrAddImage(file);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the helper returns true, the user is always asked to confirm leaving; only the
        // positive button finishes.
        if (helper.onBackPressed()) {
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
            AppAlertDialog alterDlg = new AppAlertDialog(PhotoEditorBaseActivity.this,
                    R.string.title_warning, R.string.str_quit_without_saving,
                    android.R.string.cancel, android.R.string.ok, msg);
            alterDlg.show();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Reset and add have no branch here and do nothing unless a subclass override catches them
        // first.
        if (id == R.id.action_cancel) {
            helper.cancelEdit();
        } else if (id == R.id.action_done) {
            helper.saveEdit(true);
        } else if (id == R.id.action_change) {
            pickPhoto();
        } else if (id == R.id.action_random) {
            helper.randomOperations();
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

        // Must come after the listeners are set and before any helper use. A subclass override
        // runs here, so subclass onCreate code placed after super already sees its helper.
        createHelper();

        // init the banner ad
        Utils.initAds(this, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The D-pad center key is consumed and reported to the helper as a trackball click; other
        // keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // D-pad center is handled as a trackball click
            helper.trackballClicked();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onPause() {
        // The helper pauses before the activity does and resumes after it, mirroring the lifecycle
        // order.
        helper.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.onResume();
    }

    protected void pickPhoto() {
        // Opens the system chooser for any image content; the result arrives as
        // GALLERY_PIC_REQUEST and is resolved in onActivityResult.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Photo"),
                GALLERY_PIC_REQUEST);
    }
}
