/*
 * Retrofit interface for tracker log calls. Each method puts the tracker id into the path and
 * passes st and et as query strings. Each returns a Call that does nothing until it is executed or
 * enqueued.
 */
package com.nordalor.wetrackgps.core;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TrackerLogService {

    @GET("trackerlogs/{id}")
    Call<TrackerLogWrapper> getTrackerLog(@Path("id") int id, @Query("st") String st, @Query("et") String et);

    @GET("trackerlogs/{id}/acc")
    Call<TrackerLogWrapper> getTrackerAccDetail(@Path("id") int id, @Query("st") String st, @Query("et") String et);

    @GET("trackerlogs/{id}/stat")
    Call<TrackerWrapper> getTrackerDriverStatLog(@Path("id") int id, @Query("st") String st, @Query("et") String et,
                                                 @Query("limit") int speedLimit, @Query("page") int idleMinutes);

}
