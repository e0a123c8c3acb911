/*
 * Provider that asks the wrapped AppModule for the application on each get() call; a null from the
 * module makes get() throw NullPointerException with the message shown.
 */
package com.pelralia.platform.clove.di.module;

import com.pelralia.xplan.common.basic.CBasicApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetBaseApplicationFactory implements Factory<CBasicApplication> {
private final AppModule module;

public AppModule_GetBaseApplicationFactory(AppModule module) {
    this.module = module;
    }

@Override
public CBasicApplication get() {
        return Preconditions.checkNotNull(module.getBaseApplication(), "Cannot return null from a non-@Nullable @Provides method");
        }

/**
 * Static entry point that wraps a module instance; it does no caching, so any singleton behaviour
 * comes from the component around it.
 */
public static Factory<CBasicApplication> create(AppModule module) {
        return new AppModule_GetBaseApplicationFactory(module);
        }
}
