/*
 * Adapts DbModule.providesPersonModel to Dagger's Factory. It stores the module and a DaoSession
 * provider, and each get() obtains a session from that provider and builds the person model with
 * it.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.model.IPersonModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvidesPersonModelFactory implements Factory<IPersonModel> {
  private final DbModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public DbModule_ProvidesPersonModelFactory(
      DbModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public IPersonModel get() {
    // Any failure while opening the database surfaces from this get(), and a null model ends in a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesPersonModel(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IPersonModel> create(
      DbModule module, Provider<DaoSession> daoSessionProvider) {
    return new DbModule_ProvidesPersonModelFactory(module, daoSessionProvider);
  }

  /** Proxies {@link DbModule#providesPersonModel(DaoSession)}. */
  public static IPersonModel proxyProvidesPersonModel(DbModule instance, DaoSession session) {
    // Invokes the module method with a caller-chosen session and applies no null check.
    return instance.providesPersonModel(session);
  }
}
