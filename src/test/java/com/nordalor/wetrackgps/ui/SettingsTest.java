/*
 * Tests the settings screen opened from the main menu and the preference values it stores. open()
 * builds SettingsActivity from an intent and returns the PreferenceFragment it puts in
 * android.R.id.content, using the framework fragment manager. The first test ticks the stop type
 * on that screen and then checks that a stop push message posts a notification. The second test
 * checks the value stored for each preference key, and that the two server address preferences
 * point at the test backend's ports.
 */
package com.nordalor.wetrackgps.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.ATMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    private PreferenceFragment open(Intent intent) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void aTypeTickedOnTheScreenFromTheMenuLetsItsPushMessagesThrough() throws Exception {
        signIn("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.vp_pages) != null);
        shadowOf(main).clickMenuItem(R.id.settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        PreferenceFragment screen = open(intent);
        ListView list = (ListView) screen.getView().findViewById(android.R.id.list);
        Preference stop = screen.findPreference("pref_notification_stop");
        // Finds the list position of the stop preference by comparing each adapter item with the
        // Preference object itself; categories also take rows, so the preference's position in the
        // list is not known ahead of time.
        int row = 0;
        while (list.getAdapter().getItem(row) != stop) row++;
        // Tapping the row ticks the checkbox, which starts out false, and stores true.
        shadowOf(list).performItemClick(row);

        // A stop message from the account topic; with the type now ticked, exactly one
        // notification must be posted.
        Intent message = new Intent().putExtra("from", "/topics/account42").putExtra("type", "stop")
                .putExtra("title", "KA05CD5678 stopped").putExtra("body", "MG Road").putExtra("color", "#1565c0");
        Robolectric.buildService(ATMessagingService.class, message).create().startCommand(0, 1);
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void theScreenHoldsEveryKeyTheCodeReadsWithTheCodesDefaultAndTheServerSettings() {
        PreferenceFragment screen = open(new Intent(app, SettingsActivity.class));
        // Opening the screen stores each preference's default, so the whole stored map can be read
        // without touching any setting.
        Map<String, ?> stored = PreferenceManager.getDefaultSharedPreferences(app).getAll();
        Object[] defaults = {"notifications_new_message", true, "notifications_new_message_ringtone", "content://settings/system/notification_sound",
                "notifications_new_message_vibrate", false, "pref_notification_overspeed", false,
                "pref_notification_stop", false, "show_current_user_location_enabled", false, "language_list", "en",
                "map_touch_zoom", "10", "load_enabled", true, "default_history", "6"};
        // The array holds key and value pairs, so the loop steps by 2 and names the key in each
        // failure message.
        for (int i = 0; i < defaults.length; i += 2) assertEquals((String) defaults[i], defaults[i + 1], stored.get(defaults[i]));
        assertEquals("http://127.0.0.1:" + backend.httpPort(), ((EditTextPreference) screen.findPreference("server_url")).getText());
        assertEquals("http://127.0.0.1:" + backend.socketPort(), ((EditTextPreference) screen.findPreference("tracking_url")).getText());
    }
}
