/*
 * Single-photo screen whose three edit actions each open an editor with the current file as both
 * output and sole input, plus a flag to finish when done. The shape and adjust editors are named
 * by class; the mirror editor is reached through an explicit component.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;

import java.io.File;

public class PhotoActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoActivity {
    private static final int REQUEST_CODE_SHARE_TO_MESSENGER = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void editPhoto() {
        // The component joins this app's own package name with the class name as a string, so
        // moving or renaming MirrorEditorActivity only fails at run time.
        String editor = AppUtils.getPackageInfo(this).packageName;
        Intent intent = new Intent();
        intent.putExtra("INTENT_FILE", file);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{file});
        intent.setComponent(new ComponentName(editor, "brimebex.future.photo.editor.mirrorphoto.mirrorphoto.MirrorEditorActivity"));
        // All three editors use request code 1, so their results cannot be told apart by code
        // alone.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void shapeEditPhoto() {
        Intent intent = new Intent(this, PhotoShapeBaseActivity.class);
        intent.putExtra("INTENT_FILE", file);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{file});
        startActivityForResult(intent, 1);
    }

    @Override
    protected void adjustPhoto() {
        Intent intent = new Intent(this, PhotoAdjustBaseActivity.class);
        intent.putExtra("INTENT_FILE", file);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{file});
        startActivityForResult(intent, 1);
    }

    protected void shareToMessenger(){

    }


}
