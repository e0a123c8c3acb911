/*
 * Dagger module that binds LogUtil's shared instance as a singleton for injection.
 */
package com.pelralia.platform.clove.di.module;

import com.pelralia.xplan.common.util.LogUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * 包含一些通用的类如LogUtil的提供
 */

@Module
public class CommonModule {

    @Provides
    @Singleton
    LogUtil provideLog(){
        return LogUtil.getInstance();
    }

}
