/*
 * Fetches the registered device switch settings with the stored token and writes them to the local
 * database under the current user name. The request runs without a progress dialog, and any
 * failure is swallowed, so the stored settings stay as they were.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.MainContract;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.response.SwitchSettingResponse;
import com.pelralia.xplan.http.service.MonitorService;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    @Inject
    MonitorService monitorService;

    @Override
    protected void inject() {
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void loadSetting() {
        // The token is read when the call is made, so it reflects the most recent login.
        String token = SharedPreference.getInstance().getToken();
        addSubscribe(monitorService.getRegisterDeviceSetting(token)
                .compose(RxUtil.<SwitchSettingResponse>parseMayBeByCode())
                .compose(RxUtil.<SwitchSettingResponse>rxSchedulerHelperForMay())
                .subscribe(new Consumer<SwitchSettingResponse>() {
                    @Override
                    public void accept(SwitchSettingResponse switchSettingResponse) throws Exception {
                        saveSetting(switchSettingResponse);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped without notifying the view; the local copy is simply not
                    // updated.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //do nothing
                    }
                }));
    }

    /**
     * Settings are keyed by the user name that LoginPresenter stored, which is the phone number.
     */
    private void saveSetting(SwitchSettingResponse switchSettingResponse) {
        DbUtil.getInstance().getSwitchSettingModel()
                .saveFromRemote(CommonConvert.toSwitchSetting(switchSettingResponse), SharedPreference.getInstance().getUserName());
    }
}
