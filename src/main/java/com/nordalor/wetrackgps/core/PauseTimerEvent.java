/*
 * Empty class with only a no-argument constructor; its instances carry no data.
 */
package com.nordalor.wetrackgps.core;

public class PauseTimerEvent {

    public PauseTimerEvent() {

    }
}
