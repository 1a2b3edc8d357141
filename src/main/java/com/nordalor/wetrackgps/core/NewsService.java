package com.nordalor.wetrackgps.core;

import retrofit2.http.GET;

public interface NewsService {

    @GET("classes/News")
    NewsWrapper getNews();

}
