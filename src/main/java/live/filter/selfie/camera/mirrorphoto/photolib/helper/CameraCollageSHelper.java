package live.filter.selfie.camera.mirrorphoto.photolib.helper;

import android.content.Intent;

import java.io.File;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.CameraBaseActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.CameraSettingsActivity;
import live.filter.selfie.camera.mirrorphoto.photolib.GalleryActivity;

//--AppConfig: app package editing class
public class CameraCollageSHelper extends live.filter.selfie.camera.mirrorphoto.corephoto.helper.CameraCollageSHelper {

    public CameraCollageSHelper(CameraBaseActivity activity) {
        super(activity);
    }

    @Override
    protected void goCameraSettings() {
        //--AppConfig: app output config: change the camera setting activity class to go
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // This sends 2, the same as the other collage helper. The settings screen must expect this
        // value.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 2);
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

    /**
     * The gallery button opens this app's gallery with no file extra, so the gallery must handle a
     * missing file. Every other button goes to the base handling.
     */
    @Override
    public void onBtnClick(int button) {
        if(button == R.id.btn_gallery) {
            //--AppConfig: app output config: change the gallery activity class to go
            Intent intent = new Intent(activity, GalleryActivity.class);
            activity.startActivity(intent);
        } else {
            super.onBtnClick(button);
        }
    }

}
