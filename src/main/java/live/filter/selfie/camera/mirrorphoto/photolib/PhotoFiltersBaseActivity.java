/*
 * Filters screen subclass that assigns PhotoFiltersBaseHelper to the inherited `helper` field. Its
 * ad hook calls Utils.initAds with this activity and null.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.photolib.helper.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.PhotoFiltersBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoFiltersBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
