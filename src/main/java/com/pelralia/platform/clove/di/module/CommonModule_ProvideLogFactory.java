/*
 * Provider that returns the CommonModule's LogUtil on each get() call and rejects a null result
 * with a NullPointerException.
 */
package com.pelralia.platform.clove.di.module;

import com.pelralia.xplan.common.util.LogUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideLogFactory implements Factory<LogUtil> {
private final CommonModule module;
public CommonModule_ProvideLogFactory(CommonModule module) {
    this.module = module;
    }
@Override
public LogUtil get() {
        return Preconditions.checkNotNull(module.provideLog(), "Cannot return null from a non-@Nullable @Provides method");
        }
public static Factory<LogUtil> create(CommonModule module) {
        return new CommonModule_ProvideLogFactory(module);
        }
/**
 * Static shortcut that calls the module directly and skips the null check that get() applies.
 */
public static LogUtil proxyProvideLog(CommonModule instance) {
        return instance.provideLog();
        }
}
