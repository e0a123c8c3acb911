/*
 * Dagger factory for the single Interceptor from HttpModule: get() calls provideInterceptor on the
 * module it holds and fails with the given message if the result is null.
 */
package com.pelralia.platform.clove.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class HttpModule_ProvideInterceptorFactory implements Factory<Interceptor> {
private final HttpModule module;
public HttpModule_ProvideInterceptorFactory(HttpModule module) {
    this.module = module;
    }
@Override
public Interceptor get() {
        return Preconditions.checkNotNull(module.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
        }
public static Factory<Interceptor> create(HttpModule module) {
        return new HttpModule_ProvideInterceptorFactory(module);
        }
/**
 * Static path for direct calls; a null result is returned unchecked.
 */
public static Interceptor proxyProvideInterceptor(HttpModule instance) {
        return instance.provideInterceptor();
        }
}
