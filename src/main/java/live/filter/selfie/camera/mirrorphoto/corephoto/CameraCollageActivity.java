/*
 * Camera screen that keeps all of the base activity's behaviour and only installs a
 * CameraCollageHelper as its helper.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import live.filter.selfie.camera.mirrorphoto.corephoto.helper.CameraCollageHelper;

public class CameraCollageActivity extends CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraCollageHelper(this);
    }

}
