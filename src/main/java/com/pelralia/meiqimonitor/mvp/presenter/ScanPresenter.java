/*
 * Runs a Bluetooth LE device scan through the CGMBleManager singleton and publishes the outcome as
 * a BondStatusEvent on RxBus instead of calling the view. A scan request first checks BLE support
 * and that Bluetooth is on. It then stops any scan in progress and starts a new one after a
 * 2-second timer. A non-empty device list is posted as SEARCH_RESULT, while an empty list or a
 * scan error is posted as SEARCH_FAIL. Stopping or detaching cancels the pending timer and tells
 * the manager to stop scanning.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import android.util.Log;

import com.pelralia.meiqimonitor.data.event.BondStatusEvent;
import com.pelralia.meiqimonitor.mvp.contract.ScanContract;
import com.pelralia.platform.clove.mvp.BasePresenter;
import com.pelralia.xplan.ble.cgm.CGMBleManager;
import com.pelralia.xplan.ble.core.OnScanResultFunction;
import com.pelralia.xplan.ble.data.XBleException;
import com.pelralia.xplan.ble.data.XBluetoothDevice;
import com.pelralia.xplan.common.rx.RxBus;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ScanPresenter extends BasePresenter<ScanContract.View> implements ScanContract.Presenter {

    /**
     * Pending delayed-start timer. It is replaced on each scan request and cleared by stopScan.
     */
    private Disposable delayStartScanSubscribe;
    private Disposable startScanSubscribe;

    @Override
    public void startScan() {
        scan();
    }

    @Override
    public void stopScan() {
        // Each subscription is nulled after disposal, so repeated stopScan calls only repeat the
        // manager's stopScan.
        if (startScanSubscribe != null) {
            startScanSubscribe.dispose();
            startScanSubscribe = null;
        }
        if (delayStartScanSubscribe != null) {
            delayStartScanSubscribe.dispose();
            delayStartScanSubscribe = null;
        }
        CGMBleManager.getInstance().stopScan();
    }

    @Override
    public void detachView() {
        // Stopping after detaching keeps a pending timer from starting a scan once the view is
        // gone.
        super.detachView();
        stopScan();
    }

    private void scan() {
        // On a device without BLE support, nothing happens and no event is posted.
        if (CGMBleManager.getInstance().checkSupportBle()) {
            if (CGMBleManager.getInstance().checkEnable()) {
                // Any running scan is stopped and the previous timer is passed to disposable
                // before being replaced, so repeated startScan calls restart the delay.
                CGMBleManager.getInstance().stopScan();
                disposable(delayStartScanSubscribe);
                // The actual scan starts 2000 ms after the request.
                delayStartScanSubscribe = Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                CGMBleManager.getInstance().startScan(
                                        new OnScanResultFunction<BleDevice>() {
                                            @Override
                                            public void onScanDeviceStart() {
                                                Log.i("ScanPresenter", "onScanDeviceStart: ");
                                            }
                                            @Override
                                            public void onScanDevice(XBluetoothDevice<BleDevice> xBluetoothDevice) {
                                                Log.i("ScanPresenter", "onScanFail: ");
                                            }
                                            @Override
                                            public void onScanDeviceFinish(List<XBluetoothDevice<BleDevice>> xBluetoothDevices) {
                                                Log.i("ScanPresenter", "onScanDeviceFinish: " + new Gson().toJson(xBluetoothDevices));
                                                // Results arriving after the view has detached are
                                                // dropped without posting an event.
                                                if (mView == null) {
                                                    return;
                                                }
                                                // A null or empty device list counts as a failed
                                                // search.
                                                if (xBluetoothDevices != null && !xBluetoothDevices.isEmpty()) {
                                                    BondStatusEvent event = new BondStatusEvent(BondStatusEvent.SEARCH_RESULT);
                                                    event.setxBluetoothDevices(xBluetoothDevices);
                                                    RxBus.getDefault().post(event);
                                                } else {
                                                    RxBus.getDefault().post(new BondStatusEvent(BondStatusEvent.SEARCH_FAIL));
                                                }
                                            }

                                            @Override
                                            public void onScanFail(XBleException e) {
                                                Log.i("ScanPresenter", "onScanFail: " + e.getMessage());
                                                if (mView == null) {
                                                    return;
                                                }
                                                // A scan error posts the same SEARCH_FAIL event as
                                                // an empty result, so subscribers cannot tell the
                                                // two apart.
                                                RxBus.getDefault().post(new BondStatusEvent(BondStatusEvent.SEARCH_FAIL));
                                            }
                                        });
                            }
                        }, new Consumer<Throwable>() {
                            // Errors from the timer are swallowed; no event is posted for them.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
                // Registering the timer lets the base presenter dispose it along with its other
                // subscriptions.
                addSubscribe(delayStartScanSubscribe);
            } else {
                // When Bluetooth is off, it is only asked to turn on and no scan starts; startScan
                // must be called again afterwards.
                CGMBleManager.getInstance().enableBle();
            }
        }
    }

}
