/*
 * Response body for every DriverService call: a success flag, a driver list and one driver, each
 * null when absent.
 */
package com.nordalor.wetrackgps.core;

import java.util.List;

public class DriverWrapper {

    public Boolean success;
    private List<Driver> results;
    private Driver driver;

    public Boolean getSuccess() {
        return success;
    }

    public List<Driver> getResults() {
        return results;
    }

    public Driver getDriver() {
        return driver;
    }
}
