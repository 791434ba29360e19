/*
 * Camera screen that keeps all of the base activity's behaviour and only installs a
 * CameraBlenderHelper as its helper.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import live.filter.selfie.camera.mirrorphoto.corephoto.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraBlenderHelper(this);
    }
}
