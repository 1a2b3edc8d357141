/*
 * Holds the results list of TrackerLog entries that TrackerLogService calls return.
 */
package com.nordalor.wetrackgps.core;

import java.util.List;

public class TrackerLogWrapper {

    private List<TrackerLog> results;

    public List<TrackerLog> getResults() {
        return results;
    }
}
