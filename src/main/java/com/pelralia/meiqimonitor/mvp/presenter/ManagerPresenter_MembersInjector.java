/*
 * Dagger members injector that sets ManagerPresenter.monitorService from a provider.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.MonitorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManagerPresenter_MembersInjector implements MembersInjector<ManagerPresenter> {
	/**
	 * Asked for a value on every injectMembers call.
	 */
	private final Provider<MonitorService> monitorServiceProvider;

	public ManagerPresenter_MembersInjector(Provider<MonitorService> monitorServiceProvider) {
		this.monitorServiceProvider = monitorServiceProvider;
	}

	public static MembersInjector<ManagerPresenter> create(Provider<MonitorService> monitorServiceProvider) {
		return new ManagerPresenter_MembersInjector(monitorServiceProvider);
	}

	@Override
	public void injectMembers(ManagerPresenter instance) {
		// Rejects a null presenter with a NullPointerException.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.monitorService = this.monitorServiceProvider.get();
		}
	}

	/**
	 * Static variant without the null check.
	 */
	public static void injectMonitorService(ManagerPresenter instance,
			Provider<MonitorService> monitorServiceProvider) {
		instance.monitorService = monitorServiceProvider.get();
	}
}
