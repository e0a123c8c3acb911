/*
 * Loads the home tab's state. checkCurrentDevice combines the stored settings with the current
 * device's status and reports one status code, or an error message, to the view.
 * loadCurrentDeviceAndData picks the status through a chain of checks on the device: none, not
 * started, still initializing, or fully started. In the last case it loads glucose readings,
 * markers and references and decides by whether any reference exists. Along the way it posts an
 * auto-connect event for the device, initializes the shared BGCurrentHelper with sign, start time
 * and glucose limits, and then hands it the loaded readings.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import android.util.Log;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.event.AutoConnectEvent;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.TabHomeContract;
import com.pelralia.meiqimonitor.mvp.model.BGCurrentHelper;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.ILoadDataModel;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.platform.clove.util.RxUtilCompat;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.Reference;
import com.pelralia.xplan.http.data.SwitchSetting;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.service.MonitorService;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TabHomePresenter extends BasePresenter<TabHomeContract.View>
        implements TabHomeContract.Presenter {

    @Inject
    ILoadDataModel loadDataModel;

    @Inject
    MonitorService monitorService;

    private Disposable markerListSubscribe;
    private Disposable loadBGSubscribe;

    private boolean first = true;

    @Override
    protected void inject() {
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void checkCurrentDevice(boolean isLoadFromRemote) {
        // isLoadFromRemote reaches only the glucose-reading load; settings, markers and references
        // ignore it.
        loadData(isLoadFromRemote);
    }

    private void loadData(boolean remote){
        Maybe<SwitchSetting> settingMaybe = loadDataModel.loadSettings();
        Maybe<Integer> deviceMaybe = loadCurrentDeviceAndData(remote);
        // The zip waits for both sources. The settings value is only logged, and the device status
        // is what the view receives. If either Maybe completes without a value, the zip completes
        // empty and neither view callback runs.
        addSubscribe(Maybe.zip(settingMaybe, deviceMaybe, new BiFunction<SwitchSetting, Integer, Integer>() {
            @Override
            public Integer apply(SwitchSetting switchSetting, Integer integer) throws Exception {
                Log.i("_loadData_", "【设置】 ：" + (switchSetting == null ? 0 : switchSetting.toString()));
                return integer;
            }
        }).compose(RxUtil.<Integer>rxSchedulerHelperForMay())
        .compose(RxUtilCompat.<Integer>rxProgressDialogForMaybe(mView))
        .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer type) throws Exception {
                mView.onCheckCurrentDeviceStatus(type);
            }
        }, new CommonThrowableConsumer() {
            @Override
            public void onError(String message) {
                mView.onCheckCurrentDeviceFail(message);
            }
        }));
    }

    /**
     * 加载当前设备及其数据，并处理没有设备的情况
     */
    private Maybe<Integer> loadCurrentDeviceAndData(final boolean remote){
        Maybe<CurrentDevice> deviceMaybe = loadDataModel.loadCurrentDevice();
        // The onErrorReturnItem at the end turns any error from the device load or from this
        // flatMap, including the zipped lists, into STATUS_NO_DEVICE.
        return deviceMaybe.flatMap(new Function<CurrentDevice, MaybeSource<Integer>>() {
            @Override
            public MaybeSource<Integer> apply(CurrentDevice currentDevice) throws Exception {
                if(currentDevice == null){
                    Log.i("_loadData_", "【设备】 ：无");
                    return Maybe.just(TabHomeContract.View.STATUS_NO_DEVICE);
                }else{
                    Log.i("_loadData_", "【设备】 ：" + currentDevice);
                    String sign = currentDevice.getSign();
                    // 开始连接蓝牙设备
                    startConnectBle(currentDevice);

                    long initialTime = currentDevice.getInitialTime();
                    // An initial time of 0 means the device has not been started. This case
                    // returns before BGCurrentHelper is initialized.
                    if(initialTime == 0){
                        return Maybe.just(TabHomeContract.View.STATUS_HAS_DEVICE_NEED_BEGIN_WORK);
                    }
                    // getInitialize is treated as minutes and converted to milliseconds. Example:
                    // 60 gives 3,600,000 ms. If initialTime was 20 minutes ago, delta is 40
                    // minutes' worth of ms, which is positive, so the status is still
                    // initializing.
                    long total = SharedPreference.getInstance().getInitialize() * 60 * 1000;
                    long delta = (initialTime + total) - System.currentTimeMillis();

                    long startTime = currentDevice.getStartTime();
                    SwitchSetting setting = DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(SharedPreference.getInstance().getUserName());
                    float upper,lower;
                    // Without a saved setting for the current user, the limits default to 11.1
                    // upper and 3.5 lower.
                    if(setting != null){
                        upper = setting.getUpperLimit();
                        lower = setting.getLowerLimit();
                    }else {
                        upper = 11.1f;
                        lower = 3.5f;
                    }
                    // This runs before the initialization check, so the helper is set up in both
                    // the still-initializing and the fully started cases.
                    BGCurrentHelper.getInstance().init(sign, startTime, 0, upper, lower);

                    if(delta > 0){
                        return Maybe.just(TabHomeContract.View.STATUS_HAS_DEVICE_NEED_INITIALIZE);
                    }
                    // Each of the three loads turns its own error into an empty list, so one
                    // failing source does not fail the zip.
                    Maybe<List<BloodGlucose>> bgList = loadDataModel.loadBloodGlucoses(sign, 0, remote).onErrorReturn(new Function<Throwable, List<BloodGlucose>>() {
                        @Override
                        public List<BloodGlucose> apply(Throwable throwable) throws Exception {
                            return new ArrayList<>();
                        }
                    });
                    Maybe<List<Marker>> markList = loadDataModel.loadMarkers(sign, 0).onErrorResumeNext(new Function<Throwable, MaybeSource<? extends List<Marker>>>() {
                        @Override
                        public MaybeSource<? extends List<Marker>> apply(Throwable throwable) throws Exception {
                            return Maybe.<List<Marker>>just(new ArrayList<Marker>());
                        }
                    });
                    Maybe<List<Reference>> referenceList = loadDataModel.loadReferences(sign, 0).onErrorReturn(new Function<Throwable, List<Reference>>() {
                        @Override
                        public List<Reference> apply(Throwable throwable) throws Exception {
                            return new ArrayList<>();
                        }
                    });
                    return Maybe.zip(bgList, markList, referenceList,
                            new Function3<List<BloodGlucose>, List<Marker>, List<Reference>, Integer>() {
                        @Override
                        public Integer apply(List<BloodGlucose> bloodGlucoses, List<Marker> markers, List<Reference> references) throws Exception {
                            Log.i("_loadData_", "【血糖】 ：" + (bloodGlucoses == null ? 0 : bloodGlucoses.size()));
                            BGCurrentHelper.getInstance().setData(bloodGlucoses);
                            Log.i("_loadData_", "【标记】 ：" + (markers == null ? 0 : markers.size()));
                            Log.i("_loadData_", "【参比】 ：" + (references == null ? 0 : references.size()));
                            // Only references decide the status; readings and markers appear in
                            // the log counts but do not change the result.
                            if(references == null || references.size() == 0){
                                return TabHomeContract.View.STATUS_HAS_DEVICE_NO_REFERENCE;
                            }
                            return TabHomeContract.View.STATUS_HAS_DEVICE_HAS_REFERENCE;
                        }
                    });
                }
            }
        }).onErrorReturnItem(TabHomeContract.View.STATUS_NO_DEVICE);
    }

    /**
     * Posts an AutoConnectEvent with code 1 on the default RxBus and does not wait for or observe
     * the connection result.
     */
    private void startConnectBle(CurrentDevice device){
        // 开始连接蓝牙设备
        RxBus.getDefault().post(new AutoConnectEvent(1, device));
    }


}
