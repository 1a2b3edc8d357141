/*
 * Serializable read-only message with title, body, type and color strings and an optional
 * position.
 */
package com.nordalor.wetrackgps.core;

import java.io.Serializable;

public class Notification implements Serializable {

    private String title;
    private String body;
    private String type;
    private String color;
    /**
     * Boxed Double, so lat and lon can be null; unboxing a null into a double throws a
     * NullPointerException.
     */
    private Double lat;
    private Double lon;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }
}
