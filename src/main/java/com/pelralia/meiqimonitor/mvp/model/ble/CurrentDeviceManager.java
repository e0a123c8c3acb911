/*
 * Keeps the device the user is bound to and runs an auto-connect loop for it, then answers that
 * device's data frames. A polling runnable posted on mHandler checks that Bluetooth is on and that
 * a sign, token and device name are present. It then scans, picks the MAC whose advertised name
 * matches, and connects; otherwise it polls again after 10 s. A data listener registered once in
 * init checks each incoming frame's header and CRC, dispatches on byte 2, and replies after 300
 * ms. Glucose frames are saved, published and restart the data-interrupt timer. The open flag, set
 * by startAutoConnectDevice and cleared by stopAutoConnectDevice, keeps the loop from starting
 * twice and silences scan callbacks that arrive after a stop.
 */
package com.pelralia.meiqimonitor.mvp.model.ble;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.RemindData;
import com.pelralia.meiqimonitor.data.def.RemindLevel;
import com.pelralia.meiqimonitor.data.event.BleEvent;
import com.pelralia.meiqimonitor.mvp.model.BGCurrentHelper;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.xplan.ble.cgm.CGMBleManager;
import com.pelralia.xplan.ble.core.OnDataResultListener;
import com.pelralia.xplan.ble.core.OnScanResultFunction;
import com.pelralia.xplan.ble.data.XBleException;
import com.pelralia.xplan.ble.data.XBluetoothDevice;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 连接关系管理，自动连接/断开管理
 *
 * @see OnDataResultListener
 * @see RxBus
 */
public class CurrentDeviceManager {

    /**
     * Result codes passed to onAutoConnected: ACTION_SUCCESS after updateDevice stores the initial
     * time, ACTION_FAIL when a login frame arrives with no current device set.
     */
    public static final int ACTION_SUCCESS = 1;
    public static final int ACTION_FAIL = 2;

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that first calls
     * getInstance. It carries the polling runnable and every 300 ms reply, so
     * removeCallbacksAndMessages(null) cancels all of them at once.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RE_SCAN:
                    break;
            }
        }
    };
    private static final int MSG_RE_SCAN = 1;

    private final String TAG = "CurrentDeviceManager";
    /**
     * True between startAutoConnectDevice and stopAutoConnectDevice.
     */
    private boolean open = false;
    private Runnable runnable;
    /**
     * The device whose name is matched during scans and whose initial time picks the protocol
     * reply; null means there is nothing to connect to and data frames get no reply.
     */
    public CurrentDevice currentDevice;
    private OnDataResultListener listener;
    private Disposable scanSubscribe;
    private Disposable checkBGSubscribe;
    private Disposable checkDataInterruptSubscribe;

    private OnAutoConnectListener mOnAutoConnectListener;

    /**
     * Only Holder calls this, so init registers the data listener with CGMBleManager a single time
     * for the whole process.
     */
    private CurrentDeviceManager() {
        init();
    }

    public void setCurrentDevice(CurrentDevice currentDevice) {
        this.currentDevice = currentDevice;
    }

    /**
     * Hands out a clone rather than the stored reference, unlike setCurrentDevice, which keeps the
     * reference it is given.
     */
    public CurrentDevice getCurrentDevice() {
        return currentDevice.clone();
    }

    public static CurrentDeviceManager getInstance() {
        return CurrentDeviceManager.Holder.INSTANCE;
    }

    /**
     * Schedules the first poll 1 s out and starts the data-interrupt timer; further calls while
     * open do nothing.
     */
    public void startAutoConnectDevice() {
        if (!open) {
            open = true;
            autoConnectDevice();
            checkDataInterrupt();
            checkReferenceRemind();
        }
    }

    /**
     * Clearing the device first makes a poll that still slips through wait instead of scanning.
     * Removing all handler callbacks drops both the pending poll and any queued replies. open is
     * reset last so a later start can run again.
     */
    public void stopAutoConnectDevice() {
        currentDevice = null;
        CGMBleManager.getInstance().disconnectAll();

        mHandler.removeCallbacksAndMessages(null);

        Log.i(TAG, "stopAutoConnectDevice: ");

        RxUtil.dispose(scanSubscribe, checkBGSubscribe, checkDataInterruptSubscribe);

        open = false;
    }

    /**
     * Retry interval after a failed or empty poll; the first poll after a start uses the shorter 1
     * s delay in autoConnectDevice.
     */
    private void checkDelay() {
        mHandler.postDelayed(runnable, 10000);
    }

    private void autoConnectDevice() {
        mHandler.postDelayed(runnable, 1000);
    }

    //自动连接轮询任务
    {
        // This instance initializer runs after mHandler is initialized and before the constructor
        // body, so runnable exists before anything can post it. Each run re-posts itself only on
        // the waiting paths below.
        runnable = new Runnable() {
            @Override
            public void run() {
                // With Bluetooth off, the poll retries every 10 s and posts one BLE_DISABLE event
                // per attempt.
                if (!CGMBleManager.getInstance().checkEnable()) {
                    mHandler.postDelayed(runnable, 10000);
                    RxBus.getDefault().post(new BleEvent(BleEvent.BLE_DISABLE));
                    return;
                } else {
                    //停掉正在进行的蓝牙扫描
                    CGMBleManager.getInstance().stopScan();
                }

                // An empty sign or no device means waiting 10 s and polling again.
                if (TextUtils.isEmpty(SharedPreference.getInstance().getSign()) ||
                        currentDevice == null) {
                    checkDelay();
                    return;
                }
                Log.i(TAG, "_____________________autoConnectDevice: " + currentDevice.getDeviceName());
                final String deviceName = currentDevice.getDeviceName();
                // An empty device name or token ends the loop here without scheduling another
                // poll.
                if (TextUtils.isEmpty(deviceName) ||
                        TextUtils.isEmpty(SharedPreference.getInstance().getToken())) {
                    return;
                }

                // Only the final result list in onScanDeviceFinish is used; per-device callbacks
                // just log.
                CGMBleManager.getInstance().startScan(new OnScanResultFunction<BleDevice>() {
                    @Override
                    public void onScanDeviceStart() {
                        Log.i(TAG, "onScanDeviceStart: ");
                    }

                    @Override
                    public void onScanDevice(XBluetoothDevice<BleDevice> result) {
                        Log.i(TAG, "onScanDevice: ");
                    }

                    @Override
                    public void onScanDeviceFinish(List<XBluetoothDevice<BleDevice>> scanResults) {
                        Log.i(TAG, "onScanDeviceFinish: ");
                        // A scan that ends after stopAutoConnectDevice neither connects nor polls.
                        if (!open) {
                            return;
                        }
                        // Keeps the MAC of the last result whose name equals deviceName, so with
                        // two matching devices the second one wins.
                        String mac = "";
                        if (scanResults != null && scanResults.size() > 0) {
                            for (XBluetoothDevice<BleDevice> result : scanResults) {
                                String name = result.getData().getName();
                                if (deviceName.equals(name)) {
                                    mac = result.getData().getMac();
                                }
                            }
                        }
                        // No match means another poll in 10 s. A match connects with reconnect
                        // enabled and posts no further poll, so reconnection is left to
                        // CGMBleManager.
                        if (TextUtils.isEmpty(mac)) {
                            Log.i(TAG, "scan # emtpy: ");
                            checkDelay();
                        } else {
                            Log.i(TAG, "scan # ok: ");
                            CGMBleManager.getInstance().setEnableReConnect(true);
                            CGMBleManager.getInstance().connect(mac);
                        }
                    }

                    @Override
                    public void onScanFail(XBleException exception) {
                        Log.i(TAG, "onScanFail: ");
                        if (!open) {
                            return;
                        }
                        // A failed scan retries on the same 10 s delay as an empty one.
                        checkDelay();
                    }
                });
            }
        };
    }

    /**
     * Replaces any pending timer; after 10 s on the main thread it calls autoConnectDevice, which
     * adds another 1 s, so the scan starts about 11 s later.
     */
    private void rescan() {
        RxUtil.dispose(scanSubscribe);
        scanSubscribe = Observable.timer(10000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        autoConnectDevice();
                    }
                });
        Log.i(TAG, "________________________rescan: ");
    }

    /**
     * Used when the device has no initial time. The token is read when the reply is sent, so a
     * logout during the 300 ms drops the reply.
     */
    private void beginWork(final XBluetoothDevice<BleDevice> device) {
        Log.i(TAG, "beginWork: ");

        //延时300ms后应答
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(SharedPreference.getInstance().getToken())) {
                    CGMBleManager.getInstance().write(device, Protocol02.getConfirmWithInit());
                }
            }
        }, 300);
    }

    /**
     * Unlike beginWork, the reply needs both token and sign at send time.
     */
    private void continueWork(final XBluetoothDevice<BleDevice> device) {
        Log.i(TAG, "continueWork: ");

        //延时300ms后应答
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String token = SharedPreference.getInstance().getToken();
                String sign = SharedPreference.getInstance().getSign();
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(sign)) {
                    CGMBleManager.getInstance().write(device, Protocol02.getConfirmWithoutInit());
                }
            }
        }, 300);
    }

    /**
     * The reading is saved and published synchronously, before the reply is queued; the reply
     * itself only needs a token.
     */
    private void confirmData(final XBluetoothDevice<BleDevice> device, byte[] bytes) {
        Log.i(TAG, "confirmData: " + HexUtil.formatHexString(bytes, true));

        //保存数据
        checkBG(saveData(device, bytes));

        //延时300ms后应答
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(SharedPreference.getInstance().getToken())) {
                    CGMBleManager.getInstance().write(device, Protocol02.getConfirmBgDataBytes());
                }
            }
        }, 300);
    }

    /**
     * A null reading skips everything, including the timer reset. Otherwise the reading is added
     * to BGCurrentHelper, pushed through BGSubjection, and the interrupt timer restarts.
     */
    private void checkBG(BloodGlucose bloodGlucose) {
        if (bloodGlucose != null) {
            BGCurrentHelper.getInstance().add(bloodGlucose);
            BGSubjection.getInstance().send(bloodGlucose);
            checkDataInterrupt();
        }
    }

    private void checkReferenceRemind() {
    }

    /**
     * Each new reading disposes and recreates this interval, so the offline reminder fires only
     * after DATA_INTERRUPT_TIME ms with no reading, then again every period. With no scheduler
     * given it runs on RxJava's computation scheduler. Errors while building the reminder are
     * caught so the interval keeps ticking.
     */
    private void checkDataInterrupt() {
        Log.i("_remind_", "checkDataInterrupt start ...");
        RxUtil.dispose(checkDataInterruptSubscribe);
        checkDataInterruptSubscribe = Observable.interval(BleConstant.DATA_INTERRUPT_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            Log.i("_remind_", "checkDataInterrupt " + aLong);
                            RemindData data = new RemindData();
                            data.setLevel(RemindLevel.LEVEL_DATA_interrupt);
                            String str = MApplication.getInstance().getResources().getString(R.string
                                    .data_offline);
                            data.setMsg(str);
                            RxBus.getDefault().post(data);
                        } catch (Exception e) {
                            Log.i("_remind_", "checkDataInterrupt e = " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.i("_remind_", "checkDataInterrupt throwable = " + throwable.getMessage());
            }
        });
    }

    /**
     * Parsing and storage are left to BleDataManager; checkBG treats a null result as nothing
     * saved.
     */
    private BloodGlucose saveData(XBluetoothDevice<BleDevice> device, byte[] bytes) {
        return BleDataManager.getInstance().saveRecordAdvance(bytes);
    }

    /**
     * Accepts only frames whose first two bytes equal Protocol02.HEADER and that pass the CRC
     * check. Byte 2 selects the command, and any value other than 1, 4 or 6 is ignored.
     */
    private void init() {
        listener = new OnDataResultListener<BleDevice>() {

            @Override
            public void onResult(XBluetoothDevice<BleDevice> device, byte[] bytes) {
                if ((bytes[0] == Protocol02.HEADER[0] && bytes[1] == Protocol02.HEADER[1]) &&
                        Protocol02.checkCRC(bytes)) {

                    switch (bytes[2]) {
                        //已登录时更新设备初始时间
                        case 1:
                            if (!TextUtils.isEmpty(SharedPreference.getInstance().getSign())) {
                                updateDevice();
                            }
                            break;
                        //未初始化则开始工作，否则保存并应答血糖数据
                        case 4:
                            if (currentDevice != null) {
                                // An initial time of 0 marks a device that has not been
                                // initialized yet.
                                if (currentDevice.getInitialTime() == 0) {
                                    beginWork(device);
                                } else {
                                    confirmData(device, bytes);
                                }
                            }
                            break;
                        //已初始化则继续工作，否则开始工作
                        case 6:
                            if (currentDevice != null) {
                                if (currentDevice.getInitialTime() > 0) {
                                    continueWork(device);
                                } else {
                                    beginWork(device);
                                }
                            }
                            break;
                    }

                }
            }

        };

        CGMBleManager.getInstance().addOnDataResultListener(TAG, listener);
    }

    /**
     * After this stores now as the initial time, later command 4 frames take the confirmData path
     * and command 6 frames take the continueWork path. The device is marked unsynced and saved
     * before the listener hears ACTION_SUCCESS.
     */
    private void updateDevice() {
        if (currentDevice == null) {
            if (mOnAutoConnectListener != null) {
                mOnAutoConnectListener.onAutoConnected(ACTION_FAIL, currentDevice);
            }
            return;
        }
        long now = System.currentTimeMillis();
        currentDevice.setInitialTime(now);
        currentDevice.setSync(false);
        DbUtil.getInstance().getCurrentDeviceModel().saveCurrentDevice(currentDevice);

        if (mOnAutoConnectListener != null) {
            mOnAutoConnectListener.onAutoConnected(ACTION_SUCCESS, currentDevice);
        }
    }

    /**
     * Holds a single listener: a new one replaces the old, and null stops the callbacks.
     */
    public void setOnAutoConnectListener(OnAutoConnectListener onAutoConnectListener) {
        mOnAutoConnectListener = onAutoConnectListener;
    }


    /**
     * The class is initialized on the first getInstance call, and JVM class initialization makes
     * that creation happen once.
     */
    private static class Holder {
        private static final CurrentDeviceManager INSTANCE = new CurrentDeviceManager();
    }

    /**
     * The device passed is the stored reference, not a clone, and it is null when action is
     * ACTION_FAIL.
     */
    public interface OnAutoConnectListener {
        void onAutoConnected(int action, CurrentDevice currentDevice);
    }

}
