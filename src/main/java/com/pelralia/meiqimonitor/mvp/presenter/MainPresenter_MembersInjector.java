/*
 * Dagger members injector that sets MainPresenter.monitorService from a provider on each call.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.MonitorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
	/**
	 * One get() per injection; no instance is cached here.
	 */
	private final Provider<MonitorService> monitorServiceProvider;

	public MainPresenter_MembersInjector(Provider<MonitorService> monitorServiceProvider) {
		this.monitorServiceProvider = monitorServiceProvider;
	}

	public static MembersInjector<MainPresenter> create(Provider<MonitorService> monitorServiceProvider) {
		return new MainPresenter_MembersInjector(monitorServiceProvider);
	}

	@Override
	public void injectMembers(MainPresenter instance) {
		// Null targets raise a NullPointerException.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.monitorService = this.monitorServiceProvider.get();
		}
	}

	/**
	 * Static form of the same assignment, with no null check.
	 */
	public static void injectMonitorService(MainPresenter instance,
			Provider<MonitorService> monitorServiceProvider) {
		instance.monitorService = monitorServiceProvider.get();
	}
}
