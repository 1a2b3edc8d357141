package com.nordalor.wetrackgps.authenticator;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.nordalor.wetrackgps.util.SafeAsyncTask;

/**
 * Signs out: removes every account of the app's type in the background.
 */
public class LogoutService {

    protected final Context context;
    protected final AccountManager accountManager;

    public LogoutService(final Context context, final AccountManager accountManager) {
        this.context = context;
        this.accountManager = accountManager;
    }

    /**
     * Runs onSuccess on the main thread once the accounts are gone.
     */
    public void logout(final Runnable onSuccess) {
        new SafeAsyncTask<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (Account account : accountManager.getAccountsByType(BootstrapAccountAuthenticator.ACCOUNT_TYPE)) {
                    accountManager.removeAccountExplicitly(account);
                }
                return true;
            }

            @Override
            protected void onSuccess(Boolean removed) throws Exception {
                onSuccess.run();
            }
        }.execute();
    }
}
