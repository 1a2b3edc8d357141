/*
 * Drives the timer service through two routes: start and stop go through startService and
 * stopService, while pause and resume are posted on the bus as events. showButtons turns two flags
 * into the visibility of the four buttons. Every tick rewrites the display and switches to the
 * started-and-running buttons.
 */
package com.nordalor.wetrackgps.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.nordalor.wetrackgps.R;
import com.nordalor.wetrackgps.core.PauseTimerEvent;
import com.nordalor.wetrackgps.core.ResumeTimerEvent;
import com.nordalor.wetrackgps.core.TimerService;
import com.nordalor.wetrackgps.core.TimerTickEvent;
import com.squareup.otto.Subscribe;

/**
 * Start, pause, resume and stop for {@link TimerService}, with the elapsed time from its ticks.
 */
public class BootstrapTimerActivity extends BootstrapFragmentActivity implements View.OnClickListener {

    @BindView(R.id.chronometer) protected TextView chronometer;
    @BindView(R.id.start) protected Button start;
    @BindView(R.id.stop) protected Button stop;
    @BindView(R.id.pause) protected Button pause;
    @BindView(R.id.resume) protected Button resume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button fields are bound inside setContentView, so this call must come before the
        // listeners are attached.
        setContentView(R.layout.bootstrap_timer);
        setTitle("Timer");
        start.setOnClickListener(this);
        stop.setOnClickListener(this);
        pause.setOnClickListener(this);
        resume.setOnClickListener(this);
        // At first only start shows; with started false, the other three buttons are hidden.
        showButtons(false, false);
    }

    @Override
    public void onClick(View v) {
        if (v == start) {
            startService(new Intent(this, TimerService.class));
            showButtons(true, true);
        } else if (v == pause) {
            eventBus.post(new PauseTimerEvent());
            // Paused: stop and resume show, and pause hides.
            showButtons(true, false);
        } else if (v == resume) {
            eventBus.post(new ResumeTimerEvent());
            showButtons(true, true);
        } else if (v == stop) {
            stopService(new Intent(this, TimerService.class));
            // A zero tick event supplies the reset display in the same format that real ticks use.
            chronometer.setText(new TimerTickEvent(0).getFormattedTime());
            showButtons(false, false);
        }
    }

    @Subscribe
    public void onTimerTick(TimerTickEvent event) {
        chronometer.setText(event.getFormattedTime());
        // A screen opened while the timer runs starts with only start showing; the next tick
        // switches it to the running buttons.
        showButtons(true, true);
    }

    /**
     * (false,false) shows start only; (true,true) shows stop and pause; (true,false) shows stop
     * and resume. No caller passes (false,true).
     */
    private void showButtons(boolean started, boolean running) {
        start.setVisibility(started ? View.GONE : View.VISIBLE);
        stop.setVisibility(started ? View.VISIBLE : View.GONE);
        pause.setVisibility(running ? View.VISIBLE : View.GONE);
        resume.setVisibility(started && !running ? View.VISIBLE : View.GONE);
    }
}
