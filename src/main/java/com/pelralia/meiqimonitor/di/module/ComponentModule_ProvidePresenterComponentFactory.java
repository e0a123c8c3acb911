/*
 * Adapts ComponentModule.providePresenterComponent to Dagger's Factory interface. create() wraps a
 * module instance, and each get() calls the module method again and rejects a null result. The
 * static proxy calls the same method directly, without that null check.
 */
package com.pelralia.meiqimonitor.di.module;

import com.pelralia.meiqimonitor.di.component.PresenterComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentModule_ProvidePresenterComponentFactory implements Factory<PresenterComponent> {
  private final ComponentModule module;

  public ComponentModule_ProvidePresenterComponentFactory(ComponentModule module) {
    this.module = module;
  }

  @Override
  public PresenterComponent get() {
    // Throws a NullPointerException with this message if the module returns null, because the
    // provider is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.providePresenterComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PresenterComponent> create(ComponentModule module) {
    return new ComponentModule_ProvidePresenterComponentFactory(module);
  }

  /** Proxies {@link ComponentModule#providePresenterComponent()}. */
  public static PresenterComponent proxyProvidePresenterComponent(ComponentModule instance) {
    return instance.providePresenterComponent();
  }
}
