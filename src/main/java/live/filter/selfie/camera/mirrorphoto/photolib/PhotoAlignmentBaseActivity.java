/*
 * Alignment screen subclass whose ad hook calls Utils.initAds with this activity and a null second
 * argument.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.effect.utils.Utils;

public class PhotoAlignmentBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.PhotoAlignmentBaseActivity {

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
