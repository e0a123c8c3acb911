/*
 * Implementation of AllComponent: the builder supplies a ComponentModule or creates a default one,
 * initialize wires the module's presenter factory into a cached provider and then into the
 * ComponentHelper injector, and inject delegates to that injector. The order in initialize matters
 * because the injector is built from the provider.
 */
package com.pelralia.meiqimonitor.di.component;

import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.di.ComponentHelper_MembersInjector;
import com.pelralia.meiqimonitor.di.module.ComponentModule;
import com.pelralia.meiqimonitor.di.module.ComponentModule_ProvidePresenterComponentFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAllComponent implements AllComponent {
    private MembersInjector<ComponentHelper> componentHelperMembersInjector;
    private Provider<PresenterComponent> providePresenterComponentProvider;


    private DaggerAllComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static AllComponent create() {
        return new Builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // DoubleCheck memoizes the factory, so within one component instance the presenter
        // component is created once and reused by every injection.
        this.providePresenterComponentProvider =
                DoubleCheck.provider(
                        ComponentModule_ProvidePresenterComponentFactory.create(builder.componentModule));
        // Must follow the provider assignment; built earlier, it would capture a null provider and
        // fail on injection.
        this.componentHelperMembersInjector =
                ComponentHelper_MembersInjector.create(providePresenterComponentProvider);
    }

    @Override
    public void inject(ComponentHelper componentHelper) {
        componentHelperMembersInjector.injectMembers(componentHelper);
    }

    public static final class Builder {
        private ComponentModule componentModule;

        private Builder() {
        }

        public AllComponent build() {
            // Falls back to a new module when none was set, so builder().build() and create() need
            // no arguments.
            if (componentModule == null) {
                this.componentModule = new ComponentModule();
            }
            return new DaggerAllComponent(this);
        }

        public Builder componentModule(ComponentModule componentModule) {
            // Rejects null here, so build never receives an explicitly null module.
            this.componentModule = Preconditions.checkNotNull(componentModule);
            return this;
        }
    }
}
