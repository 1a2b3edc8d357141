/*
 * Realm-persisted driver record linked to an account and an asset, holding the name, three phone
 * numbers, dlno, dlexp, address and desc as strings. Each accessor reads or writes its field
 * directly, with no validation or formatting.
 */
package com.nordalor.wetrackgps.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RDriver extends RealmObject {
    /**
     * Primary key, so Realm keeps id unique among stored RDriver objects, and this class only
     * reads it.
     */
    @PrimaryKey
    private int id;
    private int AccountId;
    private int AssetId;
    private String AssetName;
    private String name;
    private String phone1;
    private String phone2;
    private String phone3;
    private String dlno;
    /**
     * dlexp is a String, not a Date, so it keeps whatever format the caller supplies and nothing
     * here parses it.
     */
    private String dlexp;
    private String address;
    private String desc;

    /**
     * Realm needs this no-argument constructor; because it sets nothing, the int fields start at 0
     * and the strings at null.
     */
    public RDriver() {
    }

    public int getId() {
        return id;
    }

    public void setAssetId(int assetId) {
        AssetId = assetId;
    }

    public void setAccountId(int accountId) {
        AccountId = accountId;
    }

    public String getAssetName() {
        return AssetName;
    }

    public void setAssetName(String assetName) {
        AssetName = assetName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getDlno() {
        return dlno;
    }

    public void setDlno(String dlno) {
        this.dlno = dlno;
    }

    public String getDlexp() {
        return dlexp;
    }

    public void setDlexp(String dlexp) {
        this.dlexp = dlexp;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
