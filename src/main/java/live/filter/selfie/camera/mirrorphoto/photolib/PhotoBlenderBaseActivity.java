/*
 * Blender screen subclass that provides this package's helper and turns on ads. createHelper
 * assigns the inherited `helper` field with a PhotoBlenderBaseHelper bound to this activity.
 * initAdv calls Utils.initAds.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.photolib.helper.PhotoBlenderBaseHelper;

public class PhotoBlenderBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.PhotoBlenderBaseActivity {

    @Override
    protected void createHelper() {
        // The helper receives this activity, so it must not outlive the screen.
        helper = new PhotoBlenderBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
