/*
 * Pushes the logged-in user's locally stored monitor data to the server on a timer.
 * checkCurrentDevice starts one timer. On each tick, if a token is stored and the cloud switch is
 * on, it starts six uploads in turn: device info, references, markers, computed glucose, raw
 * glucose bytes and switch settings. Each upload reads the records that DbUtil lists for upload,
 * keyed by the stored sign or user name, and posts them through MonitorService as a JSON array
 * string. The records are marked uploaded in the local store only when the response reduces to
 * true, and each kind of request keeps its own Disposable.
 */
package com.pelralia.meiqimonitor.mvp.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.Reference;
import com.pelralia.xplan.http.data.SwitchSetting;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.request.UploadReferenceRequest;
import com.pelralia.xplan.http.service.MonitorService;
import com.clj.fastble.BleManager;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONObject;

public class UploadManager {

    private final String TAG = "UploadManager";
    /**
     * One handle per request kind. Each upload method disposes its own handle before starting a
     * new request, so at most one request of each kind is followed at a time. A disposed request's
     * records are never marked uploaded, because marking happens only in the success callback.
     */
    private Disposable updateDeviceSubscribe;
    private Disposable checkCurrentDeviceSubscribe;
    private Disposable uploadReferenceDataSubscribe;
    private Disposable uploadMarkerDataSubscribe;
    private Disposable uploadBGDataSubscribe;
    private Disposable uploadOriginalBGDataSubscribe;
    private Disposable uploadSettingSubscribe;

    /**
     * Shared serializer, used by uploadSetting to turn the whole SwitchSetting into the request
     * body.
     */
    private Gson gson = new Gson();

    /**
     * Filled by the component inject call in the constructor, which is why the field is
     * package-visible rather than private. It stays null until that call returns.
     */
    @Inject
    MonitorService monitorService;
    private final ScheduledExecutorService checkCurrentDeviceExecutorService;

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialization makes that happen once, even across threads.
     */
    private static class Holder {
        private static final UploadManager INSTANCE = new UploadManager();
    }

    /**
     * Injection happens here, so the presenter component from ComponentHelper must be ready before
     * the first getInstance call.
     */
    private UploadManager() {
        ComponentHelper.newInstance().getPresenterComponent().inject(UploadManager.this);
        checkCurrentDeviceExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    public static UploadManager getInstance() {
        return UploadManager.Holder.INSTANCE;
    }

    /**
     * Timer period in milliseconds. With INTERVAL_DELAY as the wait before the first tick, ticks
     * come 5 s, 35 s, 65 s and so on after checkCurrentDevice is called.
     */
    private final static long INTERVAL = 30000;
    private final static long INTERVAL_DELAY = 5000;

    /**
     * Starts or restarts the upload timer. Disposing the old subscription first keeps repeated
     * calls from running parallel timers, and a second call restarts the 5 s delay. Without a
     * scheduler argument, interval emits on RxJava's computation scheduler, so each tick and the
     * requests it starts begin off the main thread.
     */
    public void checkCurrentDevice() {
        Log.i(TAG, "checkCurrentDevice start...");
        if (null != checkCurrentDeviceSubscribe) {
            checkCurrentDeviceSubscribe.dispose();
            checkCurrentDeviceSubscribe = null;
        }
        Observable.interval(INTERVAL_DELAY, INTERVAL, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // interval calls onSubscribe during subscribe, so the field holds the
                        // handle before the first tick arrives and a later call can dispose it.
                        checkCurrentDeviceSubscribe = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                        // The catch keeps an exception from one tick inside onNext, where it is
                        // printed, so later ticks still run.
                        try {
                            //判断用户的token是否在被调用空
                            if (TextUtils.isEmpty(SharedPreference.getInstance().getToken())) {
                                Log.i(TAG, "upload" + " " + " token " + " is empty");
                                return;
                            }
                            //判断是否是开启云设置
                            SwitchSetting switchSetting = loadSwitchSetting();
                            // loadSwitchSetting() never returns null. When no settings are stored,
                            // the default's cloud flag decides whether anything is uploaded.
                            if (switchSetting.getCloudSetting()) {
                                // Each call only starts its request and returns, so the six
                                // uploads overlap. The order here fixes when requests start, not
                                // when they finish.
                                uploadCurrentDevice();
                                uploadReference();
                                uploadMarker();
                                uploadBloodGlucose();
                                uploadOriginalBloodGlucose();
                                uploadSetting();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged. After onError the Observable emits nothing more, so no
                        // uploads happen until checkCurrentDevice is called again.
                        Log.i(TAG, "onError: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete: ");
                    }
                });
    }

    /**
     * Looks up the current device for the stored sign and asks BleManager whether that device's
     * name is connected. A missing device counts as not connected.
     */
    private boolean isConnected() {
        CurrentDevice device = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
        if (device != null) {
            String deviceName = device.getDeviceName();
            if (BleManager.getInstance().isConnected(deviceName)) {
                Log.i(TAG, "正在连接蓝牙中...");
                return true;
            }
        }

        return false;
    }

    /**
     * Sends device info only while the stored device is not marked synced. updateDevice sets the
     * flag after a successful response, so later ticks skip the device.
     */
    private void uploadCurrentDevice() {
        try {
            CurrentDevice currentDevice = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
            Log.i(TAG, "[checkCurrentDevice]" + currentDevice);
            if (currentDevice != null && !currentDevice.getSync()) {
                updateDevice(currentDevice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The list from CommonConvert serves only as the emptiness check. The JSON body is built from
     * referenceList directly, one object per Reference, with every value turned into a string; for
     * example, a time of 1000 becomes "1000".
     */
    private void uploadReference() {
        try {
            final String sign = SharedPreference.getInstance().getSign();
            final List<Reference> referenceList = DbUtil.getInstance().getReferenceModel().getToUploadReferenceList(sign);
            final String token = SharedPreference.getInstance().getToken();
            final List<UploadReferenceRequest> uploadReferenceRequests = CommonConvert.toUploadReferences(referenceList);
            if (null != uploadReferenceRequests && !uploadReferenceRequests.isEmpty()) {
                List<JSONObject> objectList = new ArrayList<>();
                for (Reference reference : referenceList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sign", reference.getSign());
                    jsonObject.put("referenceTime", "" + reference.getTime());
                    jsonObject.put("referenceB", "" + reference.getReferenceB());
                    jsonObject.put("referenceK", "" + reference.getRatio());
                    jsonObject.put("bgLevel", "" + reference.getReference());
                    objectList.add(jsonObject);
                }

                if (null != uploadReferenceDataSubscribe) {
                    uploadReferenceDataSubscribe.dispose();
                    uploadReferenceDataSubscribe = null;
                }
                // objectList.toString() yields JSON array text, because ArrayList joins each
                // JSONObject's JSON form inside brackets with ", ". Two references become "[{...},
                // {...}]".
                uploadReferenceDataSubscribe = monitorService
                        .uploadReferenceData(token, objectList.toString())
                        .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean success) throws Exception {

                                if (success) {
                                    Log.i(TAG, "uploadReference  success = " + success);
                                    // Marks exactly the list that was sent. References stored
                                    // after the read are not in this list.
                                    DbUtil.getInstance().getReferenceModel().saveUploadedReferences(referenceList);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {

                                Log.i(TAG, "uploadReference fail: " + t.getMessage());
                            }
                        });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Unlike the reference upload, each marker object also carries the stored user name, read once
     * per marker. Values are turned into strings, and a null or empty list returns before any
     * request.
     */
    private void uploadMarker() {
        try {
            String sign = SharedPreference.getInstance().getSign();
            final List<Marker> markerList = DbUtil.getInstance().getMarkerModel().getToUploadMarkerList(sign);
            final String token = SharedPreference.getInstance().getToken();
            if (null == markerList || markerList.isEmpty()) {
                return;
            }
            List<JSONObject> objectList = new ArrayList<>();
            for (Marker marker : markerList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign", marker.getSign());
                jsonObject.put("userName", SharedPreference.getInstance().getUserName());
                jsonObject.put("time", "" + marker.getMarkerTime());
                jsonObject.put("markerType", "" + marker.getMarkerType());
                jsonObject.put("markerDesc", "" + marker.getMarkerDesc());
                jsonObject.put("markerName", "" + marker.getMarkerName());
                jsonObject.put("markerCount", "" + marker.getMarkerCount());
                objectList.add(jsonObject);
            }

            if (null != uploadMarkerDataSubscribe) {
                uploadMarkerDataSubscribe.dispose();
                uploadMarkerDataSubscribe = null;
            }

            // Markers go to uploadSignInfo. They are marked uploaded only when the response
            // reduces to true; an error is just logged and the markers stay unmarked.
            uploadMarkerDataSubscribe = monitorService.uploadSignInfo(token, objectList.toString())
                    .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {

                            if (success) {
                                Log.i(TAG, "uploadMarker  success = " + success);
                                DbUtil.getInstance().getMarkerModel().saveUploadedMarker(markerList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {

                            Log.i(TAG, "uploadMarker fail: " + t.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends computed readings. Here values are put with their own types rather than as strings,
     * and the raw reading bytes are sent as hex text from FormatUtil.
     */
    private void uploadBloodGlucose() {
        try {
            String sign = SharedPreference.getInstance().getSign();
            final List<BloodGlucose> glucoseList = DbUtil.getInstance().getBloodGlucoseModel().getToUploadBloodGlucoseList(sign);
            final String token = SharedPreference.getInstance().getToken();
            if (null == glucoseList || glucoseList.isEmpty()) {
                return;
            }
            List<JSONObject> objectList = new ArrayList<>();
            for (BloodGlucose bg : glucoseList) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("sign", bg.getSign());
                jsonObject.put("bgLevel", bg.getBGValue());
                jsonObject.put("currentValues", bg.getBGElectric());
                jsonObject.put("batteryPower", bg.getPower());
                jsonObject.put("bgTime", bg.getTime());
                jsonObject.put("packageNumber", bg.getIndex());
                jsonObject.put("referenceTime", bg.getReferenceTime());
                jsonObject.put("marker", bg.getMarker());
                jsonObject.put("markerTime", bg.getMarkerTime());
                jsonObject.put("bytes", FormatUtil.toHexStringForSplit(bg.getBGBytes()));
                objectList.add(jsonObject);
            }

            if (null != uploadBGDataSubscribe) {
                uploadBGDataSubscribe.dispose();
                uploadBGDataSubscribe = null;
            }

            // The full body is logged before sending, so the log line grows with the number of
            // readings in the batch.
            String json = objectList.toString();
            Log.i(TAG, "_json_ = " + json);
            uploadBGDataSubscribe = monitorService.uploadCalculationData(token, json)
                    .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {
                            if (success) {
                                Log.i(TAG, "uploadBloodGlucose  success = " + success);
                                // This mark goes through saveUploadedBloodGlucoses. It is separate
                                // from the raw-data mark that uploadOriginalBloodGlucose sets.
                                DbUtil.getInstance().getBloodGlucoseModel().saveUploadedBloodGlucoses(glucoseList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {

                            Log.i(TAG, "uploadBloodGlucose fail: " + t.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only sign, time and raw bytes for each reading. The list comes from a separate DbUtil
     * query, getToUploadOriginalBloodGlucoseList, so a reading can pass through both glucose
     * uploads, each tracked by its own mark.
     */
    private void uploadOriginalBloodGlucose() {

        try {

            String sign = SharedPreference.getInstance().getSign();
            final List<BloodGlucose> glucoseList = DbUtil.getInstance().getBloodGlucoseModel().getToUploadOriginalBloodGlucoseList(sign);
            final String token = SharedPreference.getInstance().getToken();
            // An empty token returns before any JSON is built; the list has already been read by
            // this point.
            if (TextUtils.isEmpty(token)) {
                Log.i(TAG, "uploadOriginalBloodGlucose" + " " + " token " + " is empty");
                return;
            }
            if (null == glucoseList || glucoseList.isEmpty()) {
                return;
            }
            List<JSONObject> objectList = new ArrayList<>();
            for (BloodGlucose bg : glucoseList) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("sign", bg.getSign());
                jsonObject.put("bgTime", bg.getTime());
                jsonObject.put("bytes", FormatUtil.toHexStringForSplit(bg.getBGBytes()));
                objectList.add(jsonObject);
            }

            if (null != uploadOriginalBGDataSubscribe) {
                uploadOriginalBGDataSubscribe.dispose();
                uploadOriginalBGDataSubscribe = null;
            }
            String json = objectList.toString();
            uploadOriginalBGDataSubscribe = monitorService.uploadOriginalData(token, json)
                    .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean success) throws Exception {
                            if (success) {
                                Log.i(TAG, "uploadOriginalBloodGlucose  success = " + success);
                                DbUtil.getInstance().getBloodGlucoseModel().saveUploadedBloodGlucosesOriginalSync(glucoseList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) throws Exception {

                            Log.i(TAG, "uploadOriginalBloodGlucose fail: " + t.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Falls back to CommonConvert's default when the user has no stored setting. The default is
     * returned but not saved.
     */
    private SwitchSetting loadSwitchSetting() {
        String user = SharedPreference.getInstance().getUserName();
        SwitchSetting setting = DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(user);
        if (setting == null) {
            setting = CommonConvert.createDefaultSwitchSetting();
        }

        return setting;
    }

    /**
     * Sends the device fields as separate parameters, with numbers turned into strings: a start
     * time of 1500 becomes "1500" and an upper limit of 10f becomes "10.0". The device's initial
     * time goes in the lastCheckTime slot.
     */
    private void updateDevice(final CurrentDevice currentDevice) {
        Log.i(TAG, "[updateDevice] start ...");
        String token = SharedPreference.getInstance().getToken();
        long startTime = currentDevice.getStartTime();
        long lastCheckTime = currentDevice.getInitialTime();
        String mac = currentDevice.getDeviceMac();
        String deviceName = currentDevice.getDeviceName();
        String sign = currentDevice.getSign();
        float upper = currentDevice.getUpperLimit();
        float floor = currentDevice.getFloorLimit();
        Log.i(TAG, "[updateDevice] start ..." + ",sign=" + sign + ",deviceName = " + deviceName);
        if (null != updateDeviceSubscribe) {
            updateDeviceSubscribe.dispose();
            updateDeviceSubscribe = null;
        }
        updateDeviceSubscribe = monitorService.updateDeviceData(token, sign, mac, deviceName, "" + startTime,
                "" + lastCheckTime, "" + upper, "" + floor)
                .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (success) {
                            Log.i(TAG, "[updateDevice]  success = " + success);
                            // The same object that was read is flagged and saved, so the flag
                            // persists and uploadCurrentDevice skips the device on later ticks.
                            currentDevice.setSync(true);
                            DbUtil.getInstance().getCurrentDeviceModel().saveCurrentDevice(currentDevice);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {

                        Log.i(TAG, "[updateDevice] " + t.getMessage());
                    }
                });
    }

    /**
     * Unlike the cloud check, this uses only the stored setting: with no stored row there is
     * nothing to upload, and a row already marked synced returns early. There is no try block
     * here, so exceptions reach onNext's catch.
     */
    private void uploadSetting() {
        String token = SharedPreference.getInstance().getToken();
        final SwitchSetting localSetting = DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(SharedPreference.getInstance().getUserName());
        if (localSetting == null) {
            return;
        }
        if (localSetting.getSync()) {
            return;
        }

        Log.i(TAG, "[uploadSetting] start ...");

        if (null != uploadSettingSubscribe) {
            uploadSettingSubscribe.dispose();
            uploadSettingSubscribe = null;
        }
        // Gson serializes the whole setting object into the request body. On success the object is
        // flagged synced and saved back under the current user name.
        uploadSettingSubscribe = monitorService
                .registerDeviceSetting(token, gson.toJson(localSetting))
                .compose(RxUtil.<Boolean>parseMayBeBooleanByCode())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        if (success) {
                            Log.i(TAG, "uploadSetting:  success ");
                            localSetting.setSync(true);
                            DbUtil.getInstance().getSwitchSettingModel().save(localSetting, SharedPreference.getInstance().getUserName());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        Log.i(TAG, "uploadSetting fail : " + t.getMessage());
                    }
                });
    }

}
