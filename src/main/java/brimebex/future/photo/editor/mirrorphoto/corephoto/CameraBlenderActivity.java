/*
 * Camera screen that runs the base camera lifecycle with a CameraBlenderHelper handling its
 * actions.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraBlenderHelper(this);
    }
}
