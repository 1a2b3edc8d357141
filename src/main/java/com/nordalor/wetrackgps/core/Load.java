/*
 * Serializable record of one load entry, received inside LoadWrapper from LoadService and exposed
 * through plain getters and setters. Nothing here validates, converts or derives values: every
 * setter stores its argument as it is, and no field depends on another. Numeric fields are
 * primitives, so a value that was never set reads as 0 or 0.0 rather than null, and callers cannot
 * tell a missing number from a real zero; string fields stay null until set.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the shape of the class; adding,
 * removing or retyping a member changes it, and copies serialized earlier then fail with
 * InvalidClassException when read.
 */
public class Load implements Serializable {

    private int id;
    /**
     * age is kept as text rather than a number or date, and no arithmetic is done on it here.
     */
    private String age;
    private String goods_lot_no;
    private String transporter_name;
    private String transporter_location;
    private String to_state;
    private String to_city;
    private String to_location_name;
    /**
     * Destination coordinates are doubles. Left unset, they read as 0.0, 0.0, which is a real
     * point on the map rather than a missing location, so a zero pair needs its own check before
     * use.
     */
    private double to_loc_lat;
    private double to_loc_lng;
    private String from_state;
    private String from_city;
    private String from_location_name;
    /**
     * The origin coordinates follow the same rule as the destination pair.
     */
    private double from_loc_lat;
    private double from_loc_lng;
    /**
     * trip_date is a plain string and is never parsed here, so its format is whatever the sender
     * used.
     */
    private String trip_date;
    private int transit_days;
    private String truck_type;
    /**
     * loading_capacity and actual_weight are independent: nothing checks that the weight stays
     * within capacity, so a capacity of 10.0 with a weight of 12.5 is stored as given.
     */
    private double loading_capacity;
    private double actual_weight;
    private String product;
    private double offerrate;
    /**
     * advance_type, advance_percentage and advance_amount are separate values. Setting
     * advance_percentage to 20 leaves advance_amount at whatever it held, for example 0.0, because
     * no amount is computed from the percentage and offerrate.
     */
    private String advance_type;
    private int advance_percentage;
    private double advance_amount;
    /**
     * balance_on is an int and balance_payableat is a string; neither is checked against the
     * advance values.
     */
    private int balance_on;
    private String balance_payableat;
    /**
     * loading_mamool, unloading_mamool and other_expenditure are stored apart and never summed
     * here, so any total has to be worked out by the caller.
     */
    private double loading_mamool;
    private double unloading_mamool;
    private double other_expenditure;
    /**
     * loading_point_no is not tied to the three loading and unloading slot pairs below: a value of
     * 5 is accepted even though only loading_1 to loading_3 exist, and filling loading_2 does not
     * change it.
     */
    private int loading_point_no;
    private String loading_1;
    private String unloading_1;
    private String loading_2;
    private String unloading_2;
    private String loading_3;
    private String unloading_3;
    /**
     * status accepts any string; this class defines no fixed set of values for it.
     */
    private String status;
    private String contact_name;
    /**
     * contact_phone is text, which keeps a leading plus sign or leading zeros that a numeric type
     * would drop.
     */
    private String contact_phone;
    /**
     * load_company has a getter but no setter, so in this code its value comes only from whatever
     * fills fields directly.
     */
    private String load_company;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGoods_lot_no() {
        return goods_lot_no;
    }

    public void setGoods_lot_no(String goods_lot_no) {
        this.goods_lot_no = goods_lot_no;
    }

    public String getTransporter_name() {
        return transporter_name;
    }

    public void setTransporter_name(String transporter_name) {
        this.transporter_name = transporter_name;
    }

    public String getTransporter_location() {
        return transporter_location;
    }

    public void setTransporter_location(String transporter_location) {
        this.transporter_location = transporter_location;
    }

    public String getTo_state() {
        return to_state;
    }

    public void setTo_state(String to_state) {
        this.to_state = to_state;
    }

    public String getTo_city() {
        return to_city;
    }

    public void setTo_city(String to_city) {
        this.to_city = to_city;
    }

    public String getTo_location_name() {
        return to_location_name;
    }

    public void setTo_location_name(String to_location_name) {
        this.to_location_name = to_location_name;
    }

    public double getTo_loc_lat() {
        return to_loc_lat;
    }

    public void setTo_loc_lat(double to_loc_lat) {
        this.to_loc_lat = to_loc_lat;
    }

    public double getTo_loc_lng() {
        return to_loc_lng;
    }

    public void setTo_loc_lng(double to_loc_lng) {
        this.to_loc_lng = to_loc_lng;
    }

    public String getFrom_state() {
        return from_state;
    }

    public void setFrom_state(String from_state) {
        this.from_state = from_state;
    }

    public String getFrom_city() {
        return from_city;
    }

    public void setFrom_city(String from_city) {
        this.from_city = from_city;
    }

    public String getFrom_location_name() {
        return from_location_name;
    }

    public void setFrom_location_name(String from_location_name) {
        this.from_location_name = from_location_name;
    }

    public double getFrom_loc_lat() {
        return from_loc_lat;
    }

    public void setFrom_loc_lat(double from_loc_lat) {
        this.from_loc_lat = from_loc_lat;
    }

    public double getFrom_loc_lng() {
        return from_loc_lng;
    }

    public void setFrom_loc_lng(double from_loc_lng) {
        this.from_loc_lng = from_loc_lng;
    }

    public String getTrip_date() {
        return trip_date;
    }

    public void setTrip_date(String trip_date) {
        this.trip_date = trip_date;
    }

    public int getTransit_days() {
        return transit_days;
    }

    public void setTransit_days(int transit_days) {
        this.transit_days = transit_days;
    }

    public String getTruck_type() {
        return truck_type;
    }

    public void setTruck_type(String truck_type) {
        this.truck_type = truck_type;
    }

    public double getLoading_capacity() {
        return loading_capacity;
    }

    public void setLoading_capacity(double loading_capacity) {
        this.loading_capacity = loading_capacity;
    }

    public double getActual_weight() {
        return actual_weight;
    }

    public void setActual_weight(double actual_weight) {
        this.actual_weight = actual_weight;
    }



    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public double getOfferrate() {
        return offerrate;
    }

    public void setOfferrate(double offerrate) {
        this.offerrate = offerrate;
    }

    public String getAdvance_type() {
        return advance_type;
    }

    public void setAdvance_type(String advance_type) {
        this.advance_type = advance_type;
    }

    public int getAdvance_percentage() {
        return advance_percentage;
    }

    public void setAdvance_percentage(int advance_percentage) {
        this.advance_percentage = advance_percentage;
    }

    public double getAdvance_amount() {
        return advance_amount;
    }

    public void setAdvance_amount(double advance_amount) {
        this.advance_amount = advance_amount;
    }

    public int getBalance_on() {
        return balance_on;
    }

    public void setBalance_on(int balance_on) {
        this.balance_on = balance_on;
    }

    public String getBalance_payableat() {
        return balance_payableat;
    }

    public void setBalance_payableat(String balance_payableat) {
        this.balance_payableat = balance_payableat;
    }

    public double getLoading_mamool() {
        return loading_mamool;
    }

    public void setLoading_mamool(double loading_mamool) {
        this.loading_mamool = loading_mamool;
    }

    public double getUnloading_mamool() {
        return unloading_mamool;
    }

    public void setUnloading_mamool(double unloading_mamool) {
        this.unloading_mamool = unloading_mamool;
    }

    public double getOther_expenditure() {
        return other_expenditure;
    }

    public void setOther_expenditure(double other_expenditure) {
        this.other_expenditure = other_expenditure;
    }

    public int getLoading_point_no() {
        return loading_point_no;
    }

    public void setLoading_point_no(int loading_point_no) {
        this.loading_point_no = loading_point_no;
    }

    public String getLoading_1() {
        return loading_1;
    }

    public void setLoading_1(String loading_1) {
        this.loading_1 = loading_1;
    }

    public String getUnloading_1() {
        return unloading_1;
    }

    public void setUnloading_1(String unloading_1) {
        this.unloading_1 = unloading_1;
    }

    public String getLoading_2() {
        return loading_2;
    }

    public void setLoading_2(String loading_2) {
        this.loading_2 = loading_2;
    }

    public String getUnloading_2() {
        return unloading_2;
    }

    public void setUnloading_2(String unloading_2) {
        this.unloading_2 = unloading_2;
    }

    public String getLoading_3() {
        return loading_3;
    }

    public void setLoading_3(String loading_3) {
        this.loading_3 = loading_3;
    }

    public String getUnloading_3() {
        return unloading_3;
    }

    public void setUnloading_3(String unloading_3) {
        this.unloading_3 = unloading_3;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    /**
     * The getter name is camelCase, unlike the snake_case accessors of the other fields, so code
     * that relies on the getX_y pattern will not find a getLoad_company.
     */
    public String getLoadCompany() {
        return load_company;
    }

}
