/*
 * Connects the base photo screen's edit, adjust and shape actions to editor activities. Each
 * action builds an intent carrying the current `file` in two forms: alone in INTENT_FILE, and as
 * the only entry of INTENT_FILES. It also sets INTENT_DONE_TO_FINISH to true and starts the editor
 * for a result. All three actions use request code 1, so a result cannot be told apart by its code
 * alone.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;

public class PhotoActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.PhotoActivity {
    private static final int REQUEST_CODE_SHARE_TO_MESSENGER = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void editPhoto() {
        // The package name comes from the app's own package info rather than a compiled class
        // reference. The mirror editor is therefore addressed only by the fully qualified class
        // name string below.
        String pkgName = AppUtils.getPackageInfo(this).packageName;

        Intent editIntent = new Intent();
        editIntent.putExtra("INTENT_FILE", file);
        editIntent.putExtra("INTENT_DONE_TO_FINISH", true);
        File[] files = new File[1];
        files[0] = file;
        editIntent.putExtra("INTENT_FILES", files);
        // If the mirror editor class is renamed or moved, this string will no longer match.
        // Nothing at compile time catches that.
        editIntent.setComponent(new ComponentName(pkgName, "live.filter.selfie.camera.mirrorphoto.mirrorphoto.MirrorEditorActivity"));
        startActivityForResult(editIntent, 1);
    }

    @Override
    protected void adjustPhoto() {
        // The intent has the same extras as editPhoto. Only the target, the local adjust activity,
        // differs.
        Intent adjustIntent = new Intent(this, PhotoAdjustBaseActivity.class);
        adjustIntent.putExtra("INTENT_FILE", file);
        adjustIntent.putExtra("INTENT_DONE_TO_FINISH", true);
        File[] files = new File[1];
        files[0] = file;
        adjustIntent.putExtra("INTENT_FILES", files);
        startActivityForResult(adjustIntent, 1);
    }

    @Override
    protected void shapeEditPhoto() {
        // The shape editor is started with the same three extras and request code 1.
        Intent shapeIntent = new Intent(this, PhotoShapeBaseActivity.class);
        shapeIntent.putExtra("INTENT_FILE", file);
        shapeIntent.putExtra("INTENT_DONE_TO_FINISH", true);
        File[] files = new File[1];
        files[0] = file;
        shapeIntent.putExtra("INTENT_FILES", files);
        startActivityForResult(shapeIntent, 1);
    }

    protected void shareToMessenger() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
