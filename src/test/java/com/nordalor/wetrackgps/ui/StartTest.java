/*
 * Covers start-up and sign-in: which screen MainActivity leads to with no account, a valid session
 * or a rejected one. nextStarted polls until the main activity has asked to start another one,
 * because the session check ends asynchronously. signInScreen fills in and submits the sign-in
 * form, and each test then checks the stored account, the error shown or the next screen. The last
 * test opens the About dialog and logs out from the options menu.
 */
package com.nordalor.wetrackgps.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalor.wetrackgps.AppTestBase;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.authenticator.BootstrapAuthenticatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    private Intent nextStarted(MainActivity main) {
        final Intent[] next = new Intent[1];
        // Each call of getNextStartedActivity consumes the recorded intent, so the lambda keeps
        // what it finds in the array instead of calling again.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    private BootstrapAuthenticatorActivity signInScreen(Intent intent, String user, String password) {
        BootstrapAuthenticatorActivity login = Robolectric.buildActivity(BootstrapAuthenticatorActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click only starts the sign-in; callers wait for its result.
        login.findViewById(R.id.b_signin).performClick();
        return login;
    }

    @Test
    public void noAccountLeadsToSignInAndGoodCredentialsShowTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = nextStarted(main);
        assertEquals(BootstrapAuthenticatorActivity.class.getName(), intent.getComponent().getClassName());

        BootstrapAuthenticatorActivity login = signInScreen(intent, "demo", "demo123");
        // A successful sign-in finishes the login activity, and only then are the account and its
        // data checked.
        waitFor(login::isFinishing);
        AccountManager am = AccountManager.get(app);
        Account account = am.getAccountsByType(TYPE)[0];
        // The account carries the server's accountID, accountType and group as user data, plus a
        // stored auth token.
        assertEquals("42", am.getUserData(account, "accountID"));
        assertEquals("owner", am.getUserData(account, "accountType"));
        assertEquals("A", am.getUserData(account, "group"));
        assertNotNull(am.peekAuthToken(account, TYPE));

        waitFor(() -> main.findViewById(R.id.vp_pages) != null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_pages);
        // With the sign-in done, the main activity that is still open shows its pager with 2
        // pages.
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void wrongPasswordShowsAnErrorAndStoresNothing() {
        BootstrapAuthenticatorActivity login = signInScreen(new Intent(app, BootstrapAuthenticatorActivity.class), "demo", "nope");
        TextView error = (TextView) login.findViewById(R.id.tv_login_error);
        // The error text appears after the server answers, so the test waits for it and then
        // checks that no account was added.
        waitFor(() -> error.getText().length() > 0);
        assertEquals(0, AccountManager.get(app).getAccountsByType(TYPE).length);
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        BootstrapAuthenticatorActivity login = signInScreen(new Intent(app, BootstrapAuthenticatorActivity.class), "demo", "");
        // Only the empty password field gets an error; the filled email field has none.
        assertNotNull(((EditText) login.findViewById(R.id.et_password)).getError());
        assertNull(((EditText) login.findViewById(R.id.et_email)).getError());
    }

    @Test
    public void validSessionShowsTheCarousel() throws Exception {
        signIn("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.vp_pages) != null);
        // With a valid session, no other activity is started once the pages show.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void invalidSessionLogsOutAndLeadsToSignIn() throws Exception {
        Account account = signIn("demo", "demo123");
        AccountManager.get(app).setAuthToken(account, TYPE, "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = nextStarted(main);
        assertEquals(BootstrapAuthenticatorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, AccountManager.get(app).getAccountsByType(TYPE).length);

        // An error answer to the session check is no valid session either.
        signIn("demo", "demo123");
        // The token is valid this time, but the session check is answered with status 401, which
        // must be handled like the expired token above.
        serverAnswers(401);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(BootstrapAuthenticatorActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals(0, AccountManager.get(app).getAccountsByType(TYPE).length);
    }

    @Test
    public void menuShowsAboutAndLogoutLeadsBackToSignIn() throws Exception {
        signIn("demo", "demo123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.vp_pages) != null);
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.logout));
        shadowOf(main).clickMenuItem(R.id.about);
        // Clicking About shows an AlertDialog, taken as the latest dialog the shadow recorded,
        // whose message is the version line.
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("App Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        shadowOf(main).clickMenuItem(R.id.logout);
        Intent intent = nextStarted(main);
        assertEquals(BootstrapAuthenticatorActivity.class.getName(), intent.getComponent().getClassName());
        // Logout leads back to sign-in and removes every account of this type.
        assertEquals(0, AccountManager.get(app).getAccountsByType(TYPE).length);
    }
}
