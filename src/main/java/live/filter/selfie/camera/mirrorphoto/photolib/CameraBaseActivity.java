/*
 * Camera screen that installs this package's CameraBaseHelper in the shared camera activity and
 * starts ads through Utils.initAds with a null second argument.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.photolib.helper.CameraBaseHelper;

public class CameraBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraBaseHelper(this);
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
