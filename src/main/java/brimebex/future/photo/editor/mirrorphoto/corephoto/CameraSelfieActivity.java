/*
 * Selfie camera screen built on CameraSelfieBaseActivity that supplies a CameraSelfieHelper.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.os.Bundle;

import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraSelfieHelper;

public class CameraSelfieActivity extends CameraSelfieBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().getData();
        super.onCreate(savedInstanceState);
    }

    /**
     * Called from the base onCreate, so the helper exists before the base class uses it.
     */
    @Override
    protected void createHelper() {
        helper = new CameraSelfieHelper(this);
    }
}
