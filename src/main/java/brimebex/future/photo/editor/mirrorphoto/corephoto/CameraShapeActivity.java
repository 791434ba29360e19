/*
 * Camera screen whose actions go to a CameraShapeHelper; its onCreate adds nothing to the base
 * setup.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.os.Bundle;

import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraShapeHelper;

public class CameraShapeActivity extends CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraShapeHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
