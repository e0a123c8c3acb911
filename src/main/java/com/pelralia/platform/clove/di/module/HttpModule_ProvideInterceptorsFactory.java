/*
 * Dagger factory for the HttpModule's list of interceptors: get() returns the list that
 * provideInterceptors builds on that call, after checking that it is not null.
 */
package com.pelralia.platform.clove.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import okhttp3.Interceptor;

public final class HttpModule_ProvideInterceptorsFactory implements Factory<List<Interceptor>> {
private final HttpModule module;
public HttpModule_ProvideInterceptorsFactory(HttpModule module) {
    this.module = module;
    }
@Override
public List<Interceptor> get() {
        // An empty list passes the check; only null is rejected.
        return Preconditions.checkNotNull(module.provideInterceptors(), "Cannot return null from a non-@Nullable @Provides method");
        }
public static Factory<List<Interceptor>> create(HttpModule module) {
        return new HttpModule_ProvideInterceptorsFactory(module);
        }
/**
 * Skips that check.
 */
public static List<Interceptor> proxyProvideInterceptors(HttpModule instance) {
        return instance.provideInterceptors();
        }
}
