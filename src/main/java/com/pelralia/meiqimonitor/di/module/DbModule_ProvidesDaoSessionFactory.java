/*
 * Adapts DbModule.providesDaoSession to Dagger's Factory. Each get() calls the module again, so
 * every call builds a new helper, database handle and session unless a scoping wrapper caches the
 * result.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.xplan.http.data.dao.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvidesDaoSessionFactory implements Factory<DaoSession> {
  private final DbModule module;

  public DbModule_ProvidesDaoSessionFactory(DbModule module) {
    this.module = module;
  }

  @Override
  public DaoSession get() {
    // Rejects a null session with a NullPointerException, since the binding is not @Nullable.
    return Preconditions.checkNotNull(
        module.providesDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoSession> create(DbModule module) {
    return new DbModule_ProvidesDaoSessionFactory(module);
  }

  /** Proxies {@link DbModule#providesDaoSession()}. */
  public static DaoSession proxyProvidesDaoSession(DbModule instance) {
    return instance.providesDaoSession();
  }
}
