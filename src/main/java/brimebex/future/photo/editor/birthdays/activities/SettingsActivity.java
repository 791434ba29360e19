/*
 * Builds the settings screen from the birthday_preferences XML; the preference framework saves
 * each change itself.
 */
package brimebex.future.photo.editor.birthdays.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import brimebex.future.photo.editor.R;

/**
 * The birthday settings: the highlight colour that birthdays.Utils.getHighlightColor reads.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.birthday_preferences);
    }
}
