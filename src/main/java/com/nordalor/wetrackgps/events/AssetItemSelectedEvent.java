/*
 * Immutable event that carries one tracker id, fixed when it is built and read through
 * getTrackerID.
 */
package com.nordalor.wetrackgps.events;

public class AssetItemSelectedEvent {
    private final int trackerID;

    public AssetItemSelectedEvent(int trackerID) {
        this.trackerID = trackerID;
    }

    public int getTrackerID() {
        return trackerID;
    }
}
