/*
 * Collage camera screen that installs CameraCollageHelper in the shared collage activity. Its
 * initAdv is empty, so this screen starts no ads.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.mirrorphoto.photolib.helper.CameraCollageHelper;

public class CameraCollageActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.CameraCollageActivity {
    @Override
    protected void createHelper() {
        helper = new CameraCollageHelper(this);
    }

    @Override
    protected void initAdv() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
