/*
 * Serializable pair of a list of float lists and a color string, carried in Tracker's
 * speedFrequencyData list.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;
import java.util.List;

public class SpeedFrequencyData implements Serializable {

    private List<List<Float>> data;
    private String color;

    public List<List<Float>> getData() {
        return data;
    }

    public String getColor() {
        return color;
    }
}
