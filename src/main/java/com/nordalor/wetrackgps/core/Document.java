/*
 * Serializable record of a document that carries an AssetId and AssetName, names, a due date, a
 * note, integer interval, terms, notifyDays and amount values, and a file URL. Getters and setters
 * only read or write their own field, and there is no other logic. An instance made with new
 * starts with zeros and nulls until something fills it.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;
import java.util.Date;

public class Document implements Serializable {

    private int id;
    private int AssetId;
    private String AssetName;
    private String name;
    private String dname;
    private String cIName;
    /**
     * A java.util.Date, so the setter stores the caller's object itself, and later changes to that
     * Date show through getDueDate.
     */
    private Date dueDate;
    private String note;
    private int interval;
    private int terms;
    private int notifyDays;
    private String cName;
    /**
     * Whole units in an int, so a fractional amount cannot be held here.
     */
    private int amount;
    private String fileURL;

    public int getId() {
        return id;
    }

    public int getAssetId() {
        return AssetId;
    }

    public String getAssetName() {
        return AssetName;
    }

    public String getName() {
        return name;
    }

    public String getDname() {
        return dname;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public String getNote() {
        return note;
    }

    public int getInterval() {
        return interval;
    }

    public int getTerms() {
        return terms;
    }

    public int getNotifyDays() {
        return notifyDays;
    }

    public String getcName() {
        return cName;
    }

    public int getAmount() {
        return amount;
    }

    public String getFileURL() {
        return fileURL;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAssetId(int assetId) {
        // The parameter differs from the field AssetId only in case, so the plain assignment
        // writes the field without needing this.
        AssetId = assetId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public void setcIName(String cIName) {
        this.cIName = cIName;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTerms(int terms) {
        this.terms = terms;
    }

    public void setNotifyDays(int notifyDays) {
        this.notifyDays = notifyDays;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
