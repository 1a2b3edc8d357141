/*
 * Fills a ReportSummaryOSActivity's injected fields. The constructor or the static create() holds
 * two providers, and each injectMembers call takes a value from each provider and stores it in the
 * instance's bus and serviceProvider fields.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportSummaryOSActivity_MembersInjector implements MembersInjector<ReportSummaryOSActivity> {
	  private final Provider<Bus> busProvider;
	  private final Provider<BootstrapServiceProvider> serviceProvider;

	  public ReportSummaryOSActivity_MembersInjector(
	      Provider<Bus> busProvider,
	      Provider<BootstrapServiceProvider> serviceProvider) {  
	    this.busProvider = busProvider;
	    this.serviceProvider = serviceProvider;
	  }

	  /**
	   * Throws NullPointerException on a null instance before touching any field. The activity's
	   * background fetch relies on serviceProvider being assigned here during onCreate.
	   */
	  @Override
	  public void injectMembers(ReportSummaryOSActivity instance) {
	    if (instance == null) {
	      throw new NullPointerException("Cannot inject members into a null reference");
	    }
	    instance.bus = busProvider.get();
	    instance.serviceProvider = serviceProvider.get();
	  }

	  public static MembersInjector<ReportSummaryOSActivity> create(
	      Provider<Bus> busProvider,
	      Provider<BootstrapServiceProvider> serviceProvider) {  
	    return new ReportSummaryOSActivity_MembersInjector(busProvider, serviceProvider);
	  }
	}
