/*
 * Drives one manual launch of the app under Robolectric with native graphics. It points the app's
 * preferences at the servers named by system properties, starts MainActivity and runs the main
 * looper in real time so that background network work can finish. If the main screen started the
 * sign-in activity, that activity is built from the same intent, filled with the user and password
 * properties and submitted, and the looper is run again. Each screen's visible text is printed as
 * an indented tree and drawn to a PNG under target/.
 */
package com.nordalor.wetrackgps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.wetrackgps.authenticator.BootstrapAuthenticatorActivity;
import com.nordalor.wetrackgps.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as the launcher would (MainActivity) against a running backend
 * stand-in, signs in when the sign-in screen shows, prints what each screen shows and saves
 * screenshots under target/. Run it with the README's command (-Dserver, -Dtracking, -Duser, -Dpassword).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class AppLauncher {

    /**
     * A test only so that the Robolectric runner supplies the application; it asserts nothing and
     * only reports.
     */
    @Test
    public void launch() throws Exception {
        // Written with commit before MainActivity is built, so its first requests use these URLs;
        // without properties they default to local ports 8089 and 8090.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("server_url", System.getProperty("server", "http://127.0.0.1:8089"))
                .putString("tracking_url", System.getProperty("tracking", "http://127.0.0.1:8090")).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of wall-clock time gives background threads the chance to post their
        // results to the looper.
        settle(3000);
        // Robolectric records started activities instead of launching them; this reads the one
        // MainActivity asked for, if any.
        Intent next = shadowOf(main).getNextStartedActivity();
        // Only the app's sign-in screen is followed; any other started activity is ignored.
        if (next != null && BootstrapAuthenticatorActivity.class.getName().equals(next.getComponent().getClassName())) {
            // Built with the recorded intent, so the sign-in screen receives the extras
            // MainActivity gave it.
            Activity login = Robolectric.buildActivity(BootstrapAuthenticatorActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.et_email)).setText(System.getProperty("user", "demo"));
            ((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("password", "demo123"));
            // Captured before the click, so the screenshot shows the filled form.
            show("sign-in", login);
            login.findViewById(R.id.b_signin).performClick();
            // A longer wait for the sign-in request and the loading that follows it.
            settle(5000);
        }
        show("main", main);
    }

    /**
     * Idles the main looper every 50 ms until the time runs out; unlike a single idle, this gives
     * other threads time to post work in between.
     */
    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        print(root, "");
        // The size comes from the decor view's layout, so the view must already be laid out, which
        // setup does; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // One file per screen name, overwritten on each run and relative to the working directory.
        File file = new File("target/screen-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Invisible and gone subtrees are skipped entirely, so hidden text never prints.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only TextViews with text print, including buttons and edit fields since they extend
        // TextView; each level deeper adds two spaces of indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
