/*
 * Realm-persisted record that ties a document entry to an asset through AssetId and AssetName, and
 * holds a due date, interval, terms, notifyDays, amount, note and a file URL. Each accessor reads
 * or writes its field directly, with no checks or conversions, so any value a caller passes is
 * stored as given.
 */
package com.nordalor.wetrackgps.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RDocument extends RealmObject {
    /**
     * Primary key, so Realm keeps id unique among stored RDocument objects, and this class only
     * exposes a getter for it.
     */
    @PrimaryKey
    private int id;
    private int AssetId;
    private String AssetName;
    private String dname;
    private String name;
    /**
     * dueDate is an object, not a primitive, so it may be null, while the int fields default to 0.
     */
    private Date dueDate;
    private String note;
    private int interval;
    private int terms;
    private int notifyDays;
    private String cName;
    private int amount;
    private String fileURL;

    /**
     * Realm needs this public no-argument constructor to create instances.
     */
    public RDocument() {
    }

    public int getId() {
        return id;
    }

    public int getAssetId() {
        return AssetId;
    }

    public void setAssetId(int assetId) {
        // The parameter differs from the field only in letter case, so this plain assignment
        // writes the field without needing this.
        AssetId = assetId;
    }

    public String getAssetName() {
        return AssetName;
    }

    public void setAssetName(String assetName) {
        AssetName = assetName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getTerms() {
        return terms;
    }

    public void setTerms(int terms) {
        this.terms = terms;
    }

    public int getNotifyDays() {
        return notifyDays;
    }

    public void setNotifyDays(int notifyDays) {
        this.notifyDays = notifyDays;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }
}
