/*
 * Drives the alignment editing step: it reads a destination activity and a finish flag from the
 * launching intent, supplies an alignment surface view and an empty menu list, and acts once the
 * surface hands back the rendered image. The image is written to the inherited output file. Unless
 * the helper is about to finish, it then resets to home. When finishing, it either reports
 * RESULT_OK or starts the destination activity with the saved file, and then it may finish its own
 * activity.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoAlignmentBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.PhotoEditorBaseActivity;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.AlignmentBaseGLSV;
import brimebex.future.photo.editor.mirrorphoto.corephoto.surface.EditorBaseGLSV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlignmentBaseHelper extends PhotoEditorBaseHelper {

    /**
     * This class is opened by gotoActivity only when doneToFinish is false.
     */
    private Class   destActivityClass;
    /**
     * Defaults to true when the extra is absent, so the activity closes after handing off unless
     * the caller asks otherwise.
     */
    private boolean finishItself;

    public AlignmentBaseHelper(PhotoEditorBaseActivity activity) {
        super(activity);
        // The launching intent must carry extras, since getSerializable is called on them with no
        // null check.
        Bundle extras = activity.getIntent().getExtras();
        destActivityClass = (Class) extras.getSerializable("INTENT_DEST_ACTIVITY");
        finishItself = activity.getIntent().getExtras().getBoolean("INTENT_FINISH_ITSELF", true);
        super.showText(activity.getString(R.string.alignment_bottom_text));
    }

    @Override
    protected void createSurfaceView(EditorBaseGLSV glsv) {
        surfaceView = new AlignmentBaseGLSV(activity, this);
    }

    /**
     * The saved image goes as a one-element File array under INTENT_FILES, together with a fresh
     * timestamped file for the next step to write to; the request code routes the result back to
     * this activity.
     */
    protected void gotoActivity(Class cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("INTENT_FILES", new File[] { outputFile });
        intent.putExtra("INTENT_FILE", new File(AppUtils.getInstantce().getRootFolder(),
                AppUtils.getTimeStamp() + ".jpg"));
        activity.startActivityForResult(intent, PhotoAlignmentBaseActivity.REQUEST_FURTURE_PROCESS);
    }

    @Override
    protected List loadMenus() {
        return new ArrayList<String>();
    }

    @Override
    public void onImageReady(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                AppUtils.getInstantce().copyImageToFile(bitmap, outputFile);
                if (!goingToFinish) {
                    resetToHome();
                } else {
                    if (doneToFinish) {
                        activity.setResult(Activity.RESULT_OK);
                    } else {
                        gotoActivity(destActivityClass);
                    }
                    // Cleared before the optional finish, so a later image goes through the plain
                    // resetToHome path.
                    goingToFinish = false;
                    if (finishItself) {
                        activity.finish();
                    }
                    resetToHome();
                }
            } catch (Exception e) {
                Log.e("AlignmentBaseHelper", "Could not save or hand off the image", e);
                // This runs on the GL thread, so the message is shown from the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Something goes wrong, Please try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

}
