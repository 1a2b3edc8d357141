/*
 * Retrofit GET on a relative path, resolved against the base URL.
 */
package com.nordalor.wetrackgps.core;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NewsService {

    @GET("classes/News")
    Call<NewsWrapper> getNews();

}
