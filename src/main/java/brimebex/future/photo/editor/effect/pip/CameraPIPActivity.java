package brimebex.future.photo.editor.effect.pip;

import brimebex.future.photo.editor.mirrorphoto.corephoto.CameraBaseActivity;

/**
 * Camera screen that uses the PIP helper; PIPActivity opens it to take the photo for a frame.
 */
public class CameraPIPActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraPIPHelper(this);
    }
}
