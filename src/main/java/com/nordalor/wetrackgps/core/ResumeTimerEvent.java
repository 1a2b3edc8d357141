/*
 * Carries no data; TimerService resumes its count when one is posted.
 */
package com.nordalor.wetrackgps.core;

public class ResumeTimerEvent {

    public ResumeTimerEvent() {

    }
}
