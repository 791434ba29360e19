/*
 * Camera screen built on the selfie base activity, with CameraSelfieHelper as the helper it
 * creates in onCreate.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.os.Bundle;

import live.filter.selfie.camera.mirrorphoto.corephoto.helper.CameraSelfieHelper;

public class CameraSelfieActivity extends CameraSelfieBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().getData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createHelper() {
        helper = new CameraSelfieHelper(this);
    }

}
