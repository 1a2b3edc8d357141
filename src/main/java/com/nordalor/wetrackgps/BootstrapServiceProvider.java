package com.nordalor.wetrackgps;

import android.accounts.AccountsException;
import android.app.Activity;

import com.nordalor.wetrackgps.core.BootstrapService;

import java.io.IOException;

/**
 * Defines a service for obtaining an instance of {@link com.nordalor.wetrackgps.core.BootstrapService}.
 */
public interface BootstrapServiceProvider {
    /**
     * Returns an instance of {@link com.nordalor.wetrackgps.core.BootstrapService}.
     *
     * @param context The current activity
     * @return A {@link com.nordalor.wetrackgps.core.BootstrapService} instance
     */
    BootstrapService getService(Activity context) throws IOException, AccountsException;
}
