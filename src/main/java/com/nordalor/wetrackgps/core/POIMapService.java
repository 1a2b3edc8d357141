/*
 * Two GETs on absolute URLs fetching JSON files: tolls into TollWrapper and fuel entries into
 * FuelWrapper.
 */
package com.nordalor.wetrackgps.core;

import retrofit2.Call;
import retrofit2.http.GET;

public interface POIMapService {

    @GET("http://cdn.example/images/india-toll-small.json")
    Call<TollWrapper> getTollList();

    @GET("http://cdn.example/images/india-fuel-small.json")
    Call<FuelWrapper> getFuelList();
}
