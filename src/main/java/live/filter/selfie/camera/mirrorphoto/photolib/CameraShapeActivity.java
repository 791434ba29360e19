/*
 * Shape camera screen that installs CameraShapeHelper in the shared shape activity and starts ads
 * through Utils.initAds with a null second argument.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.photolib.helper.CameraShapeHelper;

public class CameraShapeActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.CameraShapeActivity {
    @Override
    protected void createHelper() {
        helper = new CameraShapeHelper(this);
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
