/*
 * Unbinding contract: the presenter unbinds a CurrentDevice and also declares initRxBus. The view
 * then gets unBondSuccess or unBondFail with a message.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.http.data.CurrentDevice;

public interface UnBondContract {

    interface View extends IActivity {

        void unBondSuccess();

        void unBondFail(String msg);
    }

    interface Presenter extends IPresenter<View> {

        void unBond(CurrentDevice currentDevice);

        void initRxBus();
    }
}
