/*
 * Dagger members injector that assigns RegisterPresenter's UserService field from a provider,
 * through either injectMembers or the static helper.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPresenter_MembersInjector implements
        MembersInjector<RegisterPresenter> {
    private final Provider<UserService> userServiceProvider;

    public RegisterPresenter_MembersInjector(
            Provider<UserService> userServiceProvider) {
        this.userServiceProvider = userServiceProvider;
    }

    public static MembersInjector<RegisterPresenter> create(
            Provider<UserService> userServiceProvider) {
        return new RegisterPresenter_MembersInjector(userServiceProvider);
    }

    @Override
    public void injectMembers(RegisterPresenter instance) {
        // A null presenter is rejected before the provider is asked for a service.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.userService = userServiceProvider.get();
    }

    public static void injectUserService(RegisterPresenter instance,
            Provider<UserService> userServiceProvider) {
        // The static helper skips the null check and assigns the provider's value directly.
        instance.userService = userServiceProvider.get();
    }
}
