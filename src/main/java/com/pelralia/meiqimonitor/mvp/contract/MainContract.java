/*
 * Main-screen contract whose only method, loadSetting, sits on the presenter; the view adds
 * nothing to IView.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.platform.clove.mvp.IView;

public interface MainContract {

    interface View extends IView {
    }

    interface Presenter extends IPresenter<View> {

        void loadSetting();
    }
}
