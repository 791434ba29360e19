package live.filter.selfie.camera.mirrorphoto.photolib.helper;

import android.content.Intent;

import java.io.File;

import live.filter.selfie.camera.mirrorphoto.corephoto.CameraBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.CameraSettingsActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.GalleryActivity;

//--AppConfig: app package editing class
public class CameraBlenderHelper extends live.filter.selfie.camera.mirrorphoto.corephoto.helper.CameraBlenderHelper {

    public CameraBlenderHelper(CameraBaseActivity activity) {
        super(activity);
    }

    /**
     * Opens this app's camera settings screen in place of the core one.
     */
    @Override
    protected void goCameraSettings() {
        //--AppConfig: app output config: change the camera setting activity class to go
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // Blender and shape helpers send 1 here, while the collage helpers send 2. The settings
        // screen must expect this value.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }

    @Override
    protected void goGallery(File outputFile) {
        //--AppConfig: app output config: change the gallery activity class to go
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The gallery screen must read the file under this same key.
        intent.putExtra("INTENT_FILE", outputFile);
        activity.startActivity(intent);
    }

}
