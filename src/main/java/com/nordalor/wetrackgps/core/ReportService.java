/*
 * Five Retrofit GETs on absolute URLs, one per report list, each answered with a ReportWrapper;
 * BootstrapService forwards to each one through a method of the same name.
 */
package com.nordalor.wetrackgps.core;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ReportService {

    @GET("http://backend.example:8080/api/reports/kmlist")
    Call<ReportWrapper> getReportKMList();

    @GET("http://backend.example:8080/api/reports/acclist")
    Call<ReportWrapper> getReportACCList();

    @GET("http://backend.example:8080/api/reports/accidlelist")
    Call<ReportWrapper> getReportACCIdleList();

    @GET("http://backend.example:8080/api/reports/oslist")
    Call<ReportWrapper> getReportOSList();

    @GET("http://backend.example:8080/api/reports/stoppagelist")
    Call<ReportWrapper> getReportSPList();
}
