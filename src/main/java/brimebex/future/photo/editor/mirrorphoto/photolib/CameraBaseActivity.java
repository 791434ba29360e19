/*
 * Camera screen built on the core CameraBaseActivity. initAdv starts ads through Utils.initAds
 * with no second argument, and createHelper attaches a CameraBaseHelper bound to this activity.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.photolib.helper.CameraBaseHelper;

public class CameraBaseActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity {

    @Override
    protected void initAdv() {
        Utils.initAds(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void createHelper() {
        helper = new CameraBaseHelper(this);
    }
}
