/*
 * Presenter for DefaultContract.View that adds no behaviour to BasePresenter beyond a private
 * Disposable field.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.mvp.contract.DefaultContract;
import com.pelralia.platform.clove.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

public class DefaultPresenter extends BasePresenter<DefaultContract.View> implements DefaultContract.Presenter {

    private Disposable startScanSubscribe;

    public DefaultPresenter(){
        super();
    }

}
