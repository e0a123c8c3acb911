/*
 * Application base that records itself as a static singleton, installs a global RxJava error
 * handler and runs the initSdk hook in every process. Router, toast and main-thread-only SDK
 * set-up run only when the current process is the app's main process. Subclasses add their own
 * set-up by overriding initSdk and initSdkOnlyMainThread.
 */
package com.pelralia.xplan.common.basic;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.pelralia.xplan.common.toast.ToastUtil;
import com.pelralia.xplan.common.toast.XToast;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;

public class CBasicApplication extends MultiDexApplication {

    private static CBasicApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so getInstance already returns this object inside the init hooks that
        // follow.
        instance = this;
        // The handler is installed before initSdk, so undeliverable errors raised while SDKs start
        // up are handled as well.
        setRxJava();
        // This runs in every process, including secondary ones, unlike the three calls guarded
        // below.
        initSdk();
        if (shouldInit()) {
            initRouter();
            initToast();
            initSdkOnlyMainThread();
        }

    }


    private void setRxJava() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // RxJava wraps errors it cannot deliver to a subscriber in UndeliverableException,
                // so the checks below inspect the wrapped cause instead.
                if (e instanceof UndeliverableException) {
                    e = e.getCause();
                }
                if ((e instanceof IOException) || (e instanceof SocketException)) {
                    // ignored
                    return;
                }
                if (e instanceof InterruptedException) {
                    // ignored
                    return;
                }
                if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    // forwarded to the thread's uncaught exception handler
                    Thread.currentThread().getUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                    return;
                }
                // Also rethrown. Any type not matched above is logged.
                if (e instanceof IllegalStateException) {
                    // forwarded to the thread's uncaught exception handler
                    Thread.currentThread().getUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), e);
                    return;
                }
                Log.e("BaseApplication", "undeliverable RxJava error", e);
            }
        });
    }

    private void initToast() {
        ToastUtil.init(new XToast(), this);
    }

    protected void initSdkOnlyMainThread() {
    }

    protected void initSdk() {
    }


    /**
     * The field is set only in onCreate, so this returns null if called before the application is
     * created.
     */
    public static Application getInstance() {
        return instance;
    }


    // true only in the main process (process name equals the package name)
    private boolean shouldInit() {
        // The loop looks for a running process whose pid is ours and whose name equals the package
        // name. A secondary process named, for example, "pkg:remote" has the same pid but a
        // different name, so it returns false.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        Log.i("BaseApplication", "PKG: " + mainProcessName);
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initRouter() {
    }
}
