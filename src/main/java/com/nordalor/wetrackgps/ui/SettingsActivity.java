/*
 * Hosts one preference fragment built from the preferences resource; the framework saves changes
 * to the default SharedPreferences.
 */
package com.nordalor.wetrackgps.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import com.nordalor.wetrackgps.R;

/**
 * The default SharedPreferences that the app reads, from res/xml/preferences.xml.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing android.R.id.content puts the fragment in the activity's root content area, so
        // no layout file is needed.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
