/*
 * Serializable holder with plain getters and setters for st, lat, lon, slco and diff; no value is
 * checked or derived from another.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;

public class FuelRefillData implements Serializable {

    private long st;
    private float lat;
    private float lon;
    /**
     * slco starts as Loading..., so getSlco returns that placeholder rather than null until
     * setSlco replaces it.
     */
    private String slco = "Loading...";
    private double diff;

    public long getSt() {
        return st;
    }

    public void setSt(long st) {
        this.st = st;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public String getSlco() {
        return slco;
    }

    public void setSlco(String slco) {
        this.slco = slco;
    }

    public double getDiff() {
        return diff;
    }

    public void setDiff(double diff) {
        this.diff = diff;
    }
}
