/*
 * Collage camera screen built on the core CameraCollageActivity. initAdv is left empty, so this
 * screen does not start ads. createHelper attaches a CameraCollageHelper.
 */
package brimebex.future.photo.editor.mirrorphoto.photolib;

import brimebex.future.photo.editor.mirrorphoto.photolib.helper.CameraCollageHelper;

public class CameraCollageActivity extends brimebex.future.photo.editor.mirrorphoto.corephoto.CameraCollageActivity {

    @Override
    protected void initAdv() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void createHelper() {
        helper = new CameraCollageHelper(this);
    }
}
