/*
 * Facade over Retrofit. It holds one configured Retrofit instance and, for each public call,
 * creates the matching service proxy and forwards the arguments unchanged. Every public method
 * except getNews returns an unexecuted Call, which leaves execute, enqueue or cancel to the
 * caller; getNews runs its request synchronously and unwraps the body. Services annotated with
 * absolute URLs ignore the instance's base URL, while relative ones, such as drivers and news,
 * resolve against it.
 */
package com.nordalor.wetrackgps.core;

import java.io.IOException;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class BootstrapService {
    /**
     * Every service getter calls create on this field, so an instance made with the no-argument
     * constructor, which leaves it null, cannot make any call.
     */
    private Retrofit restAdapter;

    public BootstrapService() {

    }

    public BootstrapService(Retrofit restAdapter) {
        this.restAdapter = restAdapter;
    }


    /**
     * Each getter builds a new proxy every time it is called; nothing is cached in this class, so
     * the Retrofit instance is the only state it shares.
     */
    private UserService getUserService() {
        return getRestAdapter().create(UserService.class);
    }
    private DriverService getDriverService() {
        return getRestAdapter().create(DriverService.class);
    }

    private DocumentService getDocumentService() {
        return getRestAdapter().create(DocumentService.class);
    }

    private NotificationService getNotificationService() {
        return getRestAdapter().create(NotificationService.class);
    }

    private ReportService getReportService() {
        return getRestAdapter().create(ReportService.class);
    }

    private POIMapService getPOIMapService() {
        return getRestAdapter().create(POIMapService.class);
    }

    private LoadService getLoadService() {
        return getRestAdapter().create(LoadService.class);
    }

    private NewsService getNewsService() {
        return getRestAdapter().create(NewsService.class);
    }

    private AddressService getAddressService() {
        return getRestAdapter().create(AddressService.class);
    }

    private TrackerLogService getTrackerLogService() {
        return getRestAdapter().create(TrackerLogService.class);
    }


    private TrackerService getTrackerService() {
        return getRestAdapter().create(TrackerService.class);
    }

    private Retrofit getRestAdapter() {
        /* Return the preconfigured restAdapter */
        return restAdapter;
    }



    /**
     * Executes on the calling thread, so it must not run on Android's main thread; a network
     * failure is thrown as IOException, and the wrapper's results list is returned as it is.
     */
    public List<News> getNews() throws IOException {
        return getNewsService().getNews().execute().body().getResults();
    }
    public Call<AddressWrapper> getAddress(float lat, float lon) {
        return getAddressService().getAddress(lat,lon);
    }

    public Call<TollWrapper> getTollList() {
        return getPOIMapService().getTollList();
    }

    public Call<FuelWrapper> getFuelList() {
        return getPOIMapService().getFuelList();
    }

    /**
     * st and et are passed through as unchanged strings, so any formatting they need is up to the
     * caller.
     */
    public Call<TrackerLogWrapper> getTrackerLog(int trackerId, String st, String et) {
        return getTrackerLogService().getTrackerLog(trackerId,st,et);
    }

    public Call<TrackerLogWrapper> getTrackerAccDetail(int trackerId, String st, String et) {
        return getTrackerLogService().getTrackerAccDetail(trackerId,st,et);
    }

    /**
     * speedLimit and idleMinutes are forwarded together with the time range; the result is a
     * TrackerWrapper, not a TrackerLogWrapper like the two log calls above.
     */
    public Call<TrackerWrapper> getTrackerDriverStatLog(int trackerId, String st, String et, int speedLimit, int idleMinutes) {
        return getTrackerLogService().getTrackerDriverStatLog(trackerId, st, et, speedLimit, idleMinutes);
    }

    public Call<TrackerWrapper> getTrackerList() {
        return getTrackerService().getTrackerList();
    }

    public Call<Object> setCommandODO(int trackerId, Tracker tracker) {
        return getTrackerService().setCommandODO(trackerId, tracker);
    }

    public Call<DriverWrapper> getDriverList() {
        return getDriverService().getDriverList();
    }

    public Call<DriverWrapper> deleteDriver(int driverId) {
        return getDriverService().deleteDriver(driverId);
    }

    public Call<DriverWrapper> setDriver(Driver driver) {
        return getDriverService().setDriver(driver);
    }

    /**
     * The document list is fetched per tracker: trackerId fills the id path segment of
     * DocumentService.getDocumentList.
     */
    public Call<DocumentWrapper> getDocumentList(int trackerId) {
        return getDocumentService().getDocumentList(trackerId);
    }

    public Call<DocumentWrapper> deleteDocument(int docId) {
        return getDocumentService().deleteDocument(docId);
    }

    public Call<DocumentWrapper> setDocument(Document document) {
        return getDocumentService().setDocument(document);
    }

    public Call<DocumentWrapper> getDocumentAllList() {
        return getDocumentService().getDocumentAllList();
    }

    public Call<NotificationWrapper> getNotificationList() {
        return getNotificationService().getNotificationList();
    }

    public Call<ReportWrapper> getReportKMList() {
        return getReportService().getReportKMList();
    }

    public Call<ReportWrapper> getReportACCList() {
        return getReportService().getReportACCList();
    }

    public Call<ReportWrapper> getReportACCIdleList() {
        return getReportService().getReportACCIdleList();
    }

    public Call<ReportWrapper> getReportOSList() {
        return getReportService().getReportOSList();
    }

    public Call<ReportWrapper> getReportSPList() {
        return getReportService().getReportSPList();
    }

    public Call<LoadWrapper> getLoadList() {
        return getLoadService().getLoadList();
    }

    public Call<UsersWrapper> getUsers() {
        return getUserService().getUsers();
    }

    /**
     * The name and password are forwarded as given, along with an empty request body that has no
     * media type.
     */
    public Call<User> authenticate(String name, String password) {
        return getUserService().authenticate(name, password,RequestBody.create(null, new byte[]{}));
    }

    public Call<Boolean> isSessionValid() {
        return getUserService().isSessionValid();
    }



}
