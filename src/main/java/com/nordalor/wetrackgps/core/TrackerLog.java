package com.nordalor.wetrackgps.core;

import java.io.Serializable;

public class TrackerLog implements Serializable {

    private long t;
    private float lat;
    private float lon;
    private int s;
    private int c;
    private int a;
    private double tOdoKm;
    private long st;
    private long et;
    private float slat;
    private float slon;
    private float elat;
    private float elon;
    private double km;
    /**
     * slco and elco start as the text Loading..., so a reader sees that placeholder until setSlco
     * or setElco replaces it.
     */
    private String slco = "Loading...";
    private String elco = "Loading...";

    public long getT() {
        return t;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public int getS() {
        return s;
    }

    public int getC() {
        return c;
    }

    public int getA() {
        return a;
    }

    public double gettOdoKm() {
        return tOdoKm;
    }

    public long getSt() {
        return st;
    }

    public long getEt() {
        return et;
    }

    public float getSlat() {
        return slat;
    }

    public float getSlon() {
        return slon;
    }

    public float getElat() {
        return elat;
    }

    public float getElon() {
        return elon;
    }

    public double getKm() {
        return km;
    }

    public String getSlco() {
        return slco;
    }

    public String getElco() {
        return elco;
    }

    public void settOdoKm(double tOdoKm) {
        this.tOdoKm = tOdoKm;
    }

    public void setSlco(String slco) {
        this.slco = slco;
    }

    public void setElco(String elco) {
        this.elco = elco;
    }
}
