/*
 * A preference screen for the camera built from mirror_preferences, whose layout depends on the
 * INTENT_CAMERA_SETTINGS extra. In MODE_DEFAULT it removes the random-effect and capture-N
 * entries. In any other mode, random effect stays enabled only while PREF_CAPTURE_N is true. That
 * link is kept live by a shared-preference listener that is active only between onResume and
 * onPause.
 */
package live.filter.selfie.camera.mirrorphoto.corephoto;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.MenuItem;

import live.filter.selfie.camera.R;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.AppUtils;
import live.filter.selfie.camera.mirrorphoto.corephoto.support.CfManager;

public class CameraSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public static final String PREF_SETTINGS = "PREF_SETTINGS";
    public static final int MODE_DEFAULT = 1;

    public static final int MODE_COLLAGE = 2;

    protected void initAdv() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.mirror_preferences);
        setContentView(R.layout.activity_camera_settings);
        AppUtils.init(this);
        // The intent must carry extras. If the key is absent, getInt returns 0, which is not
        // MODE_DEFAULT, so the screen behaves as in MODE_COLLAGE.
        Bundle b = this.getIntent().getExtras();
        int mode = b.getInt("INTENT_CAMERA_SETTINGS");
        if (mode == MODE_DEFAULT) {
            PreferenceCategory pp = (PreferenceCategory) findPreference(PREF_SETTINGS);
            Preference pRandom = findPreference("PREF_RANDOM_EFFECT");
            pp.removePreference(pRandom);
            Preference pcn = findPreference("PREF_CAPTURE_N");
            pp.removePreference(pcn);
        } else {
            // Sets the starting enabled state; after that, onSharedPreferenceChanged keeps it in
            // step.
            boolean autoEnable = CfManager.getInstantce().getPrefValue("PREF_CAPTURE_N", false);
            findPreference("PREF_RANDOM_EFFECT").setEnabled(autoEnable);
        }
        initAdv();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        }
        // Returns true for every item, so no menu item is passed on to the superclass.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Reacts only to the PREF_CAPTURE_N key; other keys are ignored.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("PREF_CAPTURE_N")) {
            boolean autoEnable = sharedPreferences.getBoolean(key, false);
            findPreference("PREF_RANDOM_EFFECT").setEnabled(autoEnable);
        }
    }

}
