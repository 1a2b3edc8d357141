/*
 * Populates a ReportSummaryACCIdleActivity's injected fields. Two providers are stored at
 * construction, through the constructor or the static create(), and each injectMembers call takes
 * a value from each provider and assigns it to the instance's bus and serviceProvider fields.
 */
package com.nordalor.wetrackgps.ui;

import com.nordalor.wetrackgps.BootstrapServiceProvider;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportSummaryACCIdleActivity_MembersInjector implements MembersInjector<ReportSummaryACCIdleActivity> {
	  private final Provider<Bus> busProvider;
	  private final Provider<BootstrapServiceProvider> serviceProvider;

	  public ReportSummaryACCIdleActivity_MembersInjector(
	      Provider<Bus> busProvider,
	      Provider<BootstrapServiceProvider> serviceProvider) {  
	    this.busProvider = busProvider;
	    this.serviceProvider = serviceProvider;
	  }

	  /**
	   * Fails with NullPointerException on a null instance before assigning anything. The
	   * activity's background task depends on serviceProvider having been set here during
	   * onCreate.
	   */
	  @Override
	  public void injectMembers(ReportSummaryACCIdleActivity instance) {
	    if (instance == null) {
	      throw new NullPointerException("Cannot inject members into a null reference");
	    }
	    instance.bus = busProvider.get();
	    instance.serviceProvider = serviceProvider.get();
	  }

	  public static MembersInjector<ReportSummaryACCIdleActivity> create(
	      Provider<Bus> busProvider,
	      Provider<BootstrapServiceProvider> serviceProvider) {  
	    return new ReportSummaryACCIdleActivity_MembersInjector(busProvider, serviceProvider);
	  }
	}
