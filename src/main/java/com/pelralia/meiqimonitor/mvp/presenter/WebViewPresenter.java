/*
 * Binds WebViewContract's view and presenter types to BasePresenter, adding no members of its own.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.mvp.contract.WebViewContract;
import com.pelralia.platform.clove.mvp.BasePresenter;

public class WebViewPresenter extends BasePresenter<WebViewContract.View>
        implements WebViewContract.Presenter {
}
