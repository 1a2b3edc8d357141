/*
 * Drives the news list, the user list and the stopwatch screen through Robolectric for a signed-in
 * demo account. The list tests host a fragment in a bare activity and wait for its adapter. They
 * check one row, then follow the intent its tap starts into the detail activity. The session test
 * stores an "expired" token and expects the list to sign out and return to the main screen. The
 * timer test builds TimerService itself from the intent the start button sends, then moves the
 * main looper clock forward through counting, pause, resume and stop.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.TimerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsUserTimerTest extends AppTestBase {

    /**
     * Builds and resumes an empty FragmentActivity and adds the fragment to android.R.id.content.
     * commitNow attaches the fragment before returning, so callers can read its views and adapter
     * right away instead of after a pending transaction runs.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Hosts the list fragment, checks a row once the list is loaded, and returns the intent its tap starts. */
    private Intent openRow(ListFragment fragment, int rows, int row, int id, String first, String second) {
        FragmentActivity host = host(fragment);
        // The adapter is set only once the data load ends, so reading the ListView before this
        // would find no adapter or no rows.
        waitFor(() -> fragment.getListAdapter() != null);
        ListView list = fragment.getListView();
        assertEquals(rows, list.getAdapter().getCount());
        // Asks the adapter for a fresh row view with no view to recycle, so the row is checked
        // without needing the list to be laid out.
        View view = list.getAdapter().getView(row, null, list);
        assertEquals(first, ((TextView) view.findViewById(id)).getText().toString());
        assertEquals(second, ((TextView) view.findViewById(R.id.tv_summary)).getText().toString());
        shadowOf(list).performItemClick(row);
        // The shadow records activities started during the click instead of launching them; this
        // returns the one the row tap asked for, or null if the tap started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void newsListOpensTheItemWithTitleAndContent() throws Exception {
        signIn("demo", "demo123");
        // The list must hold exactly 2 items; row 1, the second one, has the title "Reports".
        Intent intent = openRow(new NewsListFragment(), 2, 1, R.id.tv_title, "Reports", "Monthly reports now cover 31 days.");
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());

        // Feeding the recorded intent into a new NewsActivity checks that the extras the list puts
        // in are enough for the detail screen to fill its action bar title and both text views.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertEquals("Reports", news.getTitle().toString());
        assertEquals("Reports", ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Monthly reports now cover 31 days.", ((TextView) news.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void userListOpensTheUserWithNameAndAvatar() throws Exception {
        signIn("demo", "demo123");
        Intent intent = openRow(new UserListFragment(), 2, 1, R.id.tv_name, "Ravi Kumar", "ravi");
        assertEquals(UserActivity.class.getName(), intent.getComponent().getClassName());

        UserActivity user = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        assertEquals("Ravi Kumar", ((TextView) user.findViewById(R.id.tv_name)).getText().toString());
        ImageView avatar = (ImageView) user.findViewById(R.id.iv_avatar);
        // The avatar arrives after the screen is shown, so the test polls until a drawable is set.
        waitFor(() -> avatar.getDrawable() != null);
        // A 3-pixel-high bitmap shows that real image bytes were fetched and decoded into the
        // view.
        assertEquals(3, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void rejectedSessionSignsOutAndReturnsToMain() throws Exception {
        Account account = signIn("demo", "demo123");
        AccountManager am = AccountManager.get(app);
        // Replaces the stored token with "expired", so the list's first request runs with a token
        // the test expects to be refused.
        am.setAuthToken(account, TYPE, "expired");
        FragmentActivity host = host(new UserListFragment());
        // A one-element array lets the polling lambda store the intent it finds; a plain local
        // variable could not be assigned inside the lambda.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Besides going back to MainActivity, the refused session must remove the account of this
        // type.
        assertEquals(0, am.getAccountsByType(TYPE).length);
    }

    @Test
    public void timerCountsPausesResumesAndStops() {
        BootstrapTimerActivity timer = Robolectric.buildActivity(BootstrapTimerActivity.class).setup().get();
        TextView chronometer = (TextView) timer.findViewById(R.id.chronometer);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        timer.findViewById(R.id.start).performClick();
        // The shadow records the service start without running it, so the next line creates
        // TimerService from that same intent and drives it by hand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), started.getComponent().getClassName());
        ServiceController<TimerService> service = Robolectric.buildService(TimerService.class, started).create().startCommand(0, 1);

        // Moving the clock 3500 ms lets three whole seconds pass, so both the chronometer and the
        // notification show "00:00:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:00:03", chronometer.getText().toString());
        // The running timer posts its notification under id 1000, and the FLAG_ONGOING_EVENT bit
        // must be set while it counts.
        Notification shown = shadowOf(notifications).getNotification(1000);
        assertEquals("00:00:03", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        timer.findViewById(R.id.pause).performClick();
        // Five more seconds go by while paused, yet the display must stay at 3 and the resume
        // button must be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:00:03", chronometer.getText().toString());
        assertEquals(View.VISIBLE, timer.findViewById(R.id.resume).getVisibility());

        timer.findViewById(R.id.resume).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:00:05", chronometer.getText().toString());

        timer.findViewById(R.id.stop).performClick();
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The shadow records the stop without destroying the service it built, so the test
        // destroys its own controller to run the teardown.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:00", chronometer.getText().toString());
        // After stop and teardown, the display resets to zero, the id 1000 notification is gone
        // and the start button is visible again.
        assertNull(shadowOf(notifications).getNotification(1000));
        assertEquals(View.VISIBLE, timer.findViewById(R.id.start).getVisibility());
    }
}
