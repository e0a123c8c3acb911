/*
 * Dagger members injector that sets ComponentHelper's package-visible presenterComponent field
 * from a Provider; DaggerAllComponent creates it with create and calls injectMembers when
 * ComponentHelper.init runs.
 */
package com.pelralia.meiqimonitor.di;

import com.pelralia.meiqimonitor.di.component.PresenterComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComponentHelper_MembersInjector
        implements MembersInjector<ComponentHelper> {
    private final Provider<PresenterComponent> presenterComponentProvider;

    public ComponentHelper_MembersInjector(
            Provider<PresenterComponent> presenterComponentProvider) {
        this.presenterComponentProvider = presenterComponentProvider;
    }

    public static MembersInjector<ComponentHelper> create(
            Provider<PresenterComponent> presenterComponentProvider) {
        return new ComponentHelper_MembersInjector(presenterComponentProvider);
    }

    @Override
    public void injectMembers(ComponentHelper instance) {
        // Fails fast with a clear message instead of a bare NullPointerException on the field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get on every injection; whether repeated calls return the same object depends on
        // the provider, which DaggerAllComponent wraps in DoubleCheck.
        instance.presenterComponent = presenterComponentProvider.get();
    }

    /**
     * Static variant without the null check; a null instance throws on the field write.
     */
    public static void injectPresenterComponent(
            ComponentHelper instance, Provider<PresenterComponent> presenterComponentProvider) {
        instance.presenterComponent = presenterComponentProvider.get();
    }
}
