/*
 * Dagger module that puts the application passed to its constructor into the graph as a singleton
 * CBasicApplication, so other bindings can depend on it.
 */
package com.pelralia.platform.clove.di.module;

import com.pelralia.xplan.common.basic.CBasicApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * AppModule，提供Application的实例，通过Dagger调用
 */

@Module
public class AppModule {

    private CBasicApplication application;

    public AppModule(CBasicApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public CBasicApplication getBaseApplication(){
        return application;
    }

}
