package com.pelralia.meiqimonitor.mvp.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelralia.platform.clove.mvp.IFragment;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.basic.CBasicFragment;
import com.pelralia.xplan.common.dialog.LoadingDialog;
import com.pelralia.xplan.common.toast.ToastUtil;

/**
 * Base fragment: the presenters returned by inject() are attached to this view and follow its
 * lifecycle (each one detaches itself on ON_DESTROY); views are bound before initView and unbound
 * with the view.
 */
public abstract class CommonFragment extends CBasicFragment implements IFragment {

    private Unbinder mUnBinder;
    private LoadingDialog loadingDialog;

    /**
     * Runs before the view is created, so initView and initData can already use the presenters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (IPresenter presenter : inject()) {
            presenter.attachView(this);
            getLifecycle().addObserver(presenter);
        }
    }

    /**
     * The presenters of this fragment; none by default.
     */
    protected IPresenter[] inject() {
        return new IPresenter[0];
    }

    @Override
    protected void bindView(View view) {
        mUnBinder = ButterKnife.bind(this, view);
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    @Override
    public void toast(String msg) {
        ToastUtil.getInstance().toast(msg);
    }

    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String msg) {
        hideLoading();
        loadingDialog = new LoadingDialog(getContext());
        // An empty msg keeps the layout's loading text.
        loadingDialog.show(msg);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
