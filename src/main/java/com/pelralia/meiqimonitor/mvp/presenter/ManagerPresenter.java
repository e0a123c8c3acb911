/*
 * Manages custody relations for the logged-in user through MonitorService. custodyList fetches the
 * list, converts it to ManagerData and hands it to the view without a progress dialog. addCustody
 * and deleteCustody send one id each and wrap the call in the progress dialog. Their result is
 * parsed into a Boolean: true reports success, while false reports failure with an empty message.
 * Request errors report failure with the message from CommonThrowableConsumer. Every call reads
 * the token from SharedPreference at call time.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.data.ManagerData;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.ManagerContract;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.platform.clove.util.RxUtilCompat;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.response.CustodyResponse;
import com.pelralia.xplan.http.service.MonitorService;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

public class ManagerPresenter extends BasePresenter<ManagerContract.View> implements ManagerContract.Presenter {

    /**
     * Filled by inject() through the presenter component; every method here needs it.
     */
    @Inject
    MonitorService monitorService;

    @Override
    protected void inject() {
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void custodyList() {
        String token = SharedPreference.getInstance().getToken();
        // The list load shows no progress dialog, unlike the add and delete calls.
        addSubscribe(monitorService.custodyList(token)
                .compose(RxUtil.<CustodyResponse>parseListMayBeByCode())
                .flatMap(new Function<List<CustodyResponse>, MaybeSource<List<ManagerData>>>() {
                    @Override
                    public MaybeSource<List<ManagerData>> apply(List<CustodyResponse> custodyResponses) throws Exception {
                        // The conversion runs inside the chain before the scheduler helper is
                        // applied, and its exceptions reach the error consumer.
                        return Maybe.just(CommonConvert.toManagerDatas(custodyResponses));
                    }
                })
                .compose(RxUtil.<List<ManagerData>>rxSchedulerHelperForMay())
                .subscribe(new Consumer<List<ManagerData>>() {
                    @Override
                    public void accept(List<ManagerData> managerDatas) throws Exception {
                        // The view gets the converted list and must handle an empty one itself.
                        mView.onCustodyList(managerDatas);
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String errorMsg) {
                        // Covers both request failures and conversion failures.
                        mView.onCustodyListFail(errorMsg);
                    }
                }));
    }

    @Override
    public void addCustody(String id) {
        String token = SharedPreference.getInstance().getToken();
        // The server answer is parsed into a Boolean by its code; the id is passed through as
        // given.
        addSubscribe(monitorService.applyMonitorUserInfo(token, id)
                .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Boolean>rxProgressDialogForMaybe(mView))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            mView.onAddCustodySuccess();
                        }else {
                            // An empty message marks the case where the server answered false
                            // rather than failing; a real error carries text from the error
                            // consumer.
                            mView.onAddCustodyFail("");
                        }
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String errorMsg) {
                        mView.onAddCustodyFail(errorMsg);
                    }
                }));
    }

    @Override
    public void deleteCustody(String id) {
        String token = SharedPreference.getInstance().getToken();
        // Same flow as addCustody, but it removes the relation for the id.
        addSubscribe(monitorService.delMonitorUserInfo(token, id)
                .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Boolean>rxProgressDialogForMaybe(mView))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            mView.onDeleteCustodySuccess();
                        }else {
                            // An empty message means the server answered false; errors go to
                            // onError with their own message.
                            mView.onDeleteCustodyFail("");
                        }
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String errorMsg) {
                        mView.onDeleteCustodyFail(errorMsg);
                    }
                }));
    }
}
