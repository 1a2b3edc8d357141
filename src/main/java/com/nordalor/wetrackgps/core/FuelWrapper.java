package com.nordalor.wetrackgps.core;

import java.util.List;

public class FuelWrapper {
    // Field name matches the "d" key of the JSON payload
    private List<Fuel> d;

    public List<Fuel> getResults() {
        return d;
    }
}
