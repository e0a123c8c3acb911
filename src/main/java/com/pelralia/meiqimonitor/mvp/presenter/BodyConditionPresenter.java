/*
 * Fetches the user's physical-condition list from the server and hands it to the view.
 * getPhysicalCondition reads the saved token, calls CommonService, and passes the reply through
 * three RxUtil and RxUtilCompat transformers before subscribing. The subscription is given to
 * addSubscribe in BasePresenter. commonService must be set by inject() before any request is made.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.BodyConditionContract;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.platform.clove.util.RxUtilCompat;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.response.PhysicalConditionResponse;
import com.pelralia.xplan.http.service.CommonService;

import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class BodyConditionPresenter extends BasePresenter<BodyConditionContract.View> implements BodyConditionContract.Presenter {

    /**
     * Set by the presenter component during inject(); it is null until then.
     */
    @Inject
    CommonService commonService;

    @Override
    protected void inject() {
        // The base setup runs first, then the presenter component fills this presenter's @Inject
        // fields.
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void getPhysicalCondition() {
        String token = SharedPreference.getInstance().getToken();
        // The token is read at call time, so a request made after a new login uses the new token.
        addSubscribe(commonService.getPhysicalCondition(token)
                .compose(RxUtil.parseListMayBeByCode())
                .compose(RxUtil.<List<PhysicalConditionResponse>>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<List<PhysicalConditionResponse>>rxProgressDialogForMaybe(mView))
                .subscribe(new Consumer<List<PhysicalConditionResponse>>() {
                    @Override
                    public void accept(List<PhysicalConditionResponse> physicalConditionResponseList) throws Exception {
                        // A null list is reported through the same failure callback as an error,
                        // but with an empty message.
                        if (physicalConditionResponseList == null) {
                            mView.onGetPhysicalConditionFail("");
                        } else {
                            mView.onGetPhysicalCondition(physicalConditionResponseList);
                        }
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String errorMsg) {
                        mView.onGetPhysicalConditionFail(errorMsg);
                    }
                }));
    }
}
