/*
 * Reverse-geocoding Retrofit call whose absolute URL bypasses the base URL; lat and lon become
 * query parameters.
 */
package com.nordalor.wetrackgps.core;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AddressService {

    @GET("http://203.0.113.29/reverse.php?zoom=18&format=json")
    Call<AddressWrapper> getAddress(@Query("lat") float lat,@Query("lon") float lng);
}
