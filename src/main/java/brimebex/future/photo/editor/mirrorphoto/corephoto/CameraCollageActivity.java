/*
 * Camera screen that runs the base camera lifecycle with a CameraCollageHelper handling its
 * actions.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraCollageHelper;

public class CameraCollageActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraCollageHelper(this);
    }
}
