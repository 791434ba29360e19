/*
 * Blender camera screen that installs CameraBlenderHelper in the shared blender activity and
 * starts ads through Utils.initAds with a null second argument.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.photolib.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.CameraBlenderActivity {
    @Override
    protected void createHelper() {
        helper = new CameraBlenderHelper(this);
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
