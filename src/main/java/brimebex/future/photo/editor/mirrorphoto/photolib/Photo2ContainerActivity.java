/*
 * Container for a two-photo flow that swaps in this package's screens: picking opens
 * MultiPhotoPickerActivity, blending opens PhotoBlenderBaseActivity, and processing one photo
 * opens FiltersEditorBaseActivity.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import android.content.Intent;

import java.io.File;

public class Photo2ContainerActivity
        extends brimebex.future.photo.editor.mirrorphoto.corephoto.Photo2ContainerActivity {
    @Override
    protected void goPick2Photos(Class clazz) {
        super.goPick2Photos(MultiPhotoPickerActivity.class);
    }

    @Override
    protected void goProcPhoto(int requestCode, File in, File out) {
        // The editor gets the output file, the input as a one-element array and the
        // finish-when-done flag; its result comes back under the caller's requestCode.
        Intent intent = new Intent(this, FiltersEditorBaseActivity.class);
        intent.putExtra("INTENT_FILE", out);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{in});
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void goBlenderEditor(Class clazz) {
        super.goBlenderEditor(PhotoBlenderBaseActivity.class);
    }
}
