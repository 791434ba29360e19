/*
 * Shape camera screen built on the core CameraShapeActivity. It starts ads through Utils.initAds
 * with a null second argument and attaches a CameraShapeHelper built from this activity.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import brimebex.future.photo.editor.effect.utils.Utils;
import brimebex.future.photo.editor.mirrorphoto.photolib.helper.CameraShapeHelper;

public class CameraShapeActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.CameraShapeActivity {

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
        helper = new CameraShapeHelper(this);
    }
}
