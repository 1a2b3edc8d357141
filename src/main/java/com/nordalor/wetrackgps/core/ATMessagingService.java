/*
 * Turns each incoming Firebase data message into a system notification, gated by the user's
 * default shared preferences. onMessageReceived logs the sender and hands the data map to
 * sendNotification, which reads the on/off switches, ringtone and vibrate settings, then builds a
 * notification that opens NotificationActivity when tapped.
 */
package com.nordalor.wetrackgps.core;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.ui.NotificationActivity;

import java.util.Map;

public class ATMessagingService extends FirebaseMessagingService {

    private int numMessages = 0;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.i("From: ", message.getFrom());
        sendNotification(message.getData());
    }

    private void sendNotification(Map<String, String> data) {

        // Sending user to notification activity.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(BootstrapApplication.getInstance().getApplicationContext());
        // Both switches must be on. The global one defaults to on; the per-type key is
        // pref_notification_ followed by the message's type value and defaults to off, so a type
        // shows nothing until it has been enabled.
        boolean isNotificationEnabled = sharedPref.getBoolean("notifications_new_message", true);
        boolean isTypeEnabled = sharedPref.getBoolean("pref_notification_" + data.get("type"), false);
        if (isNotificationEnabled && isTypeEnabled) {
            // With no saved ringtone, the system default notification sound is used.
            String notificationTone = sharedPref.getString("notifications_new_message_ringtone", Settings.System.DEFAULT_NOTIFICATION_URI.toString());
            boolean isVibrate = sharedPref.getBoolean("notifications_new_message_vibrate", false);

            // CLEAR_TOP means that if NotificationActivity is already in the task, the activities
            // above it are closed rather than another copy being stacked on top; FLAG_ONE_SHOT
            // lets the pending intent fire for one tap only.
            Intent intent = new Intent(this, NotificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT);

            // The data map must carry a color string that Color.parseColor accepts, such as
            // #RRGGBB; otherwise building the notification throws.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_stat_ab_notification)
                    .setContentTitle(data.get("title"))
                    .setContentText(data.get("body"))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("body")))
                    .setColor(Color.parseColor(data.get("color")))
                    .setAutoCancel(true)
                    .setSound(Uri.parse(notificationTone))
                    .setContentIntent(pendingIntent);

            // Android reads the pattern as alternating off and on durations in milliseconds: wait
            // 1s, buzz 1s, pause 1s, buzz 1s, pause 1s.
            if (isVibrate) {
                notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            }



            // The message type is the tag and the id is fixed at 0, so a newer message of the same
            // type replaces the earlier notification instead of adding a second one.
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(data.get("type"), 0, notificationBuilder.build());
        }
    }
}
