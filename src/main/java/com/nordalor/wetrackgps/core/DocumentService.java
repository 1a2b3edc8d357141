/*
 * Retrofit calls for document records on absolute URLs: list, delete, save and a reminder list,
 * each answered with a DocumentWrapper.
 */
package com.nordalor.wetrackgps.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DocumentService {

    /**
     * In this call the path id is a tracker id, while in deleteDocument it is a document id.
     */
    @GET("http://backend.example:8080/api/documents/list/{id}")
    Call<DocumentWrapper> getDocumentList(@Path("id") int id);

    @DELETE("http://backend.example:8080/api/documents/{id}")
    Call<DocumentWrapper> deleteDocument(@Path("id") int id);

    @POST("http://backend.example:8080/api/documents")
    Call<DocumentWrapper> setDocument(@Body Document document);

    @GET("http://backend.example:8080/api/reports/documentreminderlist")
    Call<DocumentWrapper> getDocumentAllList();

}
