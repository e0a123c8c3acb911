/*
 * Adapts DbModule.providesBloodGlucoseModel to Dagger's Factory. The module and a DaoSession
 * provider are captured when the factory is built. Each get() pulls a session from that provider
 * and passes it to the module method.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.model.IBloodGlucoseModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvidesBloodGlucoseModelFactory implements Factory<IBloodGlucoseModel> {
  private final DbModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public DbModule_ProvidesBloodGlucoseModelFactory(
      DbModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public IBloodGlucoseModel get() {
    // The session provider runs before the module method, so any work it does, such as opening the
    // database, happens inside this get(). A null model raises a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.providesBloodGlucoseModel(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBloodGlucoseModel> create(
      DbModule module, Provider<DaoSession> daoSessionProvider) {
    return new DbModule_ProvidesBloodGlucoseModelFactory(module, daoSessionProvider);
  }

  /** Proxies {@link DbModule#providesBloodGlucoseModel(DaoSession)}. */
  public static IBloodGlucoseModel proxyProvidesBloodGlucoseModel(
      DbModule instance, DaoSession session) {
    // Calls the module method directly with a session the caller supplies, skipping the null check
    // that get() applies.
    return instance.providesBloodGlucoseModel(session);
  }
}
