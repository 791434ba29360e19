/*
 * Collage camera screen that installs CameraCollageSHelper in the shared activity and starts ads
 * through Utils.initAds with a null second argument.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.photolib.helper.CameraCollageSHelper;

public class CameraCollageSActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.CameraCollageSActivity {
    @Override
    protected void createHelper() {
        helper = new CameraCollageSHelper(this);
    }

    @Override
    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
