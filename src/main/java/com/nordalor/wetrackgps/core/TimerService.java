/*
 * Keeps the count in two fields: base holds milliseconds from earlier runs, and startedAt holds
 * the elapsedRealtime value when the current run began. The shown time is base plus the time since
 * startedAt. onStartCommand and ResumeTimerEvent both go through onResumeTimer, which starts the
 * self-reposting tick, and PauseTimerEvent removes it. The running flag keeps at most one tick
 * chain queued, and onDestroy drops the chain, unregisters from the bus and cancels the
 * notification.
 */
package com.nordalor.wetrackgps.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.ui.BootstrapTimerActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Counts elapsed time from its start: posts a {@link TimerTickEvent} every second and shows the
 * time in an ongoing notification. A {@link PauseTimerEvent} holds the count, a
 * {@link ResumeTimerEvent} continues it; stopping the service ends it.
 */
public class TimerService extends Service {

    private static final int TIMER_NOTIFICATION_ID = 1000;
    private static final String CHANNEL_ID = "timer";

    @Inject Bus eventBus;
    @Inject NotificationManager notificationManager;

    private Handler handler;
    private boolean running;
    // Time counted before the current run, and the clock when the current run started.
    private long base;
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes. For
            // example, base 15,000, startedAt 40,000 and a clock of 42,000 give 17,000 ms, shown
            // as 00:00:17.
            TimerTickEvent event = new TimerTickEvent(base + SystemClock.elapsedRealtime() - startedAt);
            eventBus.post(event);
            showNotification(event.getFormattedTime());
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        BootstrapApplication.component().inject(this);
        handler = new Handler();
        // Notification channels exist only from API 26, so older releases skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Timer", NotificationManager.IMPORTANCE_LOW));
        // Registering last means the bus can only deliver pause or resume after handler exists.
        eventBus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onResumeTimer(null);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Dropping the queued tick first stops it from posting a fresh notification after the
        // cancel below.
        handler.removeCallbacks(tick);
        eventBus.unregister(this);
        notificationManager.cancel(TIMER_NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe
    public void onPauseTimer(PauseTimerEvent event) {
        if (!running)
            return;
        running = false;
        handler.removeCallbacks(tick);
        // Folds this run into base; for example, a run started at 10,000 and paused at 25,000 adds
        // 15,000 ms.
        base += SystemClock.elapsedRealtime() - startedAt;
        showNotification(new TimerTickEvent(base).getFormattedTime() + " (paused)");
    }

    @Subscribe
    public void onResumeTimer(ResumeTimerEvent event) {
        // Ignoring a repeat resume avoids a second tick chain, which would double the update rate
        // and reset startedAt, losing the time already run.
        if (running)
            return;
        running = true;
        startedAt = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    private void showNotification(String time) {
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, BootstrapTimerActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(TIMER_NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_ab_notification)
                .setContentTitle("Timer")
                .setContentText(time)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(open)
                .build());
    }
}
