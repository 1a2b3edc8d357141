/*
 * Declares the singleton-scoped dependency graph built from AndroidModule and BootstrapModule,
 * with one inject method for each screen, fragment or service that takes fields from it. Each
 * inject overload fills the @Inject fields of the object passed in, as
 * BootstrapAuthenticatorActivity does in onCreate through
 * BootstrapApplication.component().inject(this). The parameter type picks the overload, so each
 * class must be listed under its own type. A subclass passed through a superclass overload gets
 * only the fields declared on that superclass and above.
 */
package com.nordalor.wetrackgps;

import com.nordalor.wetrackgps.authenticator.BootstrapAuthenticatorActivity;
import com.nordalor.wetrackgps.core.TimerService;
import com.nordalor.wetrackgps.ui.AccDetailActivity;
import com.nordalor.wetrackgps.ui.BootstrapActivity;
import com.nordalor.wetrackgps.ui.BootstrapFragmentActivity;
import com.nordalor.wetrackgps.ui.DocumentActivity;
import com.nordalor.wetrackgps.ui.DocumentEditActivity;
import com.nordalor.wetrackgps.ui.DocumentRemainderActivity;
import com.nordalor.wetrackgps.ui.DriverActivity;
import com.nordalor.wetrackgps.ui.DriverEditActivity;
import com.nordalor.wetrackgps.ui.FuelRefillDetailActivity;
import com.nordalor.wetrackgps.ui.FuelmapActivity;
import com.nordalor.wetrackgps.ui.LiveMapFragment;
import com.nordalor.wetrackgps.ui.LoadmapActivity;
import com.nordalor.wetrackgps.ui.MainActivity;
import com.nordalor.wetrackgps.ui.NavigationDrawerFragment;
import com.nordalor.wetrackgps.ui.NewsListFragment;
import com.nordalor.wetrackgps.ui.NotificationActivity;
import com.nordalor.wetrackgps.ui.ReportSummaryACCActivity;
import com.nordalor.wetrackgps.ui.ReportSummaryACCIdleActivity;
import com.nordalor.wetrackgps.ui.ReportSummaryKMActivity;
import com.nordalor.wetrackgps.ui.ReportSummaryOSActivity;
import com.nordalor.wetrackgps.ui.ReportSummarySPActivity;
import com.nordalor.wetrackgps.ui.RoutePlayback;
import com.nordalor.wetrackgps.ui.TollmapActivity;
import com.nordalor.wetrackgps.ui.TrackerActivity;
import com.nordalor.wetrackgps.ui.TrackerListFragment;
import com.nordalor.wetrackgps.ui.UserListFragment;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {AndroidModule.class, BootstrapModule.class})
public interface BootstrapComponent {
    // A class with @Inject fields needs an overload taking its own type here before it can inject
    // itself.
    void inject(BootstrapFragmentActivity bootstrapFragmentActivity);
    void inject(BootstrapActivity bootstrapActivity);
    // The sign-in screen gets its BootstrapService and bus through this overload.
    void inject(BootstrapAuthenticatorActivity bootstrapAuthenticatorActivity);
    void inject(MainActivity mainActivity);
    void inject(NotificationActivity notificationActivity);
    void inject(AccDetailActivity accDetailActivity);
    void inject(FuelRefillDetailActivity fuelRefillDetailActivity);
    void inject(DriverActivity driverActivity);
    void inject(DriverEditActivity driverEditActivity);
    void inject(DocumentActivity documentActivity);
    void inject(DocumentEditActivity documentEditActivity);
    void inject(DocumentRemainderActivity documentRemainderActivity);
    void inject(TollmapActivity tollmapActivity);
    void inject(FuelmapActivity fuelmapActivity);
    void inject(LoadmapActivity loadmapActivity);
    void inject(ReportSummaryKMActivity reportSummaryKMActivity);
    void inject(ReportSummaryACCActivity reportSummaryACCActivity);
    void inject(ReportSummaryACCIdleActivity reportSummaryACCIdleActivity);
    void inject(ReportSummaryOSActivity reportSummaryOSActivity);
    void inject(ReportSummarySPActivity reportSummarySPActivity);
    void inject(LiveMapFragment liveMapFragment);
    void inject(NavigationDrawerFragment navigationDrawerFragment);
    void inject(NewsListFragment newsListFragment);
    void inject(UserListFragment userListFragment);
    // Services draw from the same graph as the screens, so they share its singletons.
    void inject(TimerService timerService);
    void inject(TrackerActivity trackerActivity);
    void inject(TrackerListFragment trackerListFragment);
    void inject(RoutePlayback routePlayback);
}
