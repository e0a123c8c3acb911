/*
 * Unbinds the current device for the logged-in user. unBond sends the stored access token, the
 * device sign, the device name and the current time to MonitorService. It parses the reply into a
 * success flag and reports success or failure to the view, and on success it also clears the
 * stored sign.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import android.util.Log;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.UnBondContract;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.platform.clove.util.RxUtilCompat;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.service.MonitorService;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class UnBondPresenter extends BasePresenter<UnBondContract.View>
        implements UnBondContract.Presenter {

    @Inject
    MonitorService monitorService;

    @Override
    protected void inject() {
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void initRxBus() {

    }

    @Override
    public void unBond(CurrentDevice currentDevice) {
        Log.i("UnBondPresenter", "unBond: monitorService = " + monitorService);
        // currentDevice must not be null, since its sign and name are read directly. The token is
        // sent as stored, even if it is empty.
        String accessToken = SharedPreference.getInstance().getToken();
        String sign = currentDevice.getSign();
        String model = currentDevice.getDeviceName();
        // The current time in milliseconds is sent as a decimal string.
        long now = System.currentTimeMillis();
        addSubscribe(monitorService.unbindDevice(accessToken,sign,model,String.valueOf(now))
                .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .compose(RxUtilCompat.<Boolean>rxProgressDialogForMaybe(mView))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        // The view is told of success before the stored sign is cleared to an
                        // empty string. A false result gets a fixed failure message, while request
                        // errors pass on the message from CommonThrowableConsumer.
                        if(isSuccess){
                            mView.unBondSuccess();
                            SharedPreference.getInstance().setSign("");
                        }else{
                            mView.unBondFail("解绑失败");
                        }
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String message) {
                        mView.unBondFail(message);
                    }
                }));
    }
}
