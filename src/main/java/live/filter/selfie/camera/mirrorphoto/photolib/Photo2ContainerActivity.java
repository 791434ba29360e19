/*
 * Points the shared photo-container screen at this package's activities. The blender and two-photo
 * picker overrides pass fixed classes up to the base methods. The processing step starts the
 * filters editor and waits for its result.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import android.content.Intent;

import java.io.File;

public class Photo2ContainerActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.Photo2ContainerActivity {

    /**
     * Ignores the class it is given and always sends the base method this package's blender
     * activity.
     */
    @Override
    protected void goBlenderEditor(Class cls) {
        super.goBlenderEditor(PhotoBlenderBaseActivity.class);
    }

    @Override
    protected void goProcPhoto(int procRequestCode, File procFile, File origFile) {
        // The original file goes in INTENT_FILE and the processed file is the only entry in
        // INTENT_FILES. The result comes back under the caller's procRequestCode.
        Intent procIntent = new Intent(this, FiltersEditorBaseActivity.class);
        procIntent.putExtra("INTENT_FILE", origFile);
        procIntent.putExtra("INTENT_DONE_TO_FINISH", true);
        File[] files = new File[1];
        files[0] = procFile;
        procIntent.putExtra("INTENT_FILES", files);
        startActivityForResult(procIntent, procRequestCode);
    }

    /**
     * Ignores its argument and always uses this package's multi-photo picker.
     */
    @Override
    protected void goPick2Photos(Class cls) {
        super.goPick2Photos(MultiPhotoPickerActivity.class);
    }
}
