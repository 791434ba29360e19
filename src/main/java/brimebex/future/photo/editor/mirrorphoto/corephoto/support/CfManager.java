/*
 * Keeps camera settings and any typed value in the app's default SharedPreferences behind one
 * process-wide instance. init must run first with a Context, because getInstantce only returns
 * what init stored and is null before that. Every getter reads straight from the preferences with
 * a fallback value. Every setter writes through one shared Editor and commits at once, so each
 * value is saved before the setter returns.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class CfManager {
	private static final String PREF_CAMERA_ID = "PREF_CAMERA_ID";
	private static final String PREF_CAMERA_SELF_TIMER = "PREF_CAMERA_SELF_TIMER";
	private static final String PREF_CAMERA_FOCUS_MODE = "PREF_CAMERA_FOCUS_MODE";

	private SharedPreferences sharedPref;
	private SharedPreferences.Editor editor;
	private Context ctx;
	/**
	 * Set once by init and not replaced afterwards; later init calls ignore their Context.
	 */
	private static CfManager instance;

	private CfManager(Context context) {
		ctx = context;
		sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
		editor = sharedPref.edit();
	}

	public static CfManager getInstantce() {
		return instance;
	}

	/**
	 * The class lock stops two threads from each building an instance. If construction throws, the
	 * message is shown as a toast and null is returned, and instance stays unset so a later call
	 * can try again.
	 */
	public static CfManager init(Context context) {
		try {
			synchronized (CfManager.class) {
				if (instance == null)
					instance = new CfManager(context);
			}
			return instance;
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the same key that setCameraFlashMode writes; returns null when nothing was saved.
	 */
	public String getCameraFlashMode() {
		return sharedPref.getString(PREF_CAMERA_FOCUS_MODE, null);
	}

	/**
	 * The camera id and the self-timer both default to 0 when unset.
	 */
	public int getCameraId() {
		return sharedPref.getInt(PREF_CAMERA_ID, 0);
	}

	public int getCameraSelfTimer() {
		return sharedPref.getInt(PREF_CAMERA_SELF_TIMER, 0);
	}

	public float getPrefValue(String name, float defValue) {
		return sharedPref.getFloat(name, defValue);
	}

	public int getPrefValue(String name, int defValue) {
		return sharedPref.getInt(name, defValue);
	}

	public long getPrefValue(String name, long defValue) {
		return sharedPref.getLong(name, defValue);
	}

	public String getPrefValue(String name, String defValue) {
		return sharedPref.getString(name, defValue);
	}

	public boolean getPrefValue(String name, boolean defValue) {
		return sharedPref.getBoolean(name, defValue);
	}

	/**
	 * commit writes synchronously on the calling thread, and its boolean result is dropped.
	 */
	public void setCameraFlashMode(String cameraFlashMode) {
		editor.putString(PREF_CAMERA_FOCUS_MODE, cameraFlashMode);
		editor.commit();
	}

	public void setCameraId(int i) {
		editor.putInt(PREF_CAMERA_ID, i);
		editor.commit();
	}

	public void setCameraSelfTimer(int i) {
		editor.putInt(PREF_CAMERA_SELF_TIMER, i);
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
