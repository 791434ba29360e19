/*
 * Stores camera settings and any typed value in the app's default SharedPreferences through one
 * shared instance. init must run with a Context before getInstantce returns anything but null;
 * later init calls return the first instance and ignore their Context. Every setter writes through
 * the same Editor and commits synchronously before returning, so a value is on disk when the
 * setter ends.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class CfManager {

    /**
     * Used by both setCameraFlashMode and getCameraFlashMode, so the flash mode string is stored
     * under this key.
     */
    private static final String PREF_CAMERA_FOCUS_MODE = "PREF_CAMERA_FOCUS_MODE";
    private static final String PREF_CAMERA_ID = "PREF_CAMERA_ID";
    private static final String PREF_CAMERA_SELF_TIMER = "PREF_CAMERA_SELF_TIMER";


    private static CfManager instance;
    private Context ctx;
    private SharedPreferences sharedPref;
    /**
     * Created once in the constructor and reused by every setter; each commit writes all puts
     * pending on it.
     */
    private SharedPreferences.Editor editor;

    private CfManager(Context ctx) {
        this.ctx = ctx;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this.ctx);
        editor = sharedPref.edit();
    }

    /**
     * Returns null until init has created the instance.
     */
    public static CfManager getInstantce() {
        return instance;
    }

    /**
     * Only the first call builds the instance, under the class lock. If construction throws, the
     * message is shown as a toast and null is returned, so callers must handle null.
     */
    public static CfManager init(Context ctx) {
        try {
            synchronized (CfManager.class) {
                if (instance == null) {
                    instance = new CfManager(ctx);
                }
            }
            return instance;
        } catch (Exception e) {
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
    }

    public String getCameraFlashMode() {
        // Returns null when no mode was ever saved.
        return sharedPref.getString(PREF_CAMERA_FOCUS_MODE, null);
    }

    public int getCameraId() {
        // Returns 0 when no camera id was saved.
        return sharedPref.getInt(PREF_CAMERA_ID, 0);
    }

    public int getCameraSelfTimer() {
        return sharedPref.getInt(PREF_CAMERA_SELF_TIMER, 0);
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a value of a different type,
     * so read a key with the same overload that wrote it.
     */
    public float getPrefValue(String name, float def) {
        return sharedPref.getFloat(name, def);
    }

    public int getPrefValue(String name, int def) {
        return sharedPref.getInt(name, def);
    }

    public long getPrefValue(String name, long def) {
        return sharedPref.getLong(name, def);
    }

    public String getPrefValue(String name, String def) {
        return sharedPref.getString(name, def);
    }

    public boolean getPrefValue(String name, boolean def) {
        return sharedPref.getBoolean(name, def);
    }

    public void setCameraFlashMode(String mode) {
        editor.putString(PREF_CAMERA_FOCUS_MODE, mode);
        // commit blocks the calling thread until the write finishes.
        editor.commit();
    }

    public void setCameraId(int cameraId) {
        editor.putInt(PREF_CAMERA_ID, cameraId);
        editor.commit();
    }

    public void setCameraSelfTimer(int selfTimer) {
        editor.putInt(PREF_CAMERA_SELF_TIMER, selfTimer);
        editor.commit();
    }

    public void setPrefValue(String name, float value) {
        editor.putFloat(name, value);
        editor.commit();
    }

    public void setPrefValue(String name, int value) {
        editor.putInt(name, value);
        editor.commit();
    }

    public void setPrefValue(String name, long value) {
        editor.putLong(name, value);
        editor.commit();
    }

    public void setPrefValue(String name, String value) {
        editor.putString(name, value);
        editor.commit();
    }

    public void setPrefValue(String name, boolean value) {
        editor.putBoolean(name, value);
        editor.commit();
    }

}
