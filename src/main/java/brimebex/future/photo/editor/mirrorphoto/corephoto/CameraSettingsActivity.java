/*
 * Shows the camera preference screen from R.xml.mirror_preferences, tailored by an int extra in
 * the launching intent. In MODE_DEFAULT the random-effect and capture preferences are removed.
 * Otherwise they stay, and the random-effect preference is enabled only while PREF_CAPTURE_N is
 * on, kept in step by a shared-preferences listener that is active between onResume and onPause.
 */
package brimebex.future.photo.editor.mirrorphoto.corephoto;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.view.MenuItem;

import brimebex.future.photo.editor.R;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.AppUtils;
import brimebex.future.photo.editor.mirrorphoto.corephoto.support.CfManager;

public class CameraSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public static final String PREF_SETTINGS = "PREF_SETTINGS";
    /**
     * These are values of the INTENT_CAMERA_SETTINGS extra. Only MODE_DEFAULT is tested, so
     * MODE_COLLAGE and any other value get the full screen.
     */
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_COLLAGE = 2;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.mirror_preferences);
        setContentView(R.layout.activity_camera_settings);
        AppUtils.init(this);
        // The intent must carry extras. A missing key reads as 0, which is not MODE_DEFAULT.
        int mode = getIntent().getExtras().getInt("INTENT_CAMERA_SETTINGS");
        if (mode == MODE_DEFAULT) {
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(PREF_SETTINGS);
            preferenceCategory.removePreference(findPreference("PREF_RANDOM_EFFECT"));
            preferenceCategory.removePreference(findPreference("PREF_CAPTURE_N"));
        } else {
            // An unset PREF_CAPTURE_N counts as true here.
            boolean captureOnRelease = CfManager.getInstantce().getPrefValue("PREF_CAPTURE_N", true);
            findPreference("PREF_RANDOM_EFFECT").setEnabled(captureOnRelease);
        }
        initAdv();
    }

    protected void initAdv() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("PREF_CAPTURE_N")) {
            // An absent value reads as false here.
            boolean captureOnRelease = sharedPreferences.getBoolean(key, false);
            findPreference("PREF_RANDOM_EFFECT").setEnabled(captureOnRelease);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                finish();

                break;
            }
        }

        // Returns true for every item, so each menu event is reported as handled, not just home.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false leaves the click to default preference handling.
        return false;
    }
}
