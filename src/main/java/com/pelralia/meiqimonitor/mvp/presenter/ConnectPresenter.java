/*
 * Registers a new device with the server, then connects to it over Bluetooth and drives its
 * start-up exchange, reporting each stage to the view as a status code and message. connect calls
 * registerDevice. On a true reply a CurrentDevice is built, stored in SharedPreference, the
 * database and CurrentDeviceManager, and CGMBleManager starts connecting. Packets arrive through
 * the listener added in init: command 6 is answered with the confirm-with-init packet, command 1
 * stamps the initial time and saves the device, and command 4 reports a failure while that time is
 * still 0. init must run before connect so that no packet arrives without a listener.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import android.util.Log;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.ConnectContract;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.ble.BleConstant;
import com.pelralia.meiqimonitor.mvp.model.ble.CurrentDeviceManager;
import com.pelralia.meiqimonitor.mvp.model.ble.Protocol02;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.xplan.ble.cgm.CGMBleManager;
import com.pelralia.xplan.ble.core.OnDataResultListener;
import com.pelralia.xplan.ble.data.XBluetoothDevice;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.CommonThrowableConsumer;
import com.pelralia.xplan.http.service.MonitorService;
import com.clj.fastble.data.BleDevice;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class ConnectPresenter extends BasePresenter<ConnectContract.View> implements ConnectContract.Presenter {

    private final String TAG = "ConnectPresenter";

    private Disposable startScanSubscribe;

    /**
     * Built only after a successful registration. Packet handling and updateDevice treat null as
     * not yet registered.
     */
    private CurrentDevice mCurrentDevice;

    @Inject
    MonitorService monitorService;


    public ConnectPresenter(){
        super();
    }

    @Override
    protected void inject(){
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void init(){
        // The listener is keyed by the string "ConnectPresenter", and detachView removes it by the
        // same key, so the two strings must match.
        CGMBleManager.getInstance().addOnDataResultListener("ConnectPresenter", new OnDataResultListener<BleDevice>() {
            @Override
            public void onResult(XBluetoothDevice<BleDevice> sourceDevice, byte[] data) {
                // A packet is handled only when its first two bytes equal Protocol02.HEADER and
                // Protocol02.checkCRC accepts it. Commands other than 1, 4 and 6 have no effect.
                if (data[0] == Protocol02.HEADER[0] && data[1] == Protocol02.HEADER[1] && Protocol02.checkCRC(data)){
                    // data[2] is the command byte
                    switch (data[2]){
                        case 4:
                            // Command 4 is reported as a restart-device failure only while the
                            // registered device's initial time is still 0. Once command 1 has set
                            // that time, command 4 is ignored.
                            if (mCurrentDevice != null && mCurrentDevice.getInitialTime()==0){
                                mView.onConnectStatus(ConnectContract.View.STATUS_FAIL_RESTART_DEVICE,"已经开始了工作");
                            }
                            break;
                        case 6:
                            beginWork(sourceDevice);
                            break;
                        case 1:
                            mView.onConnectStatus(ConnectContract.View.STATUS_CONNET_SUCCESS,"连接设备成功");
                            // The view first hears that the connection succeeded, then
                            // updateDevice reports whether the record was saved.
                            updateDevice();
                            break;
                    }
                }
            }
        });
    }


    /**
     * Connecting always starts with server registration; Bluetooth work begins only after the
     * server accepts it.
     */
    @Override
    public void connect(String mac, String name){
        registerDevice(mac,name);
    }

    private void updateDevice(){
        if (mCurrentDevice==null){
            mView.onConnectStatus(ConnectContract.View.STATUS_FAIL,"连接失败！");
            return;
        }
        // The initial time is the phone's clock when the command-1 packet is handled. The record
        // is marked unsynced before it is saved again.
        long initTime = System.currentTimeMillis();
        mCurrentDevice.setInitialTime(initTime);
        mCurrentDevice.setSync(false);
        DbUtil.getInstance().getCurrentDeviceModel().saveCurrentDevice(mCurrentDevice);
        mView.onConnectStatus(ConnectContract.View.STATUS_SUCCESS,"连接成功！");
    }

    private void beginWork(XBluetoothDevice<BleDevice> device){
        Log.i(TAG, "beginWork: ");
        CGMBleManager.getInstance().write(device, Protocol02.getConfirmWithInit());
    }


    /**
     * startingTime is read once and used for the sign, the value sent to the server and the stored
     * start time, so all three agree.
     */
    public void registerDevice(final String mac, final String name){
        mView.onConnectStatus(ConnectContract.View.STATUS_REGISERING,"注册设备中...");
        String token = SharedPreference.getInstance().getToken();
        final long startingTime = System.currentTimeMillis();
        final String sign = BleConstant.createSign(name, startingTime);
        // The 0, 11.1f and 3.5f sent here are also set on the CurrentDevice below as its initial
        // time, upper limit and floor limit. Change both places together.
        addSubscribe(monitorService.registerDevice(token,sign,mac,name, String.valueOf(startingTime), String.valueOf(0), String.valueOf(11.1f), String.valueOf(3.5f))
                .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                .compose(RxUtil.<Boolean>rxSchedulerHelperForMay())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            mCurrentDevice = new CurrentDevice();
                            mCurrentDevice.setSign(sign);
                            mCurrentDevice.setDeviceMac(mac);
                            mCurrentDevice.setDeviceName(name);
                            mCurrentDevice.setStartTime(startingTime);
                            // An initial time of 0 is the value command 4 checks for, until
                            // command 1 replaces it.
                            mCurrentDevice.setInitialTime(0);
                            mCurrentDevice.setUpperLimit(11.1f);
                            mCurrentDevice.setFloorLimit(3.5f);
                            mCurrentDevice.setUserName(SharedPreference.getInstance().getUserName());
                            SharedPreference.getInstance().setSign(sign);
                            DbUtil.getInstance().getCurrentDeviceModel().saveCurrentDevice(mCurrentDevice);
                            mView.onConnectStatus(ConnectContract.View.STATUS_REGISER_SUCCESS,"注册成功!");
                            // The Bluetooth connection starts only after the record has been saved
                            // and the view has been told registration succeeded.
                            prepareConnectDevice(mCurrentDevice);
                        } else {
                            mView.onConnectStatus(ConnectContract.View.STATUS_FAIL,"注册失败!");
                        }
                    }
                }, new CommonThrowableConsumer() {
                    @Override
                    public void onError(String message) {
                        mView.onConnectStatus(ConnectContract.View.STATUS_FAIL,message);
                    }
                }));
    }

    /**
     * The device is made current and reconnection is turned on before connect is called with its
     * MAC address. The view is told the device is connecting only after that call.
     */
    private void prepareConnectDevice(CurrentDevice currentDevice){
        CurrentDeviceManager.getInstance().setCurrentDevice(currentDevice);
        CGMBleManager.getInstance().setEnableReConnect(true);
        CGMBleManager.getInstance().connect(currentDevice.getDeviceMac());
        mView.onConnectStatus(ConnectContract.View.STATUS_CONNETING,"连接设备中...");
    }

    @Override
    public void detachView() {
        super.detachView();
        CGMBleManager.getInstance().deleteOnDataResultListener("ConnectPresenter");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void saveData(){

    }

}
