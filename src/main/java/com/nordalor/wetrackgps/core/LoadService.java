/*
 * Single Retrofit GET on an absolute URL, with the response unwrapped by LoadWrapper.
 */
package com.nordalor.wetrackgps.core;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LoadService {

    @GET("http://backend.example:8080/api/load/alllist")
    Call<LoadWrapper> getLoadList();

}
