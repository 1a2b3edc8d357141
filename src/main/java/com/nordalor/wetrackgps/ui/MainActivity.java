/*
 * Main screen after sign-in. onCreate subscribes the account to its push topic once, sets up the
 * local Realm database, the navigation drawer, the app locale and an optional location permission
 * request, then starts checkAuth and, at most every three hours, checkUpdate. checkAuth asks the
 * server whether the session is valid; only an authenticated result lets initScreen place the
 * carousel, while a refused session leads to logout, whose callback runs checkAuth again. Drawer
 * selections arrive as NavItemSelectedEvent through an Otto subscriber that flips the pager or
 * opens another activity and, for most items, logs an analytics event. Back presses go through an
 * optional fragment listener and a press-twice-to-exit timer.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OperationCanceledException;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.authenticator.LogoutService;
import com.nordalor.wetrackgps.events.NavItemSelectedEvent;
import com.nordalor.wetrackgps.util.Ln;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.nordalor.wetrackgps.util.ServerSetting;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.http.util.ByteArrayBuffer;

import retrofit2.Response;

public class MainActivity extends BootstrapActivity {

    /**
     * Ties the drawer to the action bar; it also receives configuration changes and menu taps so
     * the home icon opens and closes the drawer.
     */
    private ActionBarDrawerToggle drawerToggle;

    // This is set to true after successful authentication.
    private boolean userHasAuthenticated = false;

    @Inject LogoutService logoutService;
    @Inject BootstrapServiceProvider serviceProvider;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created before checkUpdate is started, since checkUpdate posts showUpdate through it.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootstrapApplication.component().inject(this);
        setContentView(R.layout.main_activity);
        mFirebaseAnalytics = BootstrapApplication.getInstance().getDefaultTracking();

        ButterKnife.bind(this);

        AccountManager am = AccountManager.get(BootstrapApplication.getInstance().getApplicationContext());
        Account[] accounts = am.getAccountsByType("com.nordalor.wetrackgps");
        if (accounts.length != 0) {
            am.getUserData(accounts[0], "accountType");
            // The topic is "account" followed by the account ID, e.g. ID 42 gives "account42". The
            // "subscribe" flag is not tied to an account, so once set, later launches skip this
            // step, and the topic name is stored beside it.
            String topic = "account" + am.getUserData(accounts[0], "accountID");
            SharedPreferences notificationPrefs = getSharedPreferences("NotificationPref", Context.MODE_PRIVATE);
            Boolean subscribed = notificationPrefs.getBoolean("subscribe", false);
            if (!subscribed) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
                SharedPreferences.Editor editor = notificationPrefs.edit();
                editor.putBoolean("subscribe", true);
                editor.putString("topic", topic);
                editor.apply();
            }
        }

        // Set up custom default configuration
        Realm.init(this);
        // deleteRealmIfMigrationNeeded drops the local database instead of migrating when the
        // schema changes, so anything stored there can be lost on such a change.
        RealmConfiguration configuration = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(configuration);

        // Set up navigation drawer
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Both drawer callbacks rebuild the options menu and resync the toggle icon.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {
                supportInvalidateOptionsMenu();
                syncState();
            }

            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
                syncState();
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawerFragment.setUp(R.id.navigation_drawer, drawerLayout);
        // Request missing location permission.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BootstrapApplication.getInstance().getApplicationContext());
        // Asked only when the show-location preference is on; the result comes back with request
        // code 1.
        if (preferences.getBoolean("show_current_user_location_enabled", false)) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }

        //set locale
        Locale locale = new Locale(preferences.getString("language_list", "en"));
        // The language preference, default "en", becomes both the JVM default locale and the
        // application resources' locale. The new Configuration carries only the locale, and
        // devices before Jelly Bean MR1 lack setLocale, so they get the public locale field
        // instead.
        Locale.setDefault(locale);
        Resources resources = BootstrapApplication.getInstance().getApplicationContext().getResources();
        Configuration config = new Configuration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        // checkAuth runs as a task; the carousel appears only once it reports an authenticated
        // session.
        checkAuth();

        mHandler = new Handler();

        //check update
        long lastUpdateCheck = this.getPreferences(MODE_PRIVATE).getLong("lastUpdateTime", 0);
        // The interval is 3 hours = 10,800,000 ms, and with the default 0 the first launch always
        // checks. The time is saved before the request runs, so a failed check also waits the full
        // interval; getPreferences is private to this activity.
        if (lastUpdateCheck + 3 * 60 * 60 * 1000 < System.currentTimeMillis()) {
            long time = System.currentTimeMillis();
            SharedPreferences.Editor editor = this.getPreferences(MODE_PRIVATE).edit();
            editor.putLong("lastUpdateTime", time);
            editor.apply();
            checkUpdate.execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets the visible fragment intercept back presses on the first pager page; returning true
     * means it handled the press.
     */
    public interface OnBackPressedListener {
        Boolean onActivityBackPressed();
    }

    public OnBackPressedListener onBackPressedListener;

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    /**
     * Static, so the time of the last press is shared by all instances of this activity within the
     * process.
     */
    private static long back_pressed;

    /**
     * Exits only when the previous press was under 2000 ms ago: a press at 10,000 ms then one at
     * 11,500 ms exits, while 10,000 then 12,500 shows the toast. The time is recorded on every
     * press, so each toast restarts the window.
     */
    public void backPressWarningToast() {
        if (back_pressed + 2000 > System.currentTimeMillis())
            super.onBackPressed();
        else Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        // Before authentication back behaves normally. Afterwards, only page 0 with a listener set
        // consults the listener; every other case goes to the double-press timer.
        if (this.userHasAuthenticated) {
            ViewPager mPager = (ViewPager) findViewById(R.id.vp_pages);
            if (mPager.getCurrentItem() == 0) {
                if (onBackPressedListener != null) {
                    if (!onBackPressedListener.onActivityBackPressed())
                        backPressWarningToast();
                } else
                    backPressWarningToast();
            } else backPressWarningToast();
        } else super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the drawer indicator in step with rotation and other configuration changes.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Replaces whatever is in the container with a new CarouselFragment each time it runs while
     * authenticated; does nothing otherwise.
     */
    private void initScreen() {
        if (this.userHasAuthenticated) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new CarouselFragment()).commit();
        }
    }

    /**
     * Created with the activity but run only by the timed check in onCreate. call returns the
     * response body as the latest version code, and onSuccess compares it with the installed
     * versionCode, posting showUpdate through mHandler when it is higher, e.g. "42" against 40.
     */
    SafeAsyncTask<String> checkUpdate = new SafeAsyncTask<String>() {
        public void onSuccess(String version) throws Exception {
            int currentVersion =  getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // The body must be digits only; Integer.valueOf rejects an empty string or surrounding
            // whitespace such as a trailing newline by throwing, and then no dialog is posted.
            if (Integer.valueOf(version) > currentVersion)
                mHandler.post(showUpdate);
        }

        public String call() throws Exception {
            String latestRelease = "";
            InputStream in = null;
            try {
                URL updateURL = new URL(ServerSetting.apply(MainActivity.this, "http://www.update-server.example/latestappversion"));
                URLConnection connection = updateURL.openConnection();
                in = connection.getInputStream();
                BufferedInputStream bufferinstream = new BufferedInputStream(in);
                // Reads one byte at a time into a buffer that starts at 50 bytes and grows; the
                // bytes become a String in the platform default charset.
                ByteArrayBuffer baf = new ByteArrayBuffer(50);
                int current = 0;
                while ((current = bufferinstream.read()) != -1) {
                    baf.append((byte) current);
                }
                latestRelease = new String(baf.toByteArray());
            } catch (Exception ignored) {
            } finally {
                if (in != null)
                    in.close();
            }
            // Any exception during the request or read is swallowed and leaves latestRelease
            // empty; only a failure while closing the stream escapes call.
            return latestRelease;
        }
    };

    /**
     * The dialog's only button closes it and does nothing more.
     */
    private Runnable showUpdate = new Runnable() {
        public void run() {
            new AlertDialog.Builder(MainActivity.this).setIcon(R.drawable.icon).setTitle("Update Available").setMessage(
                    "New version of Asset Tracker is now available.\n" + "Please update from play store.")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).show();
        }
    };

    /**
     * Asks the server whether the session is valid and acts on the result: true shows the
     * carousel, false starts logout, and logout's callback runs this method again.
     */
    private void checkAuth() {

        new SafeAsyncTask<Boolean>() {

            @Override public Boolean call() throws Exception {

                    // execute() blocks until the reply; e.g. a 401 sets false and leads to logout,
                    // while a 503 sets true and shows the screen.
                    Response<Boolean> resp = serviceProvider.getService(MainActivity.this).isSessionValid().execute();
                    // A server error says nothing of the session; any other refusal ends it.
                    if (resp.isSuccessful())
                        userHasAuthenticated = resp.body();
                    else
                        userHasAuthenticated = resp.code() >= 500;
                    return userHasAuthenticated;

            }

            protected void onException(Exception e) throws RuntimeException {
                super.onException(e);

                if (e instanceof OperationCanceledException) {
                    // User cancelled the authentication process (back button, etc).
                    // Since we can't move forward, we'll kill the application.
                    finish();
                } else {
                    // The user's session is probably valid. Let them continue (but they may
                    // get logged out later)
                    userHasAuthenticated = true;
                    initScreen();
                }
            }

            @Override protected void onSuccess(final Boolean hasAuthenticated) throws Exception {
                super.onSuccess(hasAuthenticated);
                // initScreen runs first but acts only when authenticated, so a false result skips
                // it and goes straight to logout.
                initScreen();
                if (!userHasAuthenticated)
                    logout();
            }
        }.execute();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The drawer toggle is asked first, so the home button opens the drawer before the switch
        // is reached; the android.R.id.home case only consumes what it passes on.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                return true;
            case R.id.about:
                showAbout();
                return true;
            case R.id.settings:
                navigateToSettings();
                return true;
            case R.id.logout:
                logout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void navigateToSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the app name and, when the package info is found, its version name; on
     * NameNotFoundException the dialog still appears with no message.
     */
    protected void showAbout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.icon);
        builder.setTitle(R.string.app_name);
        final PackageManager manager = getPackageManager();
		      PackageInfo info;
		      try {
		          info = manager.getPackageInfo(this.getPackageName(), 0);
		          String version = "App Version " + info.versionName;
		          builder.setMessage(version);
		      } catch (NameNotFoundException e) {
		        e.printStackTrace();
		      }
        builder.create();
        builder.show();
    }

    /**
     * Logout reports completion through the Runnable, which reruns checkAuth to decide again
     * whether to show the carousel or log out.
     */
    private void logout() {
        logoutService.logout(new Runnable() {
            /**
             * Success callback
             */
            @Override
            public void run() {
                // logout completed, recheck auth
                checkAuth();
            }
        });
    }

    /**
     * Each navigate method starts one activity on top of this one, with no extras.
     */
    private void navigateToNotification() {
        Intent intent = new Intent(this, NotificationActivity.class);
        startActivity(intent);
    }

    private void navigateToDriver() {
        Intent intent = new Intent(this, DriverActivity.class);
        startActivity(intent);
    }

    private void navigateToDocumentRemainder() {
        Intent intent = new Intent(this, DocumentRemainderActivity.class);
        startActivity(intent);
    }

    private void navigateToTollmap() {
        Intent intent = new Intent(this, TollmapActivity.class);
        startActivity(intent);
    }

    private void navigateToLoadmap() {
        Intent intent = new Intent(this, LoadmapActivity.class);
        startActivity(intent);
    }

    private void navigateToFuelmap() {
        Intent intent = new Intent(this, FuelmapActivity.class);
        startActivity(intent);
    }

    private void navigateToKMReport() {
        Intent intent = new Intent(this, ReportSummaryKMActivity.class);
        startActivity(intent);
    }

    private void navigateToACCReport() {
        Intent intent = new Intent(this, ReportSummaryACCActivity.class);
        startActivity(intent);
    }

    private void navigateToACCIdleReport() {
        Intent intent = new Intent(this, ReportSummaryACCIdleActivity.class);
        startActivity(intent);
    }

    private void navigateToOSReport() {
        Intent intent = new Intent(this, ReportSummaryOSActivity.class);
        startActivity(intent);
    }

    private void navigateToSPReport() {
        Intent intent = new Intent(this, ReportSummarySPActivity.class);
        startActivity(intent);
    }

    /**
     * Otto delivers drawer selections here. Positions 0 and 1 switch pager pages, 2 to 12 open
     * separate activities, and any other position does nothing. Every position except 0, 4 and 7
     * logs an "open_view" analytics event naming the menu.
     */
    @Subscribe
    public void onNavigationItemSelected(NavItemSelectedEvent event) {
        Ln.d("Selected: %1$s", event.getItemPosition());
        ViewPager mPager = (ViewPager) findViewById(R.id.vp_pages);
        // One bundle per event, filled only for the positions that log.
        Bundle bundle = new Bundle();
        switch (event.getItemPosition()) {
            case 0:
                mPager.setCurrentItem(0); //go to viewpager position
                break;
            case 1:
                mPager.setCurrentItem(1);
                bundle.putString("menu_name", "ListView");
                mFirebaseAnalytics.logEvent("open_view", bundle);
                break;
            case 2:
                navigateToNotification();
                bundle.putString("menu_name", "Notification");
                mFirebaseAnalytics.logEvent("open_view", bundle);
                break;
            case 3:
                navigateToDriver();
                bundle.putString("menu_name", "Driver");
                mFirebaseAnalytics.logEvent("open_view", bundle);
                break;
            case 4:
                navigateToDocumentRemainder();
                break;
            case 5:
                navigateToTollmap();
                bundle.putString("menu_name", "Toll Map");
                mFirebaseAnalytics.logEvent("open_view", bundle);
                break;
            case 6:
                navigateToLoadmap();
                bundle.putString("menu_name", "Load Map");
                mFirebaseAnalytics.logEvent("open_view", bundle);
                break;
            case 7:
                navigateToFuelmap();
                break;
            case 8:
                navigateToKMReport();
                bundle.putString("menu_name", "KM Report");
                mFirebaseAnalytics.logEvent("open_view", bundle);
                break;
            case 9:
                navigateToACCReport();
                bundle.putString("menu_name", "ACC Report");
                mFirebaseAnalytics.logEvent("open_view", bundle);
                break;
            case 10:
                navigateToACCIdleReport();
                bundle.putString("menu_name", "ACC Idle Report");
                mFirebaseAnalytics.logEvent("open_view", bundle);
                break;
            case 11:
                navigateToOSReport();
                bundle.putString("menu_name", "Overspeed Report");
                mFirebaseAnalytics.logEvent("open_view", bundle);
                break;
            case 12:
                navigateToSPReport();
                bundle.putString("menu_name", "Stopage Report");
                mFirebaseAnalytics.logEvent("open_view", bundle);
                break;
        }

    }


}
