/*
 * Contract for presenters that attach to an IView and observe an Android lifecycle. Once
 * registered as an observer, the lifecycle runtime calls each annotated method for its matching
 * event, alongside attach, detach and subscription tracking.
 */
package com.pelralia.platform.clove.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public interface IPresenter<T extends IView> extends LifecycleObserver {

    void attachView(T mvpView);

    void detachView();

    /**
     * Plain method with no lifecycle annotation, separate from the ON_DESTROY overload below.
     */
    void onDestroy();

    void addSubscribe(Disposable disposable);

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(@NotNull LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart(@NotNull LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume(@NotNull LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause(@NotNull LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop(@NotNull LifecycleOwner owner);

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(@NotNull LifecycleOwner owner);

    /**
     * ON_ANY fires on every event, in addition to the event's own callback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onLifecycleChanged(@NotNull LifecycleOwner owner, @NotNull Lifecycle.Event event);

}
