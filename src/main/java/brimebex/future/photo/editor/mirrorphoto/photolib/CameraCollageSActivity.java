/*
 * Camera screen built on the core CameraCollageSActivity. It starts ads through Utils.initAds with
 * a null second argument and attaches a CameraCollageSHelper built from this activity.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.photolib.helper.CameraCollageSHelper;

public class CameraCollageSActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.CameraCollageSActivity {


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
        helper = new CameraCollageSHelper(this);
    }
}
