package com.nordalor.wetrackgps.ui;

import android.os.Bundle;

import com.nordalor.wetrackgps.BootstrapApplication;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * A {@link BootstrapActivity} that also holds the bus in eventBus.
 */
public abstract class BootstrapFragmentActivity extends BootstrapActivity {

    @Inject Bus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootstrapApplication.component().inject(this);
    }
}
