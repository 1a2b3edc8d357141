package com.nordalor.wetrackgps.core;

/**
 * Posted by {@link TimerService} every second while the timer runs.
 */
public class TimerTickEvent {
    private final long millis;

    public TimerTickEvent(long millis) {
        this.millis = millis;
    }

    /**
     * The elapsed time as HH:MM:SS.
     */
    public String getFormattedTime() {
        long seconds = millis / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
