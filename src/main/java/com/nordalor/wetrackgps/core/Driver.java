/*
 * Serializable record of a driver: account and asset ids, a name, three phone slots, dlno and
 * dlexp strings, an address and desc. Getters read each field and setters write most of them.
 * There is no other logic, and a new instance starts with zeros and nulls.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;

public class Driver implements Serializable {

    private int id;
    private int AccountId;
    private int AssetId;
    private String name;
    private String phone1;
    private String phone2;
    private String phone3;
    private String dlno;
    /**
     * Kept as a String, so no date parsing or checking happens in this class.
     */
    private String dlexp;
    private String address;
    private String desc;

    public int getId() {
        return id;
    }

    public int getAccountId() {
        return AccountId;
    }

    public int getAssetId() {
        return AssetId;
    }

    public String getName() {
        return name;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public String getDlno() {
        return dlno;
    }

    public String getDlexp() {
        return dlexp;
    }

    public String getAddress() {
        return address;
    }

    public String getDesc() {
        return desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAssetId(int assetId) {
        // Writes the capitalized field AssetId; the lower-case parameter name keeps the two apart
        // without this.
        AssetId = assetId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public void setDlno(String dlno) {
        this.dlno = dlno;
    }

    public void setDlexp(String dlexp) {
        this.dlexp = dlexp;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
