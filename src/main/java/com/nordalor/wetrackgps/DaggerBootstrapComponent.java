/*
 * Builds the app's object graph. The Builder supplies or defaults the two modules, the private
 * constructor runs initialize once to chain module factories into providers, and each inject
 * method hands its target to a prebuilt MembersInjector that fills it from those providers. Wiring
 * runs from the leaves up: app context, then Android system objects, then user agent, account
 * manager and Gson, then Retrofit, then the service objects, then the injectors. Only the bus, the
 * app context and the logout service are wrapped in DoubleCheck, so each is made once per
 * component and shared. initialize only assembles factories; no module method runs until a
 * provider's get() is first called.
 */
package com.nordalor.wetrackgps;

import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.nordalor.wetrackgps.authenticator.ApiKeyProvider;
import com.nordalor.wetrackgps.authenticator.BootstrapAuthenticatorActivity;
import com.nordalor.wetrackgps.authenticator.BootstrapAuthenticatorActivity_MembersInjector;
import com.nordalor.wetrackgps.authenticator.LogoutService;
import com.nordalor.wetrackgps.core.BootstrapService;
import com.nordalor.wetrackgps.core.TimerService;
import com.nordalor.wetrackgps.core.TimerService_MembersInjector;
import com.nordalor.wetrackgps.core.UserAgentProvider;
import com.nordalor.wetrackgps.ui.AccDetailActivity;
import com.nordalor.wetrackgps.ui.AccDetailActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.BootstrapActivity;
import com.nordalor.wetrackgps.ui.BootstrapActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.BootstrapFragmentActivity;
import com.nordalor.wetrackgps.ui.BootstrapFragmentActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.BootstrapTimerActivity;
import com.nordalor.wetrackgps.ui.BootstrapTimerActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.DocumentActivity;
import com.nordalor.wetrackgps.ui.DocumentActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.DocumentEditActivity;
import com.nordalor.wetrackgps.ui.DocumentEditActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.DocumentRemainderActivity;
import com.nordalor.wetrackgps.ui.DocumentRemainderActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.DriverActivity;
import com.nordalor.wetrackgps.ui.DriverActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.DriverEditActivity;
import com.nordalor.wetrackgps.ui.DriverEditActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.FuelRefillDetailActivity;
import com.nordalor.wetrackgps.ui.FuelRefillDetailActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.FuelmapActivity;
import com.nordalor.wetrackgps.ui.FuelmapActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.LiveMapFragment;
import com.nordalor.wetrackgps.ui.LiveMapFragment_MembersInjector;
import com.nordalor.wetrackgps.ui.LoadmapActivity;
import com.nordalor.wetrackgps.ui.LoadmapActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.MainActivity;
import com.nordalor.wetrackgps.ui.MainActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.NavigationDrawerFragment;
import com.nordalor.wetrackgps.ui.NavigationDrawerFragment_MembersInjector;
import com.nordalor.wetrackgps.ui.NewsActivity;
import com.nordalor.wetrackgps.ui.NewsActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.NewsListFragment;
import com.nordalor.wetrackgps.ui.NewsListFragment_MembersInjector;
import com.nordalor.wetrackgps.ui.NotificationActivity;
import com.nordalor.wetrackgps.ui.NotificationActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.ReportSummaryACCActivity;
import com.nordalor.wetrackgps.ui.ReportSummaryACCActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.ReportSummaryACCIdleActivity;
import com.nordalor.wetrackgps.ui.ReportSummaryACCIdleActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.ReportSummaryKMActivity;
import com.nordalor.wetrackgps.ui.ReportSummaryKMActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.ReportSummaryOSActivity;
import com.nordalor.wetrackgps.ui.ReportSummaryOSActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.ReportSummarySPActivity;
import com.nordalor.wetrackgps.ui.ReportSummarySPActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.RoutePlayback;
import com.nordalor.wetrackgps.ui.RoutePlayback_MembersInjector;
import com.nordalor.wetrackgps.ui.SpeedChartActivity;
import com.nordalor.wetrackgps.ui.SpeedChartActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.TollmapActivity;
import com.nordalor.wetrackgps.ui.TollmapActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.TrackerActivity;
import com.nordalor.wetrackgps.ui.TrackerActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.TrackerListFragment;
import com.nordalor.wetrackgps.ui.TrackerListFragment_MembersInjector;
import com.nordalor.wetrackgps.ui.UserActivity;
import com.nordalor.wetrackgps.ui.UserActivity_MembersInjector;
import com.nordalor.wetrackgps.ui.UserListFragment;
import com.nordalor.wetrackgps.ui.UserListFragment_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerBootstrapComponent implements BootstrapComponent {
  /**
   * Wrapped in DoubleCheck, so every injector below that takes this provider receives the same Bus
   * instance for the life of this component.
   */
  private Provider<Bus> provideOttoBusProvider;
  private MembersInjector<BootstrapFragmentActivity> bootstrapFragmentActivityMembersInjector;
  private MembersInjector<BootstrapActivity> bootstrapActivityMembersInjector;
  /**
   * Cached app context; every AndroidModule provider except this one takes it as input.
   */
  private Provider<Context> provideAppContextProvider;
  private Provider<ApplicationInfo> provideApplicationInfoProvider;
  private Provider<PackageInfo> providePackageInfoProvider;
  private Provider<TelephonyManager> provideTelephonyManagerProvider;
  private Provider<ClassLoader> provideClassLoaderProvider;
  /**
   * Uncached, so each get() builds a new UserAgentProvider from fresh ApplicationInfo,
   * PackageInfo, TelephonyManager and ClassLoader values.
   */
  private Provider<UserAgentProvider> providesUserAgentProvider;
  private Provider<AccountManager> provideAccountManagerProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<Retrofit> provideRestAdapterProvider;
  /**
   * Provides BootstrapService itself, built from Retrofit; distinct from
   * provideBootstrapServiceProvider2, which provides the BootstrapServiceProvider interface.
   */
  private Provider<BootstrapService> provideBootstrapServiceProvider;
  private MembersInjector<BootstrapAuthenticatorActivity> bootstrapAuthenticatorActivityMembersInjector;
  private Provider<ApiKeyProvider> provideApiKeyProvider;
  /**
   * The suffix only separates this field's name from provideBootstrapServiceProvider; this one
   * yields a BootstrapServiceProvider built from Retrofit and an ApiKeyProvider.
   */
  private Provider<BootstrapServiceProvider> provideBootstrapServiceProvider2;
  /**
   * DoubleCheck-wrapped, so MainActivity and the list fragments share one LogoutService per
   * component.
   */
  private Provider<LogoutService> provideLogoutServiceProvider;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<BootstrapTimerActivity> bootstrapTimerActivityMembersInjector;
  private MembersInjector<NotificationActivity> notificationActivityMembersInjector;
  private MembersInjector<AccDetailActivity> accDetailActivityMembersInjector;
  private MembersInjector<FuelRefillDetailActivity> fuelRefillDetailActivityMembersInjector;
  private MembersInjector<DriverActivity> driverActivityMembersInjector;
  private MembersInjector<DriverEditActivity> driverEditActivityMembersInjector;
  private MembersInjector<DocumentActivity> documentActivityMembersInjector;
  private MembersInjector<DocumentEditActivity> documentEditActivityMembersInjector;
  private MembersInjector<DocumentRemainderActivity> documentRemainderActivityMembersInjector;
  private MembersInjector<TollmapActivity> tollmapActivityMembersInjector;
  private MembersInjector<FuelmapActivity> fuelmapActivityMembersInjector;
  private MembersInjector<LoadmapActivity> loadmapActivityMembersInjector;
  private MembersInjector<ReportSummaryKMActivity> reportSummaryKMActivityMembersInjector;
  private MembersInjector<ReportSummaryACCActivity> reportSummaryACCActivityMembersInjector;
  private MembersInjector<ReportSummaryACCIdleActivity> reportSummaryACCIdleActivityMembersInjector;
  private MembersInjector<ReportSummaryOSActivity> reportSummaryOSActivityMembersInjector;
  private MembersInjector<ReportSummarySPActivity> reportSummarySPActivityMembersInjector;
  private MembersInjector<LiveMapFragment> liveMapFragmentMembersInjector;
  /**
   * Not cached; each get() asks AndroidModule again with the cached context.
   */
  private Provider<SharedPreferences> provideDefaultSharedPreferencesProvider;
  private MembersInjector<NavigationDrawerFragment> navigationDrawerFragmentMembersInjector;
  private MembersInjector<NewsActivity> newsActivityMembersInjector;
  private MembersInjector<NewsListFragment> newsListFragmentMembersInjector;
  private MembersInjector<UserActivity> userActivityMembersInjector;
  private MembersInjector<UserListFragment> userListFragmentMembersInjector;
  /**
   * Uncached and read only by the TimerService injector.
   */
  private Provider<NotificationManager> provideNotificationManagerProvider;
  private MembersInjector<TimerService> timerServiceMembersInjector;
  private MembersInjector<TrackerActivity> trackerActivityMembersInjector;
  private MembersInjector<TrackerListFragment> trackerListFragmentMembersInjector;
  private MembersInjector<SpeedChartActivity> speedChartActivityMembersInjector;
  private MembersInjector<RoutePlayback> routePlaybackMembersInjector;

  /**
   * Reachable only through Builder.build, which ensures both modules are non-null before
   * initialize reads them.
   */
  private DaggerBootstrapComponent(Builder builder) {  
    initialize(builder);
  }

  /**
   * Each call returns an independent Builder; components built from separate builders share no
   * cached instances.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each create call captures the current value of the fields it is given, so a
   * provider must be assigned before any later line that uses it. For example,
   * provideRestAdapterProvider needs providesUserAgentProvider, provideAccountManagerProvider and
   * provideGsonProvider; moving it above them would pass null into its factory.
   */
  private void initialize(final Builder builder) {  
    // DoubleCheck calls the module on the first get() only and returns that instance afterwards,
    // using locking so concurrent first calls still produce one Bus.
    this.provideOttoBusProvider = DoubleCheck.provider(BootstrapModule_ProvideOttoBusFactory.create(builder.bootstrapModule));
    // Both base classes receive only the shared bus.
    this.bootstrapFragmentActivityMembersInjector = BootstrapFragmentActivity_MembersInjector.create(provideOttoBusProvider);
    this.bootstrapActivityMembersInjector = BootstrapActivity_MembersInjector.create(provideOttoBusProvider);
    // Cached so the system-object providers below all derive from one Context; those providers
    // themselves are not cached.
    this.provideAppContextProvider = DoubleCheck.provider(AndroidModule_ProvideAppContextFactory.create(builder.androidModule));
    // These four feed the user agent; each get() re-derives its value from the cached context, so
    // a new UserAgentProvider sees current values.
    this.provideApplicationInfoProvider = AndroidModule_ProvideApplicationInfoFactory.create(builder.androidModule, provideAppContextProvider);
    this.providePackageInfoProvider = AndroidModule_ProvidePackageInfoFactory.create(builder.androidModule, provideAppContextProvider);
    this.provideTelephonyManagerProvider = AndroidModule_ProvideTelephonyManagerFactory.create(builder.androidModule, provideAppContextProvider);
    this.provideClassLoaderProvider = AndroidModule_ProvideClassLoaderFactory.create(builder.androidModule, provideAppContextProvider);
    // Inputs are passed in the order the factory's constructor expects: ApplicationInfo,
    // PackageInfo, TelephonyManager, ClassLoader.
    this.providesUserAgentProvider = BootstrapModule_ProvidesUserAgentProviderFactory.create(builder.bootstrapModule, provideApplicationInfoProvider, providePackageInfoProvider, provideTelephonyManagerProvider, provideClassLoaderProvider);
    // Used by Retrofit, the ApiKeyProvider and the LogoutService, but not cached, so each of them
    // asks the module separately.
    this.provideAccountManagerProvider = AndroidModule_ProvideAccountManagerFactory.create(builder.androidModule, provideAppContextProvider);
    this.provideGsonProvider = BootstrapModule_ProvideGsonFactory.create(builder.bootstrapModule);
    // Uncached, so every BootstrapService or BootstrapServiceProvider request builds a new
    // Retrofit along with a new UserAgentProvider and Gson.
    this.provideRestAdapterProvider = BootstrapModule_ProvideRestAdapterFactory.create(builder.bootstrapModule, providesUserAgentProvider, provideAccountManagerProvider, provideGsonProvider);
    // Only the authenticator activity consumes BootstrapService directly; the other screens go
    // through BootstrapServiceProvider.
    this.provideBootstrapServiceProvider = BootstrapModule_ProvideBootstrapServiceFactory.create(builder.bootstrapModule, provideRestAdapterProvider);
    // Injects the authenticator with a freshly built BootstrapService plus the shared bus.
    this.bootstrapAuthenticatorActivityMembersInjector = BootstrapAuthenticatorActivity_MembersInjector.create(provideBootstrapServiceProvider, provideOttoBusProvider);
    // Built from the account manager and consumed only by provideBootstrapServiceProvider2 on the
    // next line, so it must be assigned first.
    this.provideApiKeyProvider = BootstrapModule_ProvideApiKeyProviderFactory.create(builder.bootstrapModule, provideAccountManagerProvider);
    // Each get() yields a BootstrapServiceProvider backed by a new Retrofit and a new
    // ApiKeyProvider; the component does no caching of its own.
    this.provideBootstrapServiceProvider2 = BootstrapModule_ProvideBootstrapServiceProviderFactory.create(builder.bootstrapModule, provideRestAdapterProvider, provideApiKeyProvider);
    // Takes the cached context and an uncached AccountManager, but DoubleCheck means the module
    // method runs once per component.
    this.provideLogoutServiceProvider = DoubleCheck.provider(BootstrapModule_ProvideLogoutServiceFactory.create(builder.bootstrapModule, provideAppContextProvider, provideAccountManagerProvider));
    // MainActivity is the only activity whose injector also receives the logout service, alongside
    // the bus and service provider.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2, provideLogoutServiceProvider);
    this.bootstrapTimerActivityMembersInjector = BootstrapTimerActivity_MembersInjector.create(provideOttoBusProvider);
    // From here through the live map fragment, each injector draws the shared bus and a
    // BootstrapServiceProvider; only the bus is the same object across targets.
    this.notificationActivityMembersInjector = NotificationActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.accDetailActivityMembersInjector = AccDetailActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.fuelRefillDetailActivityMembersInjector = FuelRefillDetailActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.driverActivityMembersInjector = DriverActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.driverEditActivityMembersInjector = DriverEditActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.documentActivityMembersInjector = DocumentActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.documentEditActivityMembersInjector = DocumentEditActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.documentRemainderActivityMembersInjector = DocumentRemainderActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.tollmapActivityMembersInjector = TollmapActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.fuelmapActivityMembersInjector = FuelmapActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.loadmapActivityMembersInjector = LoadmapActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    // The five report screens share an identical pair of providers.
    this.reportSummaryKMActivityMembersInjector = ReportSummaryKMActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.reportSummaryACCActivityMembersInjector = ReportSummaryACCActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.reportSummaryACCIdleActivityMembersInjector = ReportSummaryACCIdleActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.reportSummaryOSActivityMembersInjector = ReportSummaryOSActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    this.reportSummarySPActivityMembersInjector = ReportSummarySPActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    // Fragments use the same pair as the activities above.
    this.liveMapFragmentMembersInjector = LiveMapFragment_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    // Assigned just before its only consumer, the navigation drawer injector.
    this.provideDefaultSharedPreferencesProvider = AndroidModule_ProvideDefaultSharedPreferencesFactory.create(builder.androidModule, provideAppContextProvider);
    // Argument order is fixed by each injector's create signature; the generic types differ, so a
    // swap fails to compile rather than injecting the wrong object.
    this.navigationDrawerFragmentMembersInjector = NavigationDrawerFragment_MembersInjector.create(provideDefaultSharedPreferencesProvider, provideOttoBusProvider);
    this.newsActivityMembersInjector = NewsActivity_MembersInjector.create(provideOttoBusProvider);
    // The list fragments take the service provider and the shared logout service but not the bus.
    this.newsListFragmentMembersInjector = NewsListFragment_MembersInjector.create(provideBootstrapServiceProvider2, provideLogoutServiceProvider);
    this.userActivityMembersInjector = UserActivity_MembersInjector.create(provideOttoBusProvider);
    this.userListFragmentMembersInjector = UserListFragment_MembersInjector.create(provideBootstrapServiceProvider2, provideLogoutServiceProvider);
    // Assigned immediately before TimerService's injector, its only consumer.
    this.provideNotificationManagerProvider = AndroidModule_ProvideNotificationManagerFactory.create(builder.androidModule, provideAppContextProvider);
    // The service receives the shared bus, so events it posts travel on the same Bus the
    // activities use.
    this.timerServiceMembersInjector = TimerService_MembersInjector.create(provideOttoBusProvider, provideNotificationManagerProvider);
    this.trackerActivityMembersInjector = TrackerActivity_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
    // This fragment's injector takes the service provider first and the bus second, the reverse of
    // the activity injectors.
    this.trackerListFragmentMembersInjector = TrackerListFragment_MembersInjector.create(provideBootstrapServiceProvider2, provideOttoBusProvider);
    this.speedChartActivityMembersInjector = SpeedChartActivity_MembersInjector.create(provideOttoBusProvider);
    // Last assignment; after this every inject method below has a non-null injector.
    this.routePlaybackMembersInjector = RoutePlayback_MembersInjector.create(provideOttoBusProvider, provideBootstrapServiceProvider2);
  }

  /**
   * Each inject call reuses the injector built in initialize; no providers are created here, only
   * their get() is called.
   */
  @Override
  public void inject(BootstrapFragmentActivity bootstrapFragmentActivity) {  
    bootstrapFragmentActivityMembersInjector.injectMembers(bootstrapFragmentActivity);
  }



  @Override
  public void inject(BootstrapActivity bootstrapActivity) {  
    bootstrapActivityMembersInjector.injectMembers(bootstrapActivity);
  }




  /**
   * Every injection of this activity triggers a full BootstrapService build, Retrofit and user
   * agent included, since none of that chain is cached.
   */
  @Override
  public void inject(BootstrapAuthenticatorActivity bootstrapAuthenticatorActivity) {  
    bootstrapAuthenticatorActivityMembersInjector.injectMembers(bootstrapAuthenticatorActivity);
  }


  /**
   * Repeated injection of the same activity gets the same Bus and LogoutService but a newly built
   * BootstrapServiceProvider.
   */
  @Override
  public void inject(MainActivity mainActivity) {  
    mainActivityMembersInjector.injectMembers(mainActivity);
  }




  /**
   * The screens from here to the live map fragment are filled from the same two providers, so
   * their injections differ only in target type.
   */
  @Override
  public void inject(NotificationActivity notificationActivity) {  
    notificationActivityMembersInjector.injectMembers(notificationActivity);
  }


  @Override
  public void inject(AccDetailActivity accDetailActivity) {  
    accDetailActivityMembersInjector.injectMembers(accDetailActivity);
  }




  @Override
  public void inject(FuelRefillDetailActivity fuelRefillDetailActivity) {  
    fuelRefillDetailActivityMembersInjector.injectMembers(fuelRefillDetailActivity);
  }


  @Override
  public void inject(DriverActivity driverActivity) {  
    driverActivityMembersInjector.injectMembers(driverActivity);
  }


  @Override
  public void inject(DriverEditActivity driverEditActivity) {  
    driverEditActivityMembersInjector.injectMembers(driverEditActivity);
  }


  @Override
  public void inject(DocumentActivity documentActivity) {  
    documentActivityMembersInjector.injectMembers(documentActivity);
  }


  @Override
  public void inject(DocumentEditActivity documentEditActivity) {  
    documentEditActivityMembersInjector.injectMembers(documentEditActivity);
  }


  @Override
  public void inject(DocumentRemainderActivity documentRemainderActivity) {  
    documentRemainderActivityMembersInjector.injectMembers(documentRemainderActivity);
  }


  @Override
  public void inject(TollmapActivity tollmapActivity) {  
    tollmapActivityMembersInjector.injectMembers(tollmapActivity);
  }


  @Override
  public void inject(FuelmapActivity fuelmapActivity) {  
    fuelmapActivityMembersInjector.injectMembers(fuelmapActivity);
  }


  @Override
  public void inject(LoadmapActivity loadmapActivity) {  
    loadmapActivityMembersInjector.injectMembers(loadmapActivity);
  }


  /**
   * The report screens share one bus instance with every other injected class of this component.
   */
  @Override
  public void inject(ReportSummaryKMActivity reportSummaryKMActivity) {  
    reportSummaryKMActivityMembersInjector.injectMembers(reportSummaryKMActivity);
  }


  @Override
  public void inject(ReportSummaryACCActivity reportSummaryACCActivity) {  
    reportSummaryACCActivityMembersInjector.injectMembers(reportSummaryACCActivity);
  }


  @Override
  public void inject(ReportSummaryACCIdleActivity reportSummaryACCIdleActivity) {  
    reportSummaryACCIdleActivityMembersInjector.injectMembers(reportSummaryACCIdleActivity);
  }


  @Override
  public void inject(ReportSummaryOSActivity reportSummaryOSActivity) {  
    reportSummaryOSActivityMembersInjector.injectMembers(reportSummaryOSActivity);
  }


  @Override
  public void inject(ReportSummarySPActivity reportSummarySPActivity) {  
    reportSummarySPActivityMembersInjector.injectMembers(reportSummarySPActivity);
  }


  /**
   * Fragments are injected through this component just like activities, using the bus and
   * service-provider pair.
   */
  @Override
  public void inject(LiveMapFragment liveMapFragment) {  
    liveMapFragmentMembersInjector.injectMembers(liveMapFragment);
  }




  /**
   * The drawer gets SharedPreferences from the module on each injection, together with the shared
   * bus.
   */
  @Override
  public void inject(NavigationDrawerFragment navigationDrawerFragment) {  
    navigationDrawerFragmentMembersInjector.injectMembers(navigationDrawerFragment);
  }


  /**
   * The news and user list fragments receive the same LogoutService instance as MainActivity.
   */
  @Override
  public void inject(NewsListFragment newsListFragment) {  
    newsListFragmentMembersInjector.injectMembers(newsListFragment);
  }




  @Override
  public void inject(UserListFragment userListFragment) {  
    userListFragmentMembersInjector.injectMembers(userListFragment);
  }




  /**
   * A service can be injected too; the NotificationManager is fetched afresh on each call.
   */
  @Override
  public void inject(TimerService timerService) {  
    timerServiceMembersInjector.injectMembers(timerService);
  }


  @Override
  public void inject(TrackerActivity trackerActivity) {  
    trackerActivityMembersInjector.injectMembers(trackerActivity);
  }


  /**
   * Uses the same two providers as TrackerActivity, so the two share a Bus but not a
   * BootstrapServiceProvider.
   */
  @Override
  public void inject(TrackerListFragment trackerListFragment) {  
    trackerListFragmentMembersInjector.injectMembers(trackerListFragment);
  }




  /**
   * Last target; like the others, calling it before build has completed is impossible because the
   * component exists only after initialize.
   */
  @Override
  public void inject(RoutePlayback routePlayback) {  
    routePlaybackMembersInjector.injectMembers(routePlayback);
  }


  /**
   * Holds the two modules until build; neither is required, since build fills in defaults.
   */
  public static final class Builder {
    private BootstrapModule bootstrapModule;
    private AndroidModule androidModule;

    private Builder() {  
    }

    /**
     * Missing modules get default instances. Calling build again reuses the stored modules but
     * yields a new component with its own DoubleCheck caches, so a second Bus and LogoutService.
     */
    public BootstrapComponent build() {  
      if (bootstrapModule == null) {
        this.bootstrapModule = new BootstrapModule();
      }
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      return new DaggerBootstrapComponent(this);
    }
  
    /**
     * checkNotNull throws NullPointerException at once, so a null module never reaches initialize;
     * a later call replaces an earlier one.
     */
    public Builder androidModule(AndroidModule androidModule) {  
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    /**
     * Same null rule as androidModule; a module set here is used by every BootstrapModule factory
     * in initialize.
     */
    public Builder bootstrapModule(BootstrapModule bootstrapModule) {  
      this.bootstrapModule = Preconditions.checkNotNull(bootstrapModule);
      return this;
    }
  }
}
