/*
 * Holds a results list and a single tracker; each getter returns null until its field is filled.
 */
package com.nordalor.wetrackgps.core;

import java.util.List;

public class TrackerWrapper {

    private List<Tracker> results;
    private Tracker tracker;

    public List<Tracker> getResults() {
        return results;
    }

    public Tracker getTracker() {
        return tracker;
    }
}
