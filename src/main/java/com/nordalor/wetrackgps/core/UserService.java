/*
 * Retrofit declarations for the user endpoints: login sends the credentials as query parameters
 * plus a request body, a session-validity check, and the user list.
 */
package com.nordalor.wetrackgps.core;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {

    @POST("login")
    Call<User> authenticate(@Query("username") String username, @Query("password") String password, @Body RequestBody body);

    @GET("users/session")
    Call<Boolean> isSessionValid();

    @GET("users")
    Call<UsersWrapper> getUsers();

}
