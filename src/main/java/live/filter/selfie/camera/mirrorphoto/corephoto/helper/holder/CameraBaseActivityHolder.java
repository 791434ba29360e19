/*
 * Camera-screen holder whose action bar, zoom seek bar and camera getters return null and whose
 * camera setter ignores its argument.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.helper.holder;

import android.hardware.Camera;
import android.view.View;
import android.widget.SeekBar;

public class CameraBaseActivityHolder extends EditorBaseActivityHolder {
    public View getActionBarView() {
        return null;
    }

    public SeekBar getZoomSb() {
        return null;
    }

    public void setCamera(Camera camera) {
    }

    public Camera getCamera() {
        return null;
    }
}
