/*
 * Wraps a results list of Report, which stays null until something fills it.
 */
package com.nordalor.wetrackgps.core;

import java.util.List;

public class ReportWrapper {

    private List<Report> results;

    public List<Report> getResults() {
        return results;
    }
}
