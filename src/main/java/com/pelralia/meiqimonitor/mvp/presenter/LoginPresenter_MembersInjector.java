/*
 * Dagger members injector that fills LoginPresenter.userService from a provider.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
	/**
	 * Queried on every injection, with no caching in this class.
	 */
	private final Provider<UserService> userServiceProvider;

	public LoginPresenter_MembersInjector(Provider<UserService> userServiceProvider) {
		this.userServiceProvider = userServiceProvider;
	}

	public static MembersInjector<LoginPresenter> create(Provider<UserService> userServiceProvider) {
		return new LoginPresenter_MembersInjector(userServiceProvider);
	}

	@Override
	public void injectMembers(LoginPresenter instance) {
		if (instance == null) {
			// A null presenter raises a NullPointerException.
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.userService = this.userServiceProvider.get();
		}
	}

	/**
	 * Static variant that does the same assignment without the null check.
	 */
	public static void injectUserService(LoginPresenter instance,
			Provider<UserService> userServiceProvider) {
		instance.userService = userServiceProvider.get();
	}
}
