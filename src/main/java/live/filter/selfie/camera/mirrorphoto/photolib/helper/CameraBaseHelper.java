package live.filter.selfie.camera.mirrorphoto.photolib.helper;

import android.content.Intent;

import java.io.File;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.CameraBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.GalleryActivity;

//--AppConfig: app package editing class
public class CameraBaseHelper extends live.filter.selfie.camera.mirrorphoto.corephoto.helper.CameraBaseHelper {

    public CameraBaseHelper(CameraBaseActivity activity) {
        super(activity);
    }

    /**
     * Returns a color resource id, not a resolved color; it sets the camera menu background for
     * this app.
     */
    @Override
    protected int getMenuBgColor() {
        //--AppConfig: app theme color
        return R.color.collage_camera_color;
    }

    @Override
    protected void goGallery(File outputFile) {
        //--AppConfig: app output config: change the gallery activity class to go
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The gallery screen must read the saved file under this same key, so change both
        // together.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

}
