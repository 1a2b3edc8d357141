/*
 * Covers the notification list screen, its refresh paths, the push messages that post
 * notifications and the token refresh service. The list tests reach the screen from the drawer or
 * open it directly, then wait for two rows and an idle refresh indicator before reading rows. One
 * test adds entries to the backend's "notifications" array to check reloading and removes them
 * afterwards, so later tests see the original two. The push tests run ATMessagingService with a
 * messaging intent built by push(), after setting the preferences that control whether a
 * notification is posted and how.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.ATInstanceIDService;
import com.nordalor.wetrackgps.core.ATMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTestBase {

    /**
     * Reads a child by its position among laid-out children, so it works only for rows the
     * RecyclerView has already attached.
     */
    private String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void drawerOpensTheListFromTheServerWhoseRowsOpenThePlaceAndRefreshReloads() throws Exception {
        signIn("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.vp_pages) != null);
        ListView drawer = (ListView) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // Position 2 in the navigation drawer is expected to open NotificationActivity.
        shadowOf(drawer).performItemClick(2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.notification_list);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.notification_swipeRefreshLayout);
        // Both conditions are needed: the rows can be attached while the refresh indicator is
        // still spinning.
        waitFor(() -> list.getChildCount() == 2 && !swipe.isRefreshing());
        assertEquals("TN01AB1234 overspeed", text(list, 0, R.id.notification_title));
        assertEquals("66 km/h near Sriperumbudur", text(list, 0, R.id.notification_body));
        assertEquals("stop", text(list, 1, R.id.notification_type));
        // The type label's background must be a ColorDrawable in the row's color, "#c62828" for an
        // overspeed entry.
        assertEquals(Color.parseColor("#c62828"), ((ColorDrawable) list.getChildAt(0).findViewById(R.id.notification_type).getBackground()).getColor());

        list.getChildAt(0).performClick();
        Intent place = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, place.getAction());
        // Tapping a row opens a maps place URL built from the entry's lat and lon, here 13.0372
        // and 79.9067.
        assertEquals("http://www.google.co.in/maps/place/13.0372,79.9067", place.getDataString());

        JsonArray data = backend.data().getAsJsonArray("notifications");
        // This entry has an empty body; a JSON null is added after it, so a reload should give 2 +
        // 2 = 4 items.
        JsonObject added = new JsonParser().parse("{title:'TN09EF9012 overspeed',body:'',type:'overspeed',color:'#c62828',lat:13.1,lon:80.1}").getAsJsonObject();
        data.add(added);
        data.add(JsonNull.INSTANCE);
        try {
            shadowOf(screen).clickMenuItem(R.id.action_refresh_notification);
            // The menu refresh must turn the indicator on at once, before the reload finishes.
            assertTrue(swipe.isRefreshing());
            waitFor(() -> list.getAdapter().getItemCount() == 4 && !swipe.isRefreshing());
            // The RecyclerView lays out only rows that fit, so it is measured and laid out at 480
            // by 4000 pixels to attach rows 2 and 3 before they are read by child index.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            assertEquals("TN09EF9012 overspeed", text(list, 2, R.id.notification_title));
            // Row 3 is the null entry; tapping it must start no activity.
            list.getChildAt(3).performClick();  // a null entry has no place to open
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            data.remove(added);
            data.remove(JsonNull.INSTANCE);
        }
        // Reads the swipe layout's private listener field and calls it directly, which is the same
        // callback a pull gesture would fire; the list must drop back to 2 rows.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> list.getChildCount() == 2);
    }

    @Test
    public void aFailedReloadKeepsTheEarlierListAndStopsTheIndicator() throws Exception {
        Account account = signIn("demo", "demo123");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.notification_list);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.notification_swipeRefreshLayout);
        waitFor(() -> list.getChildCount() == 2 && !swipe.isRefreshing());
        // Only the stored token changes; the two rows already shown must survive the failed
        // reload.
        AccountManager.get(app).setAuthToken(account, TYPE, "expired");
        shadowOf(screen).clickMenuItem(R.id.action_refresh_notification);
        // The indicator must stop even though the reload fails.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Builds the intent a messaging event carries, with the topic sender and the type, title, body
     * and color extras. It runs ATMessagingService on it and returns the notification manager so
     * callers can read what was posted.
     */
    private NotificationManager push(String type) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/account42")
                .putExtra("type", type).putExtra("title", "TN01AB1234 " + type).putExtra("body", "66 km/h")
                .putExtra("color", "#c62828");
        Robolectric.buildService(ATMessagingService.class, message).create().startCommand(0, 1);
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aPushMessageOfAnEnabledTypePostsANotificationThatOpensTheList() {
        // The overspeed type, vibration and a ringtone are enabled before the push; each setting
        // is checked on the posted notification below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_notification_overspeed", true)
                .putBoolean("notifications_new_message_vibrate", true)
                .putString("notifications_new_message_ringtone", "content://settings/system/notification_sound").commit();
        // The notification is posted with the message type as its tag and 0 as its id.
        Notification n = shadowOf(push("overspeed")).getNotification("overspeed", 0);
        assertEquals("TN01AB1234 overspeed", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("66 km/h", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Color.parseColor("#c62828"), n.color);
        assertEquals("content://settings/system/notification_sound", n.sound.toString());
        // The vibration pattern must hold exactly 5 entries.
        assertEquals(5, n.vibrate.length);
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noNotificationWhenItsTypeOrNewMessageNotificationsAreOff() {
        // With no preferences stored, a stop message posts nothing, so this type starts out off.
        assertEquals(0, shadowOf(push("stop")).size());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_notification_stop", true)
                .putBoolean("notifications_new_message", false).commit();
        // Even with the stop type enabled, turning the new-message switch off must still block the
        // notification.
        assertEquals(0, shadowOf(push("stop")).size());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notifications_new_message", true).commit();
        Notification n = shadowOf(push("stop")).getNotification("stop", 0);
        // With vibration never enabled, vibrate is null, while the sound falls back to the default
        // notification URI.
        assertNull(n.vibrate);
        assertEquals("content://settings/system/notification_sound", n.sound.toString());
    }

    @Test
    public void aTokenRefreshReadsTheNewToken() {
        Robolectric.buildService(ATInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        boolean read = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Refreshed token: "))
            read |= item.type == Log.INFO && item.msg.equals(FirebaseInstanceId.getInstance().getToken());
        assertTrue(read);
    }
}
