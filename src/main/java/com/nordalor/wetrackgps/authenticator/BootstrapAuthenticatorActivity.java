/*
 * Collects an email and password and sends them to BootstrapService.authenticate in a
 * SafeAsyncTask. On a successful reply with a user body, it records an account for the email with
 * the password, the user's session token and three user-data fields. The authenticator launches it
 * with an AccountAuthenticatorResponse extra: onCreate tells that response the request is in
 * progress, and finish is where the response is answered, with the login result if one was built
 * and a cancel error otherwise. Opened without that extra, it still signs in but only sets its
 * activity result.
 */
package com.nordalor.wetrackgps.authenticator;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.BootstrapService;
import com.nordalor.wetrackgps.core.User;
import com.nordalor.wetrackgps.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Sign-in screen. Good credentials store the account with its session token and user data and
 * answer the account manager's request; anything else stores nothing.
 */
public class BootstrapAuthenticatorActivity extends AppCompatActivity {

    @Inject BootstrapService bootstrapService;
    @Inject Bus bus;

    /**
     * Taken from the intent in onCreate and cleared in finish, so the account manager gets at most
     * one answer from this screen.
     */
    private AccountAuthenticatorResponse response;
    /**
     * Stays null until a login succeeds; finish uses that to choose between result and cancel.
     */
    private Bundle loginResult;
    private EditText emailText;
    private EditText passwordText;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first so bootstrapService is set before any click can reach handleLogin.
        BootstrapApplication.component().inject(this);
        response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (response != null) {
            // Tells the account manager that its request is now waiting on this screen.
            response.onRequestContinued();
        }
        setContentView(R.layout.login_activity);
        emailText = (EditText) findViewById(R.id.et_email);
        passwordText = (EditText) findViewById(R.id.et_password);
        errorText = (TextView) findViewById(R.id.tv_login_error);
        findViewById(R.id.b_signin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLogin();
            }
        });
    }

    private void handleLogin() {
        // The email is trimmed but the password is kept as typed, so surrounding spaces count as
        // part of it.
        final String email = emailText.getText().toString().trim();
        final String password = passwordText.getText().toString();
        // Both fields must be non-empty; the error goes on the email field when it is empty,
        // otherwise on the password field, and no request is sent.
        if (email.isEmpty() || password.isEmpty()) {
            (email.isEmpty() ? emailText : passwordText).setError(getString(R.string.auth_login_required));
            return;
        }
        // Clears the message from any earlier attempt before the new request.
        errorText.setText(null);
        new SafeAsyncTask<User>() {
            @Override
            public User call() throws Exception {
                // execute makes the call synchronously inside this task.
                Response<User> r = bootstrapService.authenticate(email, password).execute();
                // A reply outside 200–299, such as a 401, or a successful reply with no body,
                // becomes null rather than an exception, so onSuccess shows the failed-login
                // message; thrown errors go to onException.
                return r.isSuccessful() ? r.body() : null;
            }

            @Override
            protected void onSuccess(User user) throws Exception {
                if (user == null) {
                    showError(getString(R.string.auth_login_failed));
                    return;
                }
                final String type = BootstrapAccountAuthenticator.ACCOUNT_TYPE;
                // The account is named by the trimmed email.
                final Account account = new Account(email, type);
                final AccountManager accountManager = AccountManager.get(BootstrapAuthenticatorActivity.this);
                // If the account already exists, this call leaves it as it is, while the token and
                // data below still overwrite the stored values.
                accountManager.addAccountExplicitly(account, password, null);
                // Cached under the same string as token type, which is what getAuthToken and the
                // request interceptor later peek.
                accountManager.setAuthToken(account, type, user.getSessionToken());
                // User data holds only strings, so the id is stored as text; for example 42 is
                // stored as "42".
                accountManager.setUserData(account, "accountID", String.valueOf(user.getAccountID()));
                accountManager.setUserData(account, "accountType", user.getAccountType());
                accountManager.setUserData(account, "group", user.getGroup());
                // Building loginResult is what makes finish report success instead of cancel.
                loginResult = new Bundle();
                loginResult.putString(AccountManager.KEY_ACCOUNT_NAME, email);
                loginResult.putString(AccountManager.KEY_ACCOUNT_TYPE, type);
                loginResult.putString(AccountManager.KEY_AUTHTOKEN, user.getSessionToken());
                // setResult serves callers that started this screen for a result; finish then
                // answers the account manager.
                setResult(RESULT_OK, new Intent().putExtras(loginResult));
                finish();
            }

            @Override
            protected void onException(Exception e) throws RuntimeException {
                // The base handling runs first; the user then sees a general error, different from
                // the rejected-credentials message.
                super.onException(e);
                showError(getString(R.string.auth_login_error));
            }
        }.execute();
    }

    private void showError(String message) {
        errorText.setText(message);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Answers the account manager: the new account, or cancelled when the user left.
     */
    @Override
    public void finish() {
        // Every exit passes through here, a back press as well as a success; with no login result
        // the waiting token request receives a cancel.
        if (response != null) {
            if (loginResult != null) {
                response.onResult(loginResult);
            } else {
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Clearing the response keeps a second finish call from answering twice.
            response = null;
        }
        super.finish();
    }
}
