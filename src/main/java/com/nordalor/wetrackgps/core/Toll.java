/*
 * Serializable read-only toll record: a name, a location string, latitude and longitude doubles,
 * and three rate doubles read through getters.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;

public class Toll implements Serializable {

    private String TollName;
    private String Location;
    private double Latitude;
    private double Longitude;
    /**
     * Rates are doubles, so fractional amounts are kept; with no setters they stay 0.0 on an
     * instance made with new.
     */
    private double LCVRate_single;
    private double MultiAxleRate_single;
    private double HCM_EME_Single;

    public String getTollName() {
        return TollName;
    }

    public String getLocation() {
        return Location;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLCVRate_single() {
        return LCVRate_single;
    }

    public double getMultiAxleRate_single() {
        return MultiAxleRate_single;
    }

    public double getHCM_EME_Single() {
        return HCM_EME_Single;
    }
}
