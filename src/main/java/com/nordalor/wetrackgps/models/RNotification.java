/*
 * Realm-persisted notification record with no accessors; lat and lon are boxed Double, so either
 * one may be null.
 */
package com.nordalor.wetrackgps.models;

import io.realm.RealmObject;

public class RNotification extends RealmObject {
    private int id;
    private int AccountId;
    private String type;
    private String sTime;
    private String dTime;
    private String topic;
    private String priority;
    private String title;
    private String body;
    private Double lat;
    private Double lon;

    public RNotification() {
    }
}
