/*
 * Base for the app's Robolectric tests. Before each test it makes sure one BackendStandIn, loaded
 * from the example data file, is running for the whole JVM, points the app's server_url and
 * tracking_url preferences at its ports and empties the default Realm. Subclasses then use signIn
 * to place an account and session in the AccountManager, serverAnswers to swap the server for one
 * that fails, inIndia to run under a fixed zone, and waitFor to drive the main looper while the
 * app's background work completes.
 */
package com.nordalor.wetrackgps;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import io.realm.Realm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against one backend stand-in (example data) shared by the test JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Used both as the account type and as the auth token type in signIn.
     */
    protected static final String TYPE = "com.nordalor.wetrackgps";
    /**
     * Static and started only when null, so one instance serves every test class in the JVM;
     * changes that tests make through data() stay for later tests.
     */
    protected static BackendStandIn backend;
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (backend == null) {
            // Started once, lazily; its ports are read back through httpPort and socketPort rather
            // than fixed.
            backend = BackendStandIn.start(new File("stubs/backend/example-data.json"), 0, 0);
        }
        // Set before every test, so the URLs point at this backend even after serverAnswers
        // redirected server_url.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_url", "http://127.0.0.1:" + backend.httpPort())
                .putString("tracking_url", "http://127.0.0.1:" + backend.socketPort()).commit();
        // Realm must be initialised with the context before getDefaultInstance is called.
        Realm.init(app);
        ReflectionHelpers.<ThreadLocal<?>>getStaticField(Realm.class, "threadInstance").remove();  // screens of earlier tests hold theirs
        Realm realm = Realm.getDefaultInstance();
        // Deletes every object in one transaction, so trackers and documents cached by earlier
        // tests cannot show up; the instance is closed and each test opens its own.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
    }

    /** Stores the account that the sign-in screen would store, with a session from the stand-in. */
    protected Account signIn(String user, String password) throws Exception {
        // Posts to /api/login with the credentials in the query string and an empty body, since
        // the output stream is opened and closed at once.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.httpPort()
                + "/api/login?username=" + user + "&password=" + password).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        // The \A delimiter makes next() return the whole response body as one token; an error
        // status makes getInputStream throw, which fails the test.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject u = new JsonParser().parse(s.next()).getAsJsonObject();
            AccountManager am = AccountManager.get(app);
            Account account = new Account(user, TYPE);
            // Stores the password, the session token under the token type TYPE, and the account
            // id, type and group from the login reply as user data; a field missing from the reply
            // makes getAsString fail on the null.
            am.addAccountExplicitly(account, password, null);
            am.setAuthToken(account, TYPE, u.get("sessionToken").getAsString());
            am.setUserData(account, "accountID", u.get("accountID").getAsString());
            am.setUserData(account, "accountType", u.get("accountType").getAsString());
            am.setUserData(account, "group", u.get("group").getAsString());
            return account;
        }
    }

    /** Points the app's server_url at a server that answers every request with this HTTP status and "{}",
     * or, for status 0, at a closed port (a network failure). */
    protected void serverAnswers(int status) throws Exception {
        // For status 0, port 1 on loopback serves as the closed port.
        String url = "http://127.0.0.1:1";
        if (status != 0) {
            // Port 0 lets the system pick a free port, which is read back after start; the server
            // is never stopped and lives until the JVM ends.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ex -> {
                // A content length of 2 matches the two bytes of "{}".
                ex.sendResponseHeaders(status, 2);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write("{}".getBytes("UTF-8"));
                }
            });
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", url).commit();
    }

    protected interface Body {
        void run() throws Exception;
    }

    /** Runs the body with the device in India's zone (UTC+05:30), then puts the zone back. */
    protected static void inIndia(Body body) throws Exception {
        // The saved zone is put back in finally even when the body throws, so later tests keep the
        // JVM's zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            body.run();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Runs the main looper until the condition holds (background work of the app goes on meanwhile). */
    protected static void waitFor(BooleanSupplier condition) {
        // Waits up to 15 seconds per call; each round idles the main looper, checks the condition,
        // then sleeps 20 ms so background threads can post.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Fails with "timed out" once the deadline has passed, though the condition is always
            // checked once more after the last idle.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
