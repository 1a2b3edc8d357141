/*
 * getAddress returns error when it is set, otherwise display_name, so callers read one string
 * either way.
 */
package com.nordalor.wetrackgps.core;

public class AddressWrapper {

    private String display_name;
    private String error;

    public String getAddress() {
        if (error == null) {
            return display_name;
        } else {
            return error;
        }
    }
}
