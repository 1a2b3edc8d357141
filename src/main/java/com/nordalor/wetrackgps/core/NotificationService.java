/*
 * Retrofit GET on an absolute URL that returns the notification log list.
 */
package com.nordalor.wetrackgps.core;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NotificationService {

    @GET("http://backend.example:8080/api/notifylogs/list")
    Call<NotificationWrapper> getNotificationList();
}
