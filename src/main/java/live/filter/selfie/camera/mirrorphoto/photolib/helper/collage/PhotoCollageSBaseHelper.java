/*
 * Adapts the core PhotoCollageSBaseHelper for this app. The gallery step opens GalleryActivity
 * with the output file. The part-photo step uses a PartSPhotoHelper that gets this package's
 * camera and collage editor activity classes.
 */
package live.filter.selfie.camera.mirrorphoto.photolib.helper.collage;

import android.content.Intent;

import live.filter.selfie.camera.mirrorphoto.corephoto.PhotoCollageSBaseActivity;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.part.PartSPhotoHelper;
import live.filter.selfie.camera.mirrorphoto.photolib.CameraBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.CollageEditorBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.GalleryActivity;

//--AppConfig: app package editing class
public class PhotoCollageSBaseHelper extends live.filter.selfie.camera.mirrorphoto.corephoto.helper.collage.PhotoCollageSBaseHelper {

    public PhotoCollageSBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
    }

    @Override
    protected void goGallery() {
        //--AppConfig: app output config: change the gallery activity class to go
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The inherited outputFile is attached as a Serializable extra under INTENT_FILE.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

    @Override
    protected void createPartPhotoHelper() {
        // The activity is cast to the core package's PhotoCollageSBaseActivity, and a
        // ClassCastException is thrown here if it is any other type. The two class arguments come
        // from the app package, so the helper mixes both packages.
        partPhotoHelper = new PartSPhotoHelper((PhotoCollageSBaseActivity) activity, surfaceView, CameraBaseActivity.class, CollageEditorBaseActivity.class);
    }

}
