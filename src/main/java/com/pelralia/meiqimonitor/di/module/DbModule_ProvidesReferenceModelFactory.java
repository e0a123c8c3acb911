/*
 * Adapts DbModule.providesReferenceModel to Dagger's Factory. The module and a DaoSession provider
 * are fixed at construction, and each get() pulls a session and passes it on to build the
 * reference model.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.model.IReferenceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvidesReferenceModelFactory implements Factory<IReferenceModel> {
  private final DbModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public DbModule_ProvidesReferenceModelFactory(
      DbModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public IReferenceModel get() {
    // Each get() calls the module again; caching a single instance is left to whatever scoping
    // wraps this factory. A null result throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesReferenceModel(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IReferenceModel> create(
      DbModule module, Provider<DaoSession> daoSessionProvider) {
    return new DbModule_ProvidesReferenceModelFactory(module, daoSessionProvider);
  }

  /** Proxies {@link DbModule#providesReferenceModel(DaoSession)}. */
  public static IReferenceModel proxyProvidesReferenceModel(DbModule instance, DaoSession session) {
    // Skips both the session provider and the null check; the session argument goes straight to
    // the module.
    return instance.providesReferenceModel(session);
  }
}
