/*
 * Points the photo editor's gallery step at this app's GalleryActivity. The core parent, built
 * from the given holder, keeps the rest of the editor's behavior.
 */
package live.filter.selfie.camera.mirrorphoto.photolib.helper;

import android.content.Intent;

import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.photolib.GalleryActivity;

public class PhotoEditorBaseHelper extends live.filter.selfie.camera.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper {

    public PhotoEditorBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

    @Override
    protected void goGallery() {
        //--AppConfig: app output config: change the gallery activity class to go
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The inherited outputFile is attached as a Serializable extra keyed INTENT_FILE.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

}
