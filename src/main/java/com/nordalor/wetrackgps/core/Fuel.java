/*
 * Serializable read-only record holding lat and lng doubles, the int co, the strings roname, lo,
 * cn and cp, and the double sp. It has no setters or constructor arguments, so an instance made
 * with new keeps zeros and nulls.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;

public class Fuel implements Serializable {

    private double lat;
    private double lng;
    private int co;
    private String roname;
    private String lo;
    private String cn;
    private String cp;
    private double sp;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getCo() {
        return co;
    }

    public String getRoname() {
        return roname;
    }

    public String getLo() {
        return lo;
    }

    public String getCn() {
        return cn;
    }

    public String getCp() {
        return cp;
    }

    public double getSp() {
        return sp;
    }
}
