/*
 * Base presenter that holds an IView between attachView and detachView and tracks RxJava
 * subscriptions so they end with the view. attachView stores the view, then runs the inject hook,
 * and addSubscribe collects disposables in a CompositeDisposable created on first use. On
 * ON_DESTROY, the lifecycle-bound onDestroy(owner) calls detachView, which clears those
 * subscriptions before setting mView to null.
 */
package com.pelralia.platform.clove.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public abstract class BasePresenter<T extends IView> implements IPresenter<T> {

    /**
     * Null before attachView and after detachView, so callbacks that arrive late see null.
     */
    protected T mView;

    private static final String TAG = "BasePresenter";

    /**
     * 获得关联的view实例
     *
     * @param v 接口泛型
     */
    @Override
    public void attachView(T v) {
        this.mView = v;
        // Runs after mView is set, so injection in subclasses can already use the view.
        inject();
    }

    /**
     * 注册依赖
     */
    protected void inject() {

    }

    /**
     * 取消关联的view实例
     */
    @Override
    public void detachView() {
        if (compositeDisposable != null) {
            // clear disposes every tracked subscription but keeps the container usable if a view
            // is attached again.
            compositeDisposable.clear();
        }
        this.mView = null;
    }

    @Override
    public void onCreate(@NotNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart(@NotNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(@NotNull LifecycleOwner owner) {
    }

    @Override
    public void onPause(@NotNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NotNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(@NotNull LifecycleOwner owner) {
        Log.i(TAG, "onDestroy: ");
        detachView();
    }

    @Override
    public void onLifecycleChanged(@NotNull LifecycleOwner owner, @NotNull Lifecycle.Event event) {
        Log.i(TAG, "onLifecycleChanged: ");
    }

    private LifecycleOwner lifecycleOwner;

    /**
     * 管理单个presenter请求
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void addSubscribe(Disposable disposable) {
        // Stays null until the first subscription, which is why detachView checks for null.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    protected void disposable(Disposable disposable) {
        // Null or already disposed input is ignored; the disposable stays in the composite if it
        // was added there.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
