/*
 * Adapts the core photo collage helper for this app. The gallery step opens GalleryActivity with
 * the output file. The part-photo helper is built with this package's camera and collage editor
 * activity classes instead of the core ones.
 */
package live.filter.selfie.camera.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartPhotoHelper;
import live.filter.selfie.camera.mirrorphoto.photolib.CameraBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.CollageEditorBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.GalleryActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.PhotoCollageBaseActivity;

public class PhotoCollageBaseHelper extends live.filter.selfie.camera.mirrorphoto.corephoto.helper.collage.PhotoCollageBaseHelper {

    public PhotoCollageBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

    @Override
    protected void goGallery() {
        //--AppConfig: app output config: change the gallery activity class to go
        Intent intent = new Intent(activity, GalleryActivity.class);
        // outputFile is the inherited field, sent as a Serializable extra under INTENT_FILE.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    @Override
    protected void createPartPhotoHelper() {
        // The cast requires the holder's activity to be a PhotoCollageBaseActivity, or a
        // ClassCastException is thrown here. The new helper replaces whatever the inherited
        // partPhotoHelper field held.
        partPhotoHelper = new PartPhotoHelper((PhotoCollageBaseActivity) activity, surfaceView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }

}
