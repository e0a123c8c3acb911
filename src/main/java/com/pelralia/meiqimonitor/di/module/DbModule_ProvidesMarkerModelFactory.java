/*
 * Adapts DbModule.providesMarkerModel to Dagger's Factory. It keeps the module and a DaoSession
 * provider, and each get() resolves the session first and then hands it to the module method.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.model.IMarkerModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvidesMarkerModelFactory implements Factory<IMarkerModel> {
  private final DbModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public DbModule_ProvidesMarkerModelFactory(
      DbModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public IMarkerModel get() {
    // A fresh call to daoSessionProvider.get() happens on every get(), so whether models share a
    // session depends on how that provider is scoped.
    return Preconditions.checkNotNull(
        module.providesMarkerModel(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMarkerModel> create(
      DbModule module, Provider<DaoSession> daoSessionProvider) {
    return new DbModule_ProvidesMarkerModelFactory(module, daoSessionProvider);
  }

  /** Proxies {@link DbModule#providesMarkerModel(DaoSession)}. */
  public static IMarkerModel proxyProvidesMarkerModel(DbModule instance, DaoSession session) {
    // Direct call with an explicit session; unlike get(), a null return is passed through.
    return instance.providesMarkerModel(session);
  }
}
