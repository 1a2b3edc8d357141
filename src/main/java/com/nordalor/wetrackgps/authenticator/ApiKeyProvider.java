package com.nordalor.wetrackgps.authenticator;

import android.accounts.AccountManager;
import android.accounts.AccountsException;
import android.app.Activity;

import java.io.IOException;

/**
 * Gives the auth token of the signed-in account, starting the sign-in screen when there is none.
 */
public class ApiKeyProvider {

    private final AccountManager accountManager;

    public ApiKeyProvider(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * Blocks until the token is known, so call it off the main thread. Throws
     * OperationCanceledException when the user leaves the sign-in screen.
     */
    public String getAuthKey(final Activity activity) throws AccountsException, IOException {
        return accountManager.getAuthTokenByFeatures(BootstrapAccountAuthenticator.ACCOUNT_TYPE,
                BootstrapAccountAuthenticator.ACCOUNT_TYPE, new String[0], activity, null, null, null, null)
                .getResult().getString(AccountManager.KEY_AUTHTOKEN);
    }
}
