/*
 * Retrofit interface: a GET that lists trackers in a TrackerWrapper, and a POST that sends a
 * Tracker body to its odometer path.
 */
package com.nordalor.wetrackgps.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TrackerService {

    @GET("trackers/list")
    Call<TrackerWrapper> getTrackerList();

    @POST("trackers/{id}/odometer")
    Call<Object> setCommandODO(@Path("id") int id, @Body Tracker tracker);

}
