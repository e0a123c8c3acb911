/*
 * Dagger members injector that fills LoadMarkerPresenter.monitorService from a provider.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.MonitorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadMarkerPresenter_MembersInjector implements MembersInjector<LoadMarkerPresenter> {
	/**
	 * get() is called once per injection, so each presenter receives whatever instance the
	 * provider returns at that moment.
	 */
	private final Provider<MonitorService> monitorServiceProvider;

	public LoadMarkerPresenter_MembersInjector(Provider<MonitorService> monitorServiceProvider) {
		this.monitorServiceProvider = monitorServiceProvider;
	}

	public static MembersInjector<LoadMarkerPresenter> create(Provider<MonitorService> monitorServiceProvider) {
		return new LoadMarkerPresenter_MembersInjector(monitorServiceProvider);
	}

	@Override
	public void injectMembers(LoadMarkerPresenter instance) {
		// A null presenter is rejected with a NullPointerException instead of being silently
		// skipped.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.monitorService = this.monitorServiceProvider.get();
		}
	}

	/**
	 * Static variant that performs the same assignment but without the null check.
	 */
	public static void injectMonitorService(LoadMarkerPresenter instance,
			Provider<MonitorService> monitorServiceProvider) {
		instance.monitorService = monitorServiceProvider.get();
	}
}
