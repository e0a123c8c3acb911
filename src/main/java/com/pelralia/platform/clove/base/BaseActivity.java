package com.pelralia.platform.clove.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.platform.clove.mvp.IView;
import com.pelralia.xplan.common.basic.CBasicActivity;
import com.pelralia.xplan.common.dialog.LoadingDialog;
import com.pelralia.xplan.common.toast.ToastUtil;

/**
 * MVP base activity: the presenters returned by injectPresenter are attached to this view and
 * follow its lifecycle (each one detaches itself on ON_DESTROY).
 */
public abstract class BaseActivity extends CBasicActivity implements IView {

    private LoadingDialog loadingDialog;

    /**
     * Runs before the layout is set, so initView and initData can already use the presenters.
     */
    @Override
    protected void initBeforeOnCreate() {
        super.initBeforeOnCreate();
        for (IPresenter presenter : injectPresenter()) {
            presenter.attachView(this);
            getLifecycle().addObserver(presenter);
        }
    }

    /**
     * The presenters of this screen; none by default.
     */
    protected IPresenter[] injectPresenter() {
        return new IPresenter[0];
    }

    @Override
    public void showLoading(String msg) {
        hideLoading();
        loadingDialog = new LoadingDialog(this);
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

    @Override
    public void toast(String msg) {
        ToastUtil.getInstance().toast(msg);
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void showSoftKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
