/*
 * Response body for NotificationService, exposing only the results list.
 */
package com.nordalor.wetrackgps.core;

import java.util.List;

public class NotificationWrapper {

    private List<Notification> results;

    public List<Notification> getResults() {
        return results;
    }

}
