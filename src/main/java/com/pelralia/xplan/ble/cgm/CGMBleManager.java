/*
 * Wraps the FastBle BleManager singleton behind the AbstractBle interface as one shared instance.
 * init sets up the library and supplies the scan, connect and UUID configurations that startScan,
 * the UUID-less write and checkUUID read back, so it has to run before them. Every connect goes
 * through the shared bleGattCallback. On success the discovered services are logged and checked
 * against the configured service, notify and write UUIDs, and notification is opened only when all
 * three are present. Each notification payload is hex-logged and passed to every keyed listener. A
 * failed connect, and a passive disconnect while reconnect is enabled, schedule a new connect on
 * mHandler after 3 seconds.
 */
package com.pelralia.xplan.ble.cgm;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pelralia.xplan.ble.core.AbstractBle;
import com.pelralia.xplan.ble.core.DeviceInfo;
import com.pelralia.xplan.ble.core.OnDataResultListener;
import com.pelralia.xplan.ble.core.OnScanResultFunction;
import com.pelralia.xplan.ble.core.ValidateDeviceFunction;
import com.pelralia.xplan.ble.data.ConnectConfiguration;
import com.pelralia.xplan.ble.data.ScanConfiguration;
import com.pelralia.xplan.ble.data.UUIDConfiguration;
import com.pelralia.xplan.ble.data.XBleException;
import com.pelralia.xplan.ble.data.XBluetoothDevice;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 向用户提供获取和使用蓝牙能力的方法，主要有扫描，连接等功能。
 * 能保证在单例模式中确保唯一性。
 */
public class CGMBleManager extends AbstractBle<BleDevice>
{
    /**
     * Listeners keyed by a caller-chosen string, created on the first add. A concurrent map lets
     * handleCharacteristic iterate while other code adds or removes keys.
     */
    private ConcurrentHashMap<String, OnDataResultListener<BleDevice>> onDataResultListenerMap;

    /**
     * Adding under a key that is already present replaces the earlier listener, so each key holds
     * at most one listener.
     */
    public void addOnDataResultListener(String key, OnDataResultListener<BleDevice> listener)
    {
        if (null == onDataResultListenerMap)
        {
            onDataResultListenerMap = new ConcurrentHashMap<>();
        }
        onDataResultListenerMap.put(key, listener);
    }

    /**
     * Does nothing when no listener was ever added or the key is absent.
     */
    public void deleteOnDataResultListener(String key)
    {
        if (null == onDataResultListenerMap)
        {
            return;
        }
        onDataResultListenerMap.remove(key);
    }

    /**
     * Gates reconnect only for passive disconnects. Connect failures retry whatever its value.
     * disconnect and disconnectAll reset it to false.
     */
    private boolean enableReConnect = false;
    /**
     * Shared by every connect call and by reConnect, so all connection outcomes for all devices
     * arrive here.
     */
    private final BleGattCallback bleGattCallback = new BleGattCallback()
    {
        @Override
        public void onStartConnect()
        {
            log("connect # onStartConnect");
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception)
        {
            log("connect # onConnectFail mac = " +
                    bleDevice.getMac() +
                    " ,exception = " + (exception != null ? exception.getDescription() : ""));
            // Retries on every failure. Each failed retry lands here again and posts another
            // retry, forming a 3-second loop until a connect succeeds or disconnect drops the
            // pending runnable.
            reConnect(bleDevice);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status)
        {
            log("connect # onConnectSuccess mac =" + bleDevice.getMac() + " ,gatt =" + gatt + " ,status = " + status);
            // displayGatt only logs. checkUUID decides whether notification is opened on the new
            // connection.
            displayGatt(gatt);
            checkUUID(bleDevice, gatt);
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status)
        {
            log("connect # onDisConnected " +
                    "isActiveDisConnected = " + isActiveDisConnected +
                    " ,mac = " + bleDevice.getMac() +
                    " ,gatt = " + gatt +
                    " , status = " + status +
                    ",enableReConnect = " + enableReConnect);
            // isActiveDisConnected is true when the app itself asked to disconnect, so only link
            // losses trigger a reconnect.
            if (!isActiveDisConnected && enableReConnect)
            {
                reConnect(bleDevice);
            }
        }
    };

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that first calls
     * getInstance. It only carries the delayed reconnect runnables; handleMessage adds no
     * behaviour.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    };

    private CGMBleManager()
    {

    }

    /**
     * The nested holder class is loaded on the first call, so the instance is created lazily and
     * exactly once.
     */
    public static CGMBleManager getInstance()
    {
        return Holder.INSTANCE;
    }

    private static class Holder
    {
        private static final CGMBleManager INSTANCE = new CGMBleManager();
    }

    @Override
    public void startScan(OnScanResultFunction<BleDevice> onScanResultFunction)
    {
        startScan(onScanResultFunction,null);
    }

    @Override
    public void stopScan()
    {
        // Cancels only while a scan is running. In any other state the call does nothing.
        BleScanState state = BleManager.getInstance().getScanSate();
        if (BleScanState.STATE_SCANNING == state)
        {
            BleManager.getInstance().cancelScan();
        }
    }

    @Override
    public boolean connect(XBluetoothDevice<BleDevice> bleDevice)
    {
        // Always returns false, even when a connection attempt starts. The real outcome arrives in
        // bleGattCallback.
        BleManager.getInstance().connect(bleDevice.getData(), bleGattCallback);
        return false;
    }

    @Override
    public boolean connect(String address)
    {
        // An address that fails the MAC format check is ignored without any callback, and the
        // result is still false.
        if (BluetoothAdapter.checkBluetoothAddress(address))
        {
            BleManager.getInstance().connect(address, bleGattCallback);
        }
        return false;
    }

    @Override
    public void disconnect(XBluetoothDevice<BleDevice> bleDevice)
    {
        // The flag is cleared and all pending reconnect runnables are dropped before
        // disconnecting, so a queued retry cannot reopen the link. The runnables for every device
        // are dropped, not just this one.
        enableReConnect = false;
        mHandler.removeCallbacksAndMessages(null);
        BleManager.getInstance().disconnect(bleDevice.getData());
    }

    @Override
    public void disconnectAll()
    {
        // Each connected device's gatt callback is removed first, so the mass disconnect below
        // does not reach bleGattCallback.
        List<BleDevice> deviceList = BleManager.getInstance().getAllConnectedDevice();
        if (deviceList != null)
        {
            for (int i = 0; i < deviceList.size(); i++)
            {
                BleDevice bleDevice = deviceList.get(i);
                BleManager.getInstance().removeConnectGattCallback(bleDevice);
            }
        }
        enableReConnect = false;
        mHandler.removeCallbacksAndMessages(null);
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    public boolean checkEnable()
    {
        return BleManager.getInstance().isBlueEnable();
    }

    @Override
    public boolean isConnected(XBluetoothDevice<BleDevice> bleDevice)
    {
        return BleManager.getInstance().isConnected(bleDevice.getData());
    }

    @Override
    public boolean isAllConnected()
    {
        // Always reports false, whatever is connected.
        return false;
    }

    @Override
    public boolean checkSupportBle()
    {
        return BleManager.getInstance().isSupportBle();
    }

    @Override
    public void enableBle()
    {
        BleManager.getInstance().enableBluetooth();
    }

    @Override
    public void enableBle(Activity activity)
    {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The user's answer comes back through the activity's onActivityResult with request code
        // BleConstant.REQ_ENABLE_BLE.
        activity.startActivityForResult(enableBtIntent, BleConstant.REQ_ENABLE_BLE);
    }

    @Override
    public void openNotify(XBluetoothDevice<BleDevice> bleDevice, String serviceUUID, String characteristicUUID)
    {
        openNotify(bleDevice.getData(), serviceUUID, characteristicUUID);
    }

    /**
     * Called both by the public openNotify and by doServiceFound once the UUID check passes. The
     * final device is captured so handleCharacteristic knows which device sent each payload.
     */
    private void openNotify(final BleDevice bleDevice, String serviceUUID, String characteristicUUID)
    {
        BleManager.getInstance().notify(
                bleDevice,
                serviceUUID,
                characteristicUUID,
                new BleNotifyCallback()
                {
                    @Override
                    public void onNotifySuccess()
                    {

                        log("openNotify # onNotifySuccess: ");
                        LogManager.getIntanse().add("openNotify # onNotifySuccess: ");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception)
                    {
                        log("openNotify # onNotifyFailure: ");
                        LogManager.getIntanse().add("openNotify # onNotifyFailure: ");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data)
                    {
                        // Each payload is logged twice, to logcat and to the LogManager buffer,
                        // before being dispatched.
                        String v = HexUtil.formatHexString(data, true);
                        log("openNotify # onCharacteristicChanged: " + v);
                        LogManager.getIntanse().add(v);

                        handleCharacteristic(bleDevice, data);
                    }
                });
    }

    /**
     * Wraps the device once and hands the same wrapper and byte array to every registered
     * listener. If no listener was ever added, the data is dropped.
     */
    private void handleCharacteristic(BleDevice bleDevice, byte[] value)
    {
        if (null == onDataResultListenerMap)
        {
            return;
        }
        XBluetoothDevice<BleDevice> deviceBleDevice = new XBluetoothDevice<>();
        deviceBleDevice.setData(bleDevice);
        Iterator<Map.Entry<String, OnDataResultListener<BleDevice>>> iterator = onDataResultListenerMap.entrySet()
                .iterator();
        while (iterator.hasNext())
        {
            Map.Entry<String, OnDataResultListener<BleDevice>> next = iterator.next();
            next.getValue().onResult(deviceBleDevice, value);
        }
    }

    @Override
    public void closeNotify(XBluetoothDevice<BleDevice> bleDevice, String serviceUUID, String characteristicUUID)
    {
        BleManager.getInstance().stopNotify(bleDevice.getData(), serviceUUID, characteristicUUID);
    }

    @Override
    public void openIndicate(XBluetoothDevice<BleDevice> bleDevice, String serviceUUID, String characteristicUUID)
    {
        // Indicated data is only logged. Unlike notifications, it never reaches the registered
        // listeners.
        BleManager.getInstance().indicate(
                bleDevice.getData(),
                serviceUUID,
                characteristicUUID,
                new BleIndicateCallback()
                {
                    @Override
                    public void onIndicateSuccess()
                    {
                        log("openIndicate # onIndicateSuccess: ");
                    }

                    @Override
                    public void onIndicateFailure(final BleException exception)
                    {
                        log("openIndicate # onIndicateFailure: ");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data)
                    {
                        final String hex = HexUtil.formatHexString(data);
                        log("openIndicate # onCharacteristicChanged: " + hex);
                    }
                });
    }

    @Override
    public void stopIndicate(XBluetoothDevice<BleDevice> bleDevice, String serviceUUID, String characteristicUUID)
    {
        BleManager.getInstance().stopIndicate(bleDevice.getData(), serviceUUID, characteristicUUID);
    }

    @Override
    public void write(XBluetoothDevice<BleDevice> bleDevice, String serviceUUID, String characteristicUUID, byte[] data)
    {
        // Fire-and-forget: the outcome is only logged. Data longer than the split size set in init
        // (20) is sent in chunks, e.g. 45 bytes go as 20, 20 and 5, and onWriteSuccess fires per
        // chunk with current and total.
        BleManager.getInstance().write(bleDevice.getData(), serviceUUID, characteristicUUID, data, new BleWriteCallback()
        {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite)
            {
                final String hex = HexUtil.formatHexString(justWrite, true);
                log("write # onWriteSuccess: " + " current = " + current + " , total = " + total + " , justWrite = " + hex);
                LogManager.getIntanse().add(hex);
            }

            @Override
            public void onWriteFailure(final BleException exception)
            {
                log("write # onWriteFailure: " + " ");
                LogManager.getIntanse().add(exception.getDescription());
            }
        });
    }

    @Override
    public void write(XBluetoothDevice<BleDevice> bleDevice, byte[] data)
    {
        log("write # data = " + HexUtil.formatHexString(data,true));
        // Targets the service and write characteristic from the UUID configuration that init
        // stores, so init must have run first.
        BleManager.getInstance().write(bleDevice.getData(),
                uuidConfiguration.getServiceUUID().toString(),
                uuidConfiguration.getWriteCharacteristicUUID().toString(),
                data,
                new BleWriteCallback()
                {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite)
                    {
                        final String hex = HexUtil.formatHexString(justWrite, true);
                        log("write # onWriteSuccess: " + " current = " + current + " , total = " + total + " , justWrite = " + hex);
                        LogManager.getIntanse().add(hex);
                    }

                    @Override
                    public void onWriteFailure(final BleException exception)
                    {
                        log("write # onWriteFailure: " + " ");
                        LogManager.getIntanse().add(exception.getDescription());
                    }
                });
    }

    /**
     * Reapplies every library option, not just the count. Only the reconnect count differs from
     * init; the interval stays 5000 ms, with 20-byte write chunks, a 15000 ms connect timeout and
     * a 5000 ms operation timeout.
     */
    public void setReConnectCount(int reConnectCount)
    {
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(reConnectCount, 5000)
                .setSplitWriteNum(20)
                .setConnectOverTime(15000)
                .setOperateTimeout(5000);
    }

    /**
     * UUID.fromString throws for a null or malformed string, so deviceInfo must carry valid
     * service, write and notify UUIDs. The same service UUID is used both to filter scans and for
     * checkUUID.
     */
    public void init(Application application, DeviceInfo deviceInfo)
    {

        BleManager.getInstance().init(application);
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(3, 5000)   //重连
                .setSplitWriteNum(20)
                .setConnectOverTime(15000)
                .setOperateTimeout(5000);

        UUIDConfiguration uuid = new UUIDConfiguration();
        uuid.setServiceUUID(UUID.fromString(deviceInfo.getServiceUUID()));
        uuid.setWriteCharacteristicUUID(UUID.fromString(deviceInfo.getWriteCharacteristicUUID()));
        uuid.setNotifyCharacteristicUUID(UUID.fromString(deviceInfo.getNotifyCharacteristicUUID()));

        ScanConfiguration<BleDevice> scan = new ScanConfiguration<>();
        scan.setServiceUUID(UUID.fromString(deviceInfo.getServiceUUID()));
        // With no validator in deviceInfo, a default one accepts every device.
        scan.setValidateDeviceFunction(deviceInfo.getValidateDeviceFunction() == null ? new ValidateDeviceFunction<BleDevice>()
        {
            @Override
            public boolean validate(XBluetoothDevice<BleDevice> bleDevice)
            {
                log("validate: default ...");
                return true;
            }
        } : deviceInfo.getValidateDeviceFunction());

        ConnectConfiguration connect = new ConnectConfiguration();
        connect.setAutoConnect(true);

        // The three configurations are stored only here. startScan, write and checkUUID read them
        // back later.
        setConnectConfiguration(connect);
        setScanConfiguration(scan);
        setUuidConfiguration(uuid);
    }

    private void log(String msg)
    {
        // An empty or null message is replaced with a placeholder before logging.
        msg = TextUtils.isEmpty(msg) ? "msg is null" : msg;
        Log.i(BleConstant.TAG, msg);
    }

    /**
     * The public startScan passes null for validateDeviceFunction, so only the configured
     * validator filters results. Each scan stops after 8000 ms.
     */
    private void startScan(final OnScanResultFunction<BleDevice> onScanResultFunction,final ValidateDeviceFunction<BleDevice> validateDeviceFunction)
    {
        // Read without a null check, so init must have set the scan configuration before any scan.
        final ScanConfiguration<BleDevice> scanConfiguration= getScanConfiguration();

        UUID serviceUUID = scanConfiguration.getServiceUUID();
        BleScanRuleConfig.Builder builder = new BleScanRuleConfig.Builder().setScanTimeOut(8000);
        // Without a service UUID the scan is unfiltered and all nearby devices reach validation.
        if (serviceUUID != null)
        {
            builder.setServiceUuids(new UUID[]{serviceUUID});
        }

        BleScanRuleConfig scanRuleConfig = builder.build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

        BleManager.getInstance().scan(new BleScanCallback()
        {
            @Override
            public void onScanStarted(boolean success)
            {
                log("startScan # onScanStarted");
                if (success)
                {
                    onScanResultFunction.onScanDeviceStart();
                }
                else
                {
                    // A scan that fails to start is cancelled, then reported with an XBleException
                    // of code 1.
                    stopScan();
                    onScanResultFunction.onScanFail(new XBleException(1, "start scan fail"));
                }
            }

            @Override
            public void onLeScan(BleDevice bleDevice)
            {
                // Only logged. Results are delivered through onScanning instead.
                log("startScan # onLeScan -->");
            }

            @Override
            public void onScanning(BleDevice bleDevice)
            {
                log("startScan # onScanning -->");
                if (onScanResultFunction != null)
                {
                    XBluetoothDevice<BleDevice> device = new XBluetoothDevice<>();
                    device.setData(bleDevice);
                    // Only devices accepted by validateScanResult are passed to the caller.
                    if (validateScanResult(device,validateDeviceFunction))
                    {
                        onScanResultFunction.onScanDevice(device);
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList)
            {
                log("startScan # onScanFinished -->");
                if (onScanResultFunction != null)
                {
                    // The final list is filtered with the same validators, so it matches the
                    // devices already passed to onScanDevice. A null list becomes an empty one.
                    List<XBluetoothDevice<BleDevice>> result = new ArrayList<>();
                    if (scanResultList != null)
                    {
                        for (int i = 0; i < scanResultList.size(); i++)
                        {
                            XBluetoothDevice<BleDevice> device = new XBluetoothDevice<>();
                            device.setData(scanResultList.get(i));
                            if (validateScanResult(device,validateDeviceFunction))
                            {
                                result.add(device);
                            }
                        }
                    }
                    onScanResultFunction.onScanDeviceFinish(result);
                }
            }
        });
    }

    /**
     * A device passes only if every present validator accepts it. The non-short-circuit & runs
     * both validators even when the first rejects; e.g. configured accepts and extra rejects gives
     * false. With neither validator present, the result is true.
     */
    private boolean validateScanResult(XBluetoothDevice<BleDevice> device,ValidateDeviceFunction<BleDevice> validateDeviceFunction){
        ScanConfiguration<BleDevice> configuration  = getScanConfiguration();
        boolean validate = true;

        if (configuration != null)
        {
            ValidateDeviceFunction<BleDevice> valid = configuration.getValidateDeviceFunction();
            if (valid != null)
            {
                validate = validate & valid.validate(device);
            }
        }

        if (validateDeviceFunction!=null){
            validate = validate & validateDeviceFunction.validate(device);
        }
        return validate;
    }

    public void setEnableReConnect(boolean enableReConnect)
    {
        this.enableReConnect = enableReConnect;
    }

    /**
     * Posts one connect after 3000 ms. disconnect can cancel it while it is still queued.
     */
    private void reConnect(final BleDevice bleDevice)
    {
        log("reConnect");
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                BleManager.getInstance().connect(bleDevice, bleGattCallback);
            }
        }, 3000);
    }

    /**
     * Characteristics are checked only inside the configured service; matching characteristics in
     * other services do not count. If any of the three is missing, only logs result and the link
     * stays up without notification.
     */
    private void checkUUID(BleDevice bleDevice, BluetoothGatt gatt)
    {
        boolean serviceFound = false;
        boolean notifyFound = false;
        boolean writeFound = false;

        List<BluetoothGattService> services = gatt.getServices();
        for (BluetoothGattService service : services)
        {
            UUID uuidS = service.getUuid();
            if (uuidConfiguration.getServiceUUID().equals(uuidS))
            {
                log("check service ok ..." + uuidS.toString());
                LogManager.getIntanse().add("check service ok ..." + uuidS.toString());
                serviceFound = true;
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                for (BluetoothGattCharacteristic characteristic : characteristics)
                {
                    UUID uuidC = characteristic.getUuid();
                    if (uuidConfiguration.getNotifyCharacteristicUUID().equals(uuidC))
                    {
                        log("check notify ok ..." + uuidC.toString());
                        LogManager.getIntanse().add("check notify ok ..." + uuidC.toString());
                        notifyFound = true;
                    }
                    if (uuidConfiguration.getWriteCharacteristicUUID().equals(uuidC))
                    {
                        LogManager.getIntanse().add("check write ok ..." + uuidC.toString());
                        log("check write ok ..." + uuidC.toString());
                        writeFound = true;
                    }
                }
            }
        }
        // The non-short-circuit & still requires all three flags to be true before notification is
        // opened.
        if (serviceFound & notifyFound & writeFound)
        {
            log("check UUID ok !!!");
            doServiceFound(bleDevice, uuidConfiguration.getServiceUUID(), uuidConfiguration.getNotifyCharacteristicUUID());
        }
    }

    private void doServiceFound(BleDevice bleDevice, UUID serviceUUID, UUID characteristicUUID)
    {
        // Notification always targets the configured notify characteristic, and its data flows on
        // to handleCharacteristic.
        openNotify(bleDevice, serviceUUID.toString(), characteristicUUID.toString());
    }

    /**
     * Logs the UUID of every discovered service, each followed by its characteristics' UUIDs, for
     * diagnosis only.
     */
    private void displayGatt(BluetoothGatt gatt)
    {
        List<BluetoothGattService> services = gatt.getServices();
        for (BluetoothGattService service : services)
        {
            log(service.getUuid().toString());
            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristics)
            {
                log(characteristic.getUuid().toString());
            }
        }
    }
}
