/*
 * Base application class that, once the parent's main-thread SDK setup has returned, calls a
 * subclass hook in which each app builds its own Dagger component and injects itself.
 */
package com.pelralia.platform.clove.base;

import com.pelralia.xplan.common.basic.CBasicApplication;

/**
 * 继承CBasicApplication，进行Dagger的inject操作
 */

public abstract class BaseApplication extends CBasicApplication {


    @Override
    protected void initSdkOnlyMainThread() {
        super.initSdkOnlyMainThread();
        injectApp();
    }


    /**
     * 实际使用时，需要执行如下操作：
     * 1、新建Component
     * 2、调用
     * DaggerXXXComponent.builder()
            .appModule(new AppModule(this))
            .build()
            .inject(this);
     */
    protected abstract void injectApp();

}
