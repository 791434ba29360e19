/*
 * Editor screen subclass that assigns PhotoEditorBaseHelper to the inherited `helper` field. Its
 * ad hook calls Utils.initAds with this activity and null.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.photolib.helper.PhotoEditorBaseHelper;

public class PhotoEditorBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.PhotoEditorBaseActivity {

    @Override
    protected void createHelper() {
        helper = new PhotoEditorBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
