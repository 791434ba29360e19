/*
 * Collage editor screen that installs CollageEditorBaseHelper and starts ads with Utils.initAds.
 * initAdv has no @Override, so the compiler does not check it against a base method.
 */
package live.filter.selfie.camera.mirrorphoto.photolib;

import live.filter.selfie.camera.effect.utils.Utils;
import live.filter.selfie.camera.mirrorphoto.photolib.helper.collage.CollageEditorBaseHelper;

public class CollageEditorBaseActivity extends live.filter.selfie.camera.mirrorphoto.corephoto.CollageEditorBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CollageEditorBaseHelper(this);
    }

    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
