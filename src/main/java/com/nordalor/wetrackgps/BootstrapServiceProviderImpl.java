package com.nordalor.wetrackgps;

import android.accounts.AccountsException;
import android.app.Activity;

import com.nordalor.wetrackgps.authenticator.ApiKeyProvider;
import com.nordalor.wetrackgps.core.BootstrapService;

import java.io.IOException;

import retrofit2.Retrofit;

/**
 * Makes sure an account is signed in (starting the sign-in screen when none is), then hands out a
 * service on the rest adapter, which sends that account's token.
 */
public class BootstrapServiceProviderImpl implements BootstrapServiceProvider {
    private final Retrofit restAdapter;
    private final ApiKeyProvider keyProvider;

    public BootstrapServiceProviderImpl(Retrofit restAdapter, ApiKeyProvider keyProvider) {
        this.restAdapter = restAdapter;
        this.keyProvider = keyProvider;
    }

    /**
     * Blocks while the user signs in, so call it off the main thread.
     */
    @Override
    public BootstrapService getService(final Activity activity) throws IOException, AccountsException {
        keyProvider.getAuthKey(activity);
        return new BootstrapService(restAdapter);
    }
}
