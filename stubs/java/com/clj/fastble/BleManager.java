// Stand-in for FastBle's com.clj.fastble.BleManager: Bluetooth support, state and enabling go to
// android.bluetooth.BluetoothAdapter; scan, connect, notify/indicate and write talk to the
// peripherals of SensorStandIn (the sensor stand-in). Callbacks run on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** One link to a device, from connect until it is connected, then until it ends. */
    private static class Connection {
        final BleDevice device;
        BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        Runnable pending;
        final Map<UUID, BleNotifyCallback> notify = new HashMap<>();
        final Map<UUID, BleIndicateCallback> indicate = new HashMap<>();

        Connection(BleDevice device) {
            this.device = device;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> mConnections = new LinkedHashMap<>();
    private Application mContext;
    private boolean mLog;
    private int mReConnectCount;
    private long mReConnectInterval;
    private int mSplitWriteNum = 20;
    private long mConnectOverTime = 10000;
    /** How long an operation may wait for the peripheral; the stand-in peripherals answer at once. */
    private int mOperateTimeout;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();
    private BleScanState mScanState = BleScanState.STATE_IDLE;
    private Runnable mScanEnd;

    public void init(Application app) {
        mContext = app;
    }

    public BleManager enableLog(boolean enable) {
        mLog = enable;
        return this;
    }

    /** Failed connection attempts are retried count times, interval ms apart, before onConnectFail. */
    public BleManager setReConnectCount(int count, long interval) {
        mReConnectCount = count;
        mReConnectInterval = interval;
        return this;
    }

    /** Writes longer than num bytes go out in packets of num bytes. */
    public BleManager setSplitWriteNum(int num) {
        // FastBle keeps the old value when num is not above zero; this stub stores any num, and
        // write divides by it.
        mSplitWriteNum = num;
        return this;
    }

    /** A connection attempt to an absent device fails after this many ms. */
    public BleManager setConnectOverTime(long time) {
        mConnectOverTime = time;
        return this;
    }

    public BleManager setOperateTimeout(int count) {
        mOperateTimeout = count;
        return this;
    }

    private void log(String msg) {
        if (mLog) {
            Log.i("FastBle", msg);
        }
    }

    // ---- adapter

    public boolean isSupportBle() {
        // FastBle also requires the package manager's Bluetooth LE feature; this stub only checks
        // that a default adapter exists.
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
        }
    }

    // ---- scan

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    public BleScanState getScanSate() {
        return mScanState;
    }

    /**
     * Reports the peripherals that advertise one of the rule's services (all with no services in
     * the rule), then, when the rule's time is up or on cancelScan, the list found. A scan while one
     * runs, or with Bluetooth off, does not start.
     */
    public void scan(final BleScanCallback callback) {
        if (mScanState == BleScanState.STATE_SCANNING || !isBlueEnable()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        log("scan start");
        mScanState = BleScanState.STATE_SCANNING;
        final List<BleDevice> found = new ArrayList<>();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
            }
        });
        UUID[] services = mScanRule.getServiceUuids();
        for (SensorStandIn.Peripheral peripheral : SensorStandIn.peripherals()) {
            if (services != null && !Arrays.asList(services).contains(peripheral.service)) {
                continue;
            }
            final BleDevice device = new BleDevice(peripheral.name, peripheral.mac);
            found.add(device);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLeScan(device);
                    callback.onScanning(device);
                }
            });
        }
        mScanEnd = new Runnable() {
            @Override
            public void run() {
                log("scan end, found " + found.size());
                mScanEnd = null;
                mScanState = BleScanState.STATE_IDLE;
                callback.onScanFinished(found);
            }
        };
        mHandler.postDelayed(mScanEnd, mScanRule.getScanTimeOut());
    }

    public void cancelScan() {
        if (mScanEnd != null) {
            mHandler.removeCallbacks(mScanEnd);
            mScanEnd.run();
        }
    }

    // ---- connection

    public void connect(String mac, BleGattCallback callback) {
        SensorStandIn.Peripheral peripheral = SensorStandIn.getPeripheral(mac);
        connect(new BleDevice(peripheral != null ? peripheral.name : null, mac), callback);
    }

    /**
     * Connects when the device is present; otherwise each attempt fails after the connect time-out
     * and is retried as setReConnectCount says before onConnectFail.
     */
    public void connect(final BleDevice device, final BleGattCallback callback) {
        // FastBle calls onConnectFail at once when Bluetooth is off and returns the BluetoothGatt;
        // this stub never checks the adapter's state and returns nothing.
        log("connect " + device.getMac());
        Connection old = mConnections.get(device.getMac());
        if (old != null && old.pending != null) {
            mHandler.removeCallbacks(old.pending);
        }
        Connection connection = old != null && old.connected ? old : new Connection(device);
        connection.callback = callback;
        mConnections.put(device.getMac(), connection);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConnect();
            }
        });
        attempt(connection, mReConnectCount);
    }

    private void attempt(final Connection c, final int retriesLeft) {
        final SensorStandIn.Peripheral peripheral = SensorStandIn.getPeripheral(c.device.getMac());
        if (peripheral != null) {
            c.pending = new Runnable() {
                @Override
                public void run() {
                    c.pending = null;
                    if (!c.connected) {
                        c.gatt = peripheral.openGatt(mContext);
                        c.connected = true;
                    }
                    log("connected " + c.device.getMac());
                    if (c.callback != null) {
                        c.callback.onConnectSuccess(c.device, c.gatt, BluetoothGatt.GATT_SUCCESS);
                    }
                }
            };
            mHandler.post(c.pending);
        } else {
            c.pending = new Runnable() {
                @Override
                public void run() {
                    if (retriesLeft > 0) {
                        c.pending = new Runnable() {
                            @Override
                            public void run() {
                                attempt(c, retriesLeft - 1);
                            }
                        };
                        mHandler.postDelayed(c.pending, mReConnectInterval);
                        return;
                    }
                    c.pending = null;
                    mConnections.remove(c.device.getMac());
                    log("connect failed " + c.device.getMac());
                    if (c.callback != null) {
                        c.callback.onConnectFail(c.device, new BleException("Timeout Exception Occurred!"));
                    }
                }
            };
            mHandler.postDelayed(c.pending, mConnectOverTime);
        }
    }

    public void disconnect(BleDevice device) {
        end(device.getMac(), true);
    }

    /** The link ends from the peripheral's side (SensorStandIn). */
    void linkLost(String mac) {
        end(mac, false);
    }

    private void end(String mac, final boolean active) {
        final Connection c = mConnections.remove(mac);
        if (c == null) {
            return;
        }
        if (c.pending != null) {
            mHandler.removeCallbacks(c.pending);
        }
        if (c.connected) {
            c.connected = false;
            log("disconnected " + mac + (active ? "" : " by the device"));
            final BleGattCallback callback = c.callback;
            if (callback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDisConnected(active, c.device, c.gatt,
                                active ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE);
                    }
                });
            }
        }
    }

    public void removeConnectGattCallback(BleDevice device) {
        Connection c = mConnections.get(device.getMac());
        if (c != null) {
            c.callback = null;
        }
    }

    public void disconnectAllDevice() {
        for (String mac : new ArrayList<>(mConnections.keySet())) {
            end(mac, true);
        }
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Connection c : mConnections.values()) {
            if (c.connected) {
                devices.add(c.device);
            }
        }
        return devices;
    }

    public boolean isConnected(BleDevice device) {
        return isConnected(device.getMac());
    }

    public boolean isConnected(String mac) {
        Connection c = mConnections.get(mac);
        return c != null && c.connected;
    }

    /** The characteristic on the connected device's gatt having the property, else null. */
    private BluetoothGattCharacteristic characteristic(Connection c, String service, String characteristic, int property) {
        if (c == null || !c.connected) {
            return null;
        }
        BluetoothGattService s = c.gatt.getService(UUID.fromString(service));
        BluetoothGattCharacteristic ch = s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
        return ch != null && (ch.getProperties() & property) != 0 ? ch : null;
    }

    // ---- notify, indicate, write

    public void notify(BleDevice device, String service, String characteristic, final BleNotifyCallback callback) {
        Connection c = mConnections.get(device.getMac());
        // With no connected link, this stub fails with the "not support" message, as indicate
        // does; FastBle instead reports that the device is not connected.
        final BluetoothGattCharacteristic ch = characteristic(c, service, characteristic,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        if (ch != null) {
            c.notify.put(ch.getUuid(), callback);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ch != null) {
                    callback.onNotifySuccess();
                } else {
                    callback.onNotifyFailure(new BleException("this characteristic not support notify!"));
                }
            }
        });
    }

    public void stopNotify(BleDevice device, String service, String characteristic) {
        Connection c = mConnections.get(device.getMac());
        if (c != null) {
            c.notify.remove(UUID.fromString(characteristic));
        }
    }

    public void indicate(BleDevice device, String service, String characteristic, final BleIndicateCallback callback) {
        Connection c = mConnections.get(device.getMac());
        final BluetoothGattCharacteristic ch = characteristic(c, service, characteristic,
                BluetoothGattCharacteristic.PROPERTY_INDICATE);
        if (ch != null) {
            c.indicate.put(ch.getUuid(), callback);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ch != null) {
                    callback.onIndicateSuccess();
                } else {
                    callback.onIndicateFailure(new BleException("this characteristic not support indicate!"));
                }
            }
        });
    }

    public void stopIndicate(BleDevice device, String service, String characteristic) {
        Connection c = mConnections.get(device.getMac());
        if (c != null) {
            c.indicate.remove(UUID.fromString(characteristic));
        }
    }

    /** The peripheral receives the data in packets of the split size, each reported by onWriteSuccess. */
    public void write(BleDevice device, String service, String characteristic, byte[] data,
                      final BleWriteCallback callback) {
        Connection c = mConnections.get(device.getMac());
        BluetoothGattCharacteristic ch = characteristic(c, service, characteristic,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        SensorStandIn.Peripheral peripheral = SensorStandIn.getPeripheral(device.getMac());
        if (ch == null || peripheral == null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onWriteFailure(new BleException("this characteristic not support write!"));
                }
            });
            return;
        }
        // Empty data makes total 0, so this stub calls no callback at all, whereas FastBle reports
        // onWriteFailure for empty data.
        final int total = (data.length + mSplitWriteNum - 1) / mSplitWriteNum;
        for (int i = 0; i < total; i++) {
            final int current = i + 1;
            final byte[] packet = Arrays.copyOfRange(data, i * mSplitWriteNum,
                    Math.min(data.length, (i + 1) * mSplitWriteNum));
            peripheral.receive(ch.getUuid(), packet);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onWriteSuccess(current, total, packet);
                }
            });
        }
    }

    /** Drops every link, the scan and all pending callbacks, silently (SensorStandIn.reset). */
    void forgetAll() {
        mHandler.removeCallbacksAndMessages(null);
        mConnections.clear();
        mScanEnd = null;
        mScanState = BleScanState.STATE_IDLE;
    }

    /** A value the peripheral sends on a characteristic; false when no one listens to it. */
    boolean notifyFromPeripheral(String mac, UUID characteristic, byte[] value) {
        Connection c = mConnections.get(mac);
        if (c == null || !c.connected) {
            return false;
        }
        final BleNotifyCallback notify = c.notify.get(characteristic);
        final BleIndicateCallback indicate = c.indicate.get(characteristic);
        final byte[] data = value.clone();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (notify != null) {
                    notify.onCharacteristicChanged(data);
                }
                if (indicate != null) {
                    indicate.onCharacteristicChanged(data);
                }
            }
        });
        return notify != null || indicate != null;
    }
}
