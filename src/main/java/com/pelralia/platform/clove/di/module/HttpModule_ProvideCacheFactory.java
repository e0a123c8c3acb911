/*
 * Dagger factory for the HttpModule's Cache: each get() call asks the module again, so any reuse
 * of one Cache is left to the module or to the component's scoping.
 */
package com.pelralia.platform.clove.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public final class HttpModule_ProvideCacheFactory implements Factory<Cache> {
private final HttpModule module;
public HttpModule_ProvideCacheFactory(HttpModule module) {
    this.module = module;
    }
@Override
public Cache get() {
        return Preconditions.checkNotNull(module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
        }
public static Factory<Cache> create(HttpModule module) {
        return new HttpModule_ProvideCacheFactory(module);
        }
/**
 * Static form of the same call, without the null check.
 */
public static Cache proxyProvideCache(HttpModule instance) {
        return instance.provideCache();
        }
}
