/*
 * Settings screen whose only addition to the shared settings activity is starting ads through
 * Utils.initAds.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.effect.utils.Utils;

public class CameraSettingsActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.CameraSettingsActivity {
    @Override
    protected void initAdv() {
        Utils.initAds(this, null);
    }
}
