/*
 * Camera screen that keeps the base activity's lifecycle and controls and installs a
 * CameraShapeHelper.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.os.Bundle;

import live.filter.selfie.camera.mirrorphoto.corephoto.helper.CameraShapeHelper;

public class CameraShapeActivity extends CameraBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createHelper() {
        helper = new CameraShapeHelper(this);
    }

}
