/*
 * Realm-persisted snapshot of one tracker. It holds identity fields (id, AssetId, AccountId, imei,
 * lplate), position and motion (lat, lon, speed, course, odo), device status kept as ints, fuel
 * and sensor readings, and address strings. The constructor fills in defaults, so a new, unmanaged
 * object has empty address strings rather than null, and aType set to 1. The accessors copy values
 * in and out unchanged, and none of them derives one field from another.
 */
package com.nordalor.wetrackgps.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RTracker extends RealmObject {

    private int AssetId;
    private int AccountId;
    private String lplate;
    private int type;
    private String dType;
    private int aType;
    private boolean geocoding;
    /**
     * Primary key, declared after other fields; Realm keeps it unique among stored RTracker
     * objects, and setId assigns it.
     */
    @PrimaryKey
    private int id;
    private String ownerName;
    private String imei;
    /**
     * engineHrs and engineHrsT are long, so values above the int limit of 2,147,483,647 still fit.
     */
    private long engineHrs;
    private long engineHrsT;
    private int speed;
    private double odo;
    private String active;
    /**
     * lat and lon are primitive doubles, so an unset position reads as 0.0, never null.
     */
    private double lat;
    private double lon;
    private int oil;
    private int defence;
    private int sensor;
    private int dgps;
    private int acc;
    private int course;
    private int alarm;
    private int charging;
    private int satenum;
    private int gps;
    private int gsm;
    private double fuel;
    private double fuel2;
    private int voltage;
    private String address;
    /**
     * caddress is kept apart from address, and only caddress has accessors here; both start as
     * empty strings.
     */
    private String caddress;
    /**
     * dTime and updatedAt are Strings, so they keep whatever format the caller writes, and nothing
     * here parses or compares them.
     */
    private String dTime;
    private String updatedAt;
    private String tags;
    private double llst1;
    private double llst2;
    private double dtemp;


    /**
     * Sets defaults that differ from Java's own: aType becomes 1 instead of 0, and address and
     * caddress become "" instead of null, so getCaddress on a new tracker returns an empty string.
     * The zero and false assignments match Java's defaults and only make the starting state
     * explicit.
     */
    public RTracker() {
        aType = 1;
        acc = 0;
        satenum = 0;
        gsm = 0;
        charging = 0;
        voltage = 0;
        address = "";
        caddress = "";
        geocoding = false;
    }

    public int getAssetId() {
        return AssetId;
    }

    public void setAssetId(int assetId) {
        // The field and the parameter differ only in letter case, so this plain assignment targets
        // the field.
        AssetId = assetId;
    }

    public void setId(int id) {
        this.id = id;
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

    public double getOdo() {
        return odo;
    }

    public void setOdo(double odo) {
        this.odo = odo;
    }

    public long getEngineHrs() {
        return engineHrs;
    }

    public void setEngineHrs(long engineHrs) {
        this.engineHrs = engineHrs;
    }

    public long getEngineHrsT() {
        return engineHrsT;
    }

    public void setEngineHrsT(long engineHrsT) {
        this.engineHrsT = engineHrsT;
    }

    public int getSensor() {
        return sensor;
    }

    public void setSensor(int sensor) {
        this.sensor = sensor;
    }

    public double getFuel() {
        return fuel;
    }

    public void setFuel(double fuel) {
        this.fuel = fuel;
    }

    public double getFuel2() {
        return fuel2;
    }

    public void setFuel2(double fuel2) {
        this.fuel2 = fuel2;
    }

    /**
     * The accessor names keep the field's lowercase second letter, as in getdType, getaType and
     * getdTime, so renaming one changes the name its callers use.
     */
    public String getdType() {
        return dType;
    }

    public void setdType(String dType) {
        this.dType = dType;
    }

    public int getaType() {
        return aType;
    }

    public void setaType(int aType) {
        this.aType = aType;
    }

    public String getdTime() {
        return dTime;
    }

    public void setdTime(String dTime) {
        this.dTime = dTime;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }


    public int getSatenum() {
        return satenum;
    }

    public void setSatenum(int satenum) {
        this.satenum = satenum;
    }

    public int getGsm() {
        return gsm;
    }

    public void setGsm(int gsm) {
        this.gsm = gsm;
    }

    public int getCharging() {
        return charging;
    }

    public void setCharging(int charging) {
        this.charging = charging;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public int getType() {
        return type;
    }

    public String getCaddress() {
        return caddress;
    }

    public void setCaddress(String caddress) {
        this.caddress = caddress;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * tags is a single String that the constructor leaves unset, so a new tracker returns null
     * here.
     */
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public double getLlst1() {
        return llst1;
    }

    public void setLlst1(double llst1) {
        this.llst1 = llst1;
    }

    public double getLlst2() {
        return llst2;
    }

    public void setLlst2(double llst2) {
        this.llst2 = llst2;
    }

    /**
     * dtemp gets no default in the constructor, so a new tracker reports 0.0.
     */
    public double getDtemp() {
        return dtemp;
    }

    public void setDtemp(double dtemp) {
        this.dtemp = dtemp;
    }
}
