/*
 * Camera screen that uses a CameraCollageSHelper and removes the self-timer, flash and resolution
 * buttons.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.os.Bundle;
import android.view.View;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.helper.CameraCollageSHelper;

public class CameraCollageSActivity extends CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraCollageSHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These run after super.onCreate because that call sets the layout holding these views.
        findViewById(R.id.self_timer_btn).setVisibility(View.GONE);
        findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
        findViewById(R.id.camera_resolution_btn).setVisibility(View.GONE);
    }

    /**
     * Left empty so nothing makes the flash button visible again; the base initCameraBtns only
     * ever hides it.
     */
    @Override
    public void updateCameraBtns() {
    }
}
