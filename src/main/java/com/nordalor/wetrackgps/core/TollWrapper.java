package com.nordalor.wetrackgps.core;

import java.util.List;

public class TollWrapper {
    // Field name matches the "d" key of the JSON payload, as in FuelWrapper
    private List<Toll> d;

    public List<Toll> getResults() {
        return d;
    }
}
