/*
 * Blender camera screen built on the core CameraBlenderActivity. It starts ads through
 * Utils.initAds with a null second argument and attaches a CameraBlenderHelper built from this
 * activity.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.photolib.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBlenderActivity {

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
        helper = new CameraBlenderHelper(this);
    }
}
