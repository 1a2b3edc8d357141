/*
 * Holds the load list; getResults is null if the response carried no results.
 */
package com.nordalor.wetrackgps.core;

import java.util.List;

public class LoadWrapper {

    private List<Load> results;

    public List<Load> getResults() {
        return results;
    }

}
