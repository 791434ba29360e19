/*
 * Static helpers for the camera screen. They open and release an android.hardware.Camera, return
 * null instead of throwing, and pick the preview size whose aspect ratio is closest to a target.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.support;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.List;

public class CameraUtils {

    /**
     * Null when the camera is missing or in use.
     */
    public static Camera getCameraInstance(int cameraId) {
        try {
            // Camera.open throws when the camera is absent or held by another client; that case is
            // logged and turned into null.
            return Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void releaseCamera(Camera camera) {
        if (camera == null) return;
        try {
            // The preview is stopped before release. Errors are logged and dropped, so releasing a
            // camera in a bad state does not crash.
            camera.stopPreview();
            camera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static boolean hasICS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * The preview size whose shape is closest to width x height, the nearer width winning a tie.
     */
    public static Camera.Size getPerfectPreviewSize(List<Camera.Size> sizes, int width, int height) {
        // The first size seeds best, so an empty list returns null.
        Camera.Size best = null;
        float ratio = (float) width / height;
        for (Camera.Size size : sizes) {
            if (best == null) {
                best = size;
                continue;
            }
            float d = Math.abs((float) size.width / size.height - ratio);
            float bestD = Math.abs((float) best.width / best.height - ratio);
            // A closer ratio wins. On an equal ratio the width nearer the target wins: for a 1920
            // x 1080 target, 1920 x 1080 beats 1280 x 720, though both have ratio 1.778.
            if (d < bestD || (d == bestD && Math.abs(size.width - width) < Math.abs(best.width - width)))
                best = size;
        }
        return best;
    }
}
