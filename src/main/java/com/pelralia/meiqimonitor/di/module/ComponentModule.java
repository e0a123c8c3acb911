/*
 * Dagger module that supplies a PresenterComponent as a singleton binding, built through
 * DaggerPresenterComponent's builder and logged each time the provider runs.
 */
package com.pelralia.meiqimonitor.di.module;

import android.util.Log;

import com.pelralia.meiqimonitor.di.component.DaggerPresenterComponent;
import com.pelralia.meiqimonitor.di.component.PresenterComponent;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
@Singleton
public class ComponentModule {

    @Singleton
    @Provides
    PresenterComponent providePresenterComponent(){
        Log.i("_dagger_", "providePresenterComponent: ");
        // No module instances are set on the builder, so build() must be able to create every
        // module that component needs by itself.
        return DaggerPresenterComponent.builder()
                .build();
    }
}
