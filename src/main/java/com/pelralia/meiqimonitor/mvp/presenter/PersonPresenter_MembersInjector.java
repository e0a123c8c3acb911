/*
 * Fills the two injectable fields of a PersonPresenter from its Dagger providers, either both
 * together through injectMembers or one at a time through the static helpers.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.mvp.model.ILoadDataModel;
import com.pelralia.xplan.http.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonPresenter_MembersInjector implements
        MembersInjector<PersonPresenter> {
    private final Provider<UserService> userServiceProvider;

    private final Provider<ILoadDataModel> loadDataModelProvider;

    public PersonPresenter_MembersInjector(
            Provider<UserService> userServiceProvider,
            Provider<ILoadDataModel> loadDataModelProvider) {
        this.userServiceProvider = userServiceProvider;
        this.loadDataModelProvider = loadDataModelProvider;
    }

    public static MembersInjector<PersonPresenter> create(
            Provider<UserService> userServiceProvider,
            Provider<ILoadDataModel> loadDataModelProvider) {
        return new PersonPresenter_MembersInjector(
                userServiceProvider, loadDataModelProvider);
    }

    @Override
    public void injectMembers(PersonPresenter instance) {
        // A null target is rejected up front, so neither provider is consulted for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so whether two injections share an instance depends
        // on the provider's scope.
        instance.userService = userServiceProvider.get();
        instance.loadDataModel = loadDataModelProvider.get();
    }

    public static void injectUserService(PersonPresenter instance,
            Provider<UserService> userServiceProvider) {
        // Unlike injectMembers, the static helpers do not check the target for null.
        instance.userService = userServiceProvider.get();
    }

    public static void injectLoadDataModel(PersonPresenter instance,
            Provider<ILoadDataModel> loadDataModelProvider) {
        instance.loadDataModel = loadDataModelProvider.get();
    }
}
