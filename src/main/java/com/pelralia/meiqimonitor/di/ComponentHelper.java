/*
 * Process-wide singleton holding the Dagger-injected PresenterComponent and building UiComponent
 * instances on demand; init must run first, or getPresenterComponent returns null.
 */
package com.pelralia.meiqimonitor.di;

import android.content.Context;
import android.util.Log;

import com.pelralia.meiqimonitor.di.component.DaggerAllComponent;
import com.pelralia.meiqimonitor.di.component.DaggerUiComponent;
import com.pelralia.meiqimonitor.di.component.PresenterComponent;
import com.pelralia.meiqimonitor.di.component.UiComponent;

import javax.inject.Inject;

public class  ComponentHelper {
    @Inject
    PresenterComponent presenterComponent;

    public UiComponent getUiComponent(){
        // Builds a new UiComponent on every call, so callers never share one instance.
        return DaggerUiComponent.builder().build();
    }

    public PresenterComponent getPresenterComponent(){
        return presenterComponent;
    }


    private ComponentHelper() {  //防止外部实例化
    }

    /**
     * 初始化
     */
    public void init(Context context) {//初始化逻辑
          // Each call builds a new AllComponent graph and overwrites presenterComponent through
          // the generated members injector.
          DaggerAllComponent.builder().build().inject(this);
        Log.i(DaggerConstant.TAG, "【ComponentHelper#init】" + "presenterComponent = " + presenterComponent);
    }

    /**
     * 构造实例
     */
    public static ComponentHelper newInstance() {
        // The JVM initializes Holder lazily, once, on first access, so every call returns the same
        // instance without locking.
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ComponentHelper INSTANCE = new ComponentHelper();
    }

}
