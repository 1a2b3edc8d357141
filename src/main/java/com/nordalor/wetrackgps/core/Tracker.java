/*
 * Serializable snapshot of one tracker. It has identity fields and ownerName, a last position with
 * speed, course and datetime, and the int fields acc, satenum, gsm, charging and voltage. It also
 * holds odo, engineHrs and fuel values, a free-form attribute map, string fields from accTotal to
 * fRefillTotal beside startDate and endDate, and lists of refill, speed-frequency and log entries.
 * TrackerWrapper carries it singly or in a list, and TrackerService.setCommandODO sends a whole
 * Tracker as a request body. Apart from setLplate and incUpdateIndex, each method only reads or
 * writes one field.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker implements Serializable {

    private int id;
    private int AccountId;
    private String name;
    private int type;
    private String ownerName;
    private String caddress;
    private String updatedAt;
    private String tags;
    /**
     * odo is a double set by setOdo. Because setCommandODO posts the whole object, it travels
     * together with every other field.
     */
    private double odo;
    /**
     * engineHrs and engineHrsT are longs with getters only, so fractions cannot be held.
     */
    private long engineHrs;
    private long engineHrsT;
    private int sensor;
    private double fuel;
    private double fuel2;
    /**
     * Starts as an empty HashMap, so on a new instance getLastDeviceAttribute returns a map, not
     * null. The getter hands out this same map, so a caller's changes show up here. Its Object
     * values must be Serializable when the Tracker is serialized, or writeObject throws
     * NotSerializableException.
     */
    private Map<String, Object> lastDeviceAttribute = new HashMap<>();
    private int course;
    private int speed;
    /**
     * latitude and longitude are doubles here, while TrackerLog keeps its coordinates as floats
     * with about seven significant digits.
     */
    private double latitude;
    private double longitude;
    private String datetime;
    private int aType;
    private String dType;
    private int acc;
    private int satenum;
    private int gsm;
    private int charging;
    private int voltage;
    /**
     * Starts at 0, and within this class only incUpdateIndex moves it; past Integer.MAX_VALUE it
     * wraps to Integer.MIN_VALUE.
     */
    private int updateIndex;
    private String startDate;
    private String endDate;
    /**
     * The fields from accTotal to fRefillTotal are Strings, stored and returned as given with no
     * parsing or arithmetic here.
     */
    private String accTotal;
    private String idleAccTotal;
    private String overSpeed;
    private String overSpeedKM;
    private String stopCount;
    private String stopcounttimeStr;
    private String timeTotal;
    private String totalKM;
    private String fConsumptionTotal;
    private String fRefillTotal;
    /**
     * These three lists are kept by reference: setters store the caller's list and getters return
     * it, so edits on either side are shared. Serializing a Tracker also writes every element.
     */
    private List<FuelRefillData> fRefillData;
    private List<SpeedFrequencyData> speedFrequencyData;
    private List<TrackerLog> trackerLogs;

    public int getId() {
        return id;
    }

    public int getAccountId() {
        return AccountId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCaddress() {
        return caddress;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getTags() {
        return tags;
    }

    public double getOdo() {
        return odo;
    }

    public long getEngineHrs() {
        return engineHrs;
    }

    public long getEngineHrsT() {
        return engineHrsT;
    }

    public int getSensor() {
        return sensor;
    }

    public double getFuel() {
        return fuel;
    }

    public double getFuel2() {
        return fuel2;
    }

    public Map<String, Object> getLastDeviceAttribute() {
        return lastDeviceAttribute;
    }

    public int getSpeed() {
        return speed;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getAcc() {
        return acc;
    }

    public int getSatenum() {
        return satenum;
    }

    public int getGsm() {
        return gsm;
    }

    public int getCharging() {
        return charging;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getUpdateIndex() {
        return updateIndex;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getAccTotal() {
        return accTotal;
    }

    public String getIdleAccTotal() {
        return idleAccTotal;
    }

    public String getOverSpeed() {
        return overSpeed;
    }

    public String getOverSpeedKM() {
        return overSpeedKM;
    }

    public String getStopCount() {
        return stopCount;
    }

    public String getStopcounttimeStr() {
        return stopcounttimeStr;
    }

    public String getTimeTotal() {
        return timeTotal;
    }

    public String getTotalKM() {
        return totalKM;
    }

    public String getfConsumptionTotal() {
        return fConsumptionTotal;
    }

    public String getfRefillTotal() {
        return fRefillTotal;
    }

    public List<FuelRefillData> getfRefillData() {
        return fRefillData;
    }

    public List<SpeedFrequencyData> getSpeedFrequencyData() {
        return speedFrequencyData;
    }

    public List<TrackerLog> getTrackerLogs() {
        return trackerLogs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOdo(double odo) {
        this.odo = odo;
    }

    public void setFuel(double fuel) {
        this.fuel = fuel;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setaType(int aType) {
        this.aType = aType;
    }

    public void setdType(String dType) {
        this.dType = dType;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }

    public void setSatenum(int satenum) {
        this.satenum = satenum;
    }

    public void setGsm(int gsm) {
        this.gsm = gsm;
    }

    public void setCharging(int charging) {
        this.charging = charging;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setAccTotal(String accTotal) {
        this.accTotal = accTotal;
    }

    public void setIdleAccTotal(String idleAccTotal) {
        this.idleAccTotal = idleAccTotal;
    }

    public void setOverSpeed(String overSpeed) {
        this.overSpeed = overSpeed;
    }

    public void setOverSpeedKM(String overSpeedKM) {
        this.overSpeedKM = overSpeedKM;
    }

    public void setStopCount(String stopCount) {
        this.stopCount = stopCount;
    }

    public void setStopcounttimeStr(String stopcounttimeStr) {
        this.stopcounttimeStr = stopcounttimeStr;
    }

    public void setTimeTotal(String timeTotal) {
        this.timeTotal = timeTotal;
    }

    public void setTotalKM(String totalKM) {
        this.totalKM = totalKM;
    }

    public void setfConsumptionTotal(String fConsumptionTotal) {
        this.fConsumptionTotal = fConsumptionTotal;
    }

    public void setfRefillTotal(String fRefillTotal) {
        this.fRefillTotal = fRefillTotal;
    }

    public void setfRefillData(List<FuelRefillData> fRefillData) {
        this.fRefillData = fRefillData;
    }

    public void setSpeedFrequencyData(List<SpeedFrequencyData> speedFrequencyData) {
        this.speedFrequencyData = speedFrequencyData;
    }

    public void setTrackerLogs(List<TrackerLog> trackerLogs) {
        this.trackerLogs = trackerLogs;
    }

    // The plate is the tracker's name.
    public void setLplate(String lplate) {
        // Overwrites the same field that setName writes, so the later of the two calls wins, and
        // getName returns it.
        name = lplate;
    }

    public void incUpdateIndex() {
        // Each call adds exactly one; for example, three calls on a new instance make
        // getUpdateIndex return 3.
        updateIndex++;
    }
}
