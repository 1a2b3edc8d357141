/*
 * Answers binds for the authenticator action only. It hands the account manager the binder of one
 * BootstrapAccountAuthenticator, created on the first matching bind and reused for later binds to
 * this service instance; a null intent or any other action gets no binder.
 */
package com.nordalor.wetrackgps.authenticator;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binds the system's account manager to {@link BootstrapAccountAuthenticator}.
 */
public class AccountAuthenticatorService extends Service {

    private BootstrapAccountAuthenticator authenticator;

    @Override
    public IBinder onBind(final Intent intent) {
        if (intent == null || !AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction())) {
            return null;
        }
        if (authenticator == null) {
            authenticator = new BootstrapAccountAuthenticator(this);
        }
        return authenticator.getIBinder();
    }
}
