/*
 * Singleton-scoped Dagger component built from ComponentModule, whose only method injects fields
 * into ComponentHelper.
 */
package com.pelralia.meiqimonitor.di.component;

import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.di.module.ComponentModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ComponentModule.class)
public interface AllComponent {
    void inject(ComponentHelper componentHelper);
}
