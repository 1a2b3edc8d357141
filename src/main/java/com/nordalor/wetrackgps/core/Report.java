/*
 * Serializable record of report figures for one asset: account and asset ids, lplate, the arrays
 * acc, accidle, km, sp and os, and a total.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;

public class Report implements Serializable {

    private int AccountId;
    private int AssetId;
    private String lplate;
    /**
     * acc and accidle hold longs while km, sp and os hold ints, so values above 2147483647 fit
     * only in the first two.
     */
    private long acc[];
    private long accidle[];
    private int km[];
    private int sp[];
    private int os[];
    /**
     * total is stored as given and is not summed from the arrays.
     */
    private int total;

    /**
     * Array getters and setters hand over the array reference itself, so changing an element of a
     * returned array changes this Report too.
     */
    public long[] getAccidle() {
        return accidle;
    }

    public void setAccidle(long[] accidle) {
        this.accidle = accidle;
    }

    public int[] getSp() {
        return sp;
    }

    public void setSp(int[] sp) {
        this.sp = sp;
    }

    public int[] getOs() {
        return os;
    }

    public void setOs(int[] os) {
        this.os = os;
    }

    public int getAssetId() {
        return AssetId;
    }

    public void setAssetId(int assetId) {
        AssetId = assetId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    public int getAccountId() {
        return AccountId;
    }

    public void setAccountId(int accountId) {
        AccountId = accountId;
    }

    public String getLplate() {
        return lplate;
    }

    public void setLplate(String lplate) {
        this.lplate = lplate;
    }

    public int[] getKm() {
        return km;
    }

    public void setKm(int[] km) {
        this.km = km;
    }

    public long[] getAcc() {
        return acc;
    }

    public void setAcc(long[] acc) {
        this.acc = acc;
    }
}
