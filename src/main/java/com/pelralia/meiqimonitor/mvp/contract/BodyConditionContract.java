/*
 * Defines the view and presenter pair for loading physical-condition data. The presenter's
 * getPhysicalCondition call answers the view with either a list of responses or a failure message.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.http.response.PhysicalConditionResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BodyConditionContract {

    interface View extends IActivity {

        void onGetPhysicalCondition(@NotNull List<PhysicalConditionResponse> conditionResponseList);

        void onGetPhysicalConditionFail(String msg);
    }

    interface Presenter extends IPresenter<BodyConditionContract.View> {

        void getPhysicalCondition();
    }
}
