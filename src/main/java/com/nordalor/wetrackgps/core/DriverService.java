/*
 * Retrofit calls for drivers. The paths are relative, so they resolve against the base URL of the
 * Retrofit instance given to BootstrapService.
 */
package com.nordalor.wetrackgps.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DriverService {

    @GET("drivers/list")
    Call<DriverWrapper> getDriverList();

    @DELETE("drivers/{id}")
    Call<DriverWrapper> deleteDriver(@Path("id") int id);

    @POST("drivers")
    Call<DriverWrapper> setDriver(@Body Driver driver);

}
