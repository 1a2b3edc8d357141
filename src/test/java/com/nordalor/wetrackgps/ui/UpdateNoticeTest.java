/*
 * Checks the update notice on the main screen. Each test sets latestVersion in the backend data,
 * starts MainActivity and waits for its update check to finish. It then inspects the latest
 * AlertDialog: titled "Update Available" for version 2, and absent for version 1.
 */
package com.nordalor.wetrackgps.ui;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.nordalor.wetrackgps.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateNoticeTest extends AppTestBase {

    /** Starts the main screen while the stand-in's latest version is the given one; returns once its check has run. */
    private void startWithLatestVersion(int version) throws Exception {
        signIn("demo", "demo123");
        // The previous value is kept so the finally block can restore it even when starting the
        // activity throws, and later tests see the original data.
        JsonElement old = backend.data().get("latestVersion");
        backend.data().addProperty("latestVersion", version);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Polls the Future held in checkUpdate's private field "future", read by reflection,
            // until the check has finished.
            waitFor(() -> ((Future<?>) ReflectionHelpers.getField(main.checkUpdate, "future")).isDone());
        } finally {
            backend.data().add("latestVersion", old);
        }
        // The pause and the idle let work that the check posted to the main looper run, so any
        // dialog exists before the assertions.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewerVersionShowsUpdateAvailable() throws Exception {
        startWithLatestVersion(2);
        assertEquals("Update Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        startWithLatestVersion(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
