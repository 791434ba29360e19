/*
 * Camera screen driven by a CameraCollageSHelper that hides the self-timer, flash and resolution
 * buttons after the base setup.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.helper.CameraCollageSHelper;

public class CameraCollageSActivity extends CameraBaseActivity {
    @Override
    protected void createHelper() {
        helper = new CameraCollageSHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.self_timer_btn).setVisibility(View.GONE);
        findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
        findViewById(R.id.camera_resolution_btn).setVisibility(View.GONE);
    }

    /**
     * Left empty so that the base initCameraBtns cannot make the hidden flash button visible again
     * or change its icons.
     */
    @Override
    public void updateCameraBtns() {
    }
}
