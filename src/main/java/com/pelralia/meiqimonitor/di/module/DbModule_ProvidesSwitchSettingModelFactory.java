/*
 * Adapts DbModule.providesSwitchSettingModel to Dagger's Factory. It holds the module and a
 * DaoSession provider, and each get() asks that provider for a session before the module builds
 * the switch setting model around it.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.model.ISwitchSettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvidesSwitchSettingModelFactory implements Factory<ISwitchSettingModel> {
  private final DbModule module;

  private final Provider<DaoSession> daoSessionProvider;

  public DbModule_ProvidesSwitchSettingModelFactory(
      DbModule module, Provider<DaoSession> daoSessionProvider) {
    this.module = module;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ISwitchSettingModel get() {
    // The session is resolved before the module method runs, so a database open failure appears
    // here. A null model is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesSwitchSettingModel(daoSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISwitchSettingModel> create(
      DbModule module, Provider<DaoSession> daoSessionProvider) {
    return new DbModule_ProvidesSwitchSettingModelFactory(module, daoSessionProvider);
  }

  /** Proxies {@link DbModule#providesSwitchSettingModel(DaoSession)}. */
  public static ISwitchSettingModel proxyProvidesSwitchSettingModel(
      DbModule instance, DaoSession session) {
    // Calls the module method directly with the caller's session; a null return is not checked.
    return instance.providesSwitchSettingModel(session);
  }
}
