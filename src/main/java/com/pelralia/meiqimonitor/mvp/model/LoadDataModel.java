/*
 * Loads each kind of monitor data by asking the server first and then answering from the local
 * database. Each method reads the token from SharedPreference and sends the request through
 * MonitorService or UserService. It converts and saves any result through CommonConvert and
 * DbUtil, turning request and save errors into a placeholder so the final local read still runs.
 * Callers therefore receive locally stored data, which may include rows from earlier calls.
 * loadCurrentDevice also updates the stored sign its own lookup uses, and loadBloodGlucoses can
 * skip the server when local readings exist.
 */
package com.pelralia.meiqimonitor.mvp.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.Person;
import com.pelralia.xplan.http.data.Reference;
import com.pelralia.xplan.http.data.SwitchSetting;
import com.pelralia.xplan.http.http.core.HttpResult;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.response.BloodGlucoseResponse;
import com.pelralia.xplan.http.response.CurrentDeviceResponse;
import com.pelralia.xplan.http.response.MarkerResponse;
import com.pelralia.xplan.http.response.PersonResponse;
import com.pelralia.xplan.http.response.ReferenceResponse;
import com.pelralia.xplan.http.response.SwitchSettingResponse;
import com.pelralia.xplan.http.service.MonitorService;
import com.pelralia.xplan.http.service.ServiceConstant;
import com.pelralia.xplan.http.service.UserService;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LoadDataModel implements ILoadDataModel {

    /**
     * Injected through the constructor; monitorService serves device and measurement requests, and
     * userService serves the person request.
     */
    private MonitorService monitorService;
    private UserService userService;
    private final String TAG = "LoadDataModel";

    /**
     * Constant true, so logInfo always writes to Log.i.
     */
    private final boolean DEBUG = true;

    public LoadDataModel(MonitorService monitorService,UserService userService) {
        this.monitorService = monitorService;
        this.userService = userService;
    }
    private void logInfo(String msg) {
        if (DEBUG) {
            Log.i(TAG, msg);
        }
    }

    @Override
    public Maybe<CurrentDevice> loadCurrentDevice() {
        logInfo("_loadCurrentDevice");
        // The token and user name are read when the Maybe is built, not when it is subscribed, so
        // a later change to the login does not reach this chain.
        String token = SharedPreference.getInstance().getToken();
        final String userName = SharedPreference.getInstance().getUserName();

        return monitorService.searchDevice(token)
                .flatMap(new Function<HttpResult<CurrentDeviceResponse>, MaybeSource<Boolean>>() {
                    @Override
                    public MaybeSource<Boolean> apply(HttpResult<CurrentDeviceResponse> httpResult) throws Exception {
                        // With a non-success code nothing is saved and the stored sign keeps its
                        // value, so the final step looks up the previous device.
                        if (httpResult.getCode() == ServiceConstant.SUCCESS){
                            CurrentDeviceResponse response = httpResult.getData();
                            logInfo("_loadCurrentDevice_from_remote = " + response);
                            // When there is no device data the stored sign is cleared, so the
                            // local lookup below runs with an empty sign.
                            if (response == null) {
                                SharedPreference.getInstance().setSign("");

                            } else {
                                String sign = response.getSign();
                                if (!TextUtils.isEmpty(sign)) {

                                    CurrentDevice remoteDevice = CommonConvert.toCurrentDevice(response);
                                    remoteDevice.setUserName(userName);

                                    CurrentDevice device = null;
                                    if (!TextUtils.isEmpty(sign)) {
                                        device = DbUtil.getInstance().getCurrentDeviceModel().getDevice(sign);
                                    }


                                    // The remote copy replaces the local one when there is none,
                                    // when the local one reports getSync() true, or when only the
                                    // remote one has an initial time. For example, local 0 and
                                    // remote 1000 overwrites even an unsynced local copy.
                                    // Otherwise both the local row and the stored sign stay
                                    // unchanged.
                                    if (device == null || device.getSync() ||
                                            (device.getInitialTime() == 0 && remoteDevice.getInitialTime() > 0)) {//device == null时,从本地获取device = null
                                        DbUtil.getInstance().getCurrentDeviceModel().saveCurrentDevice(remoteDevice);
                                        SharedPreference.getInstance().setSign(sign);
                                    }
                                }
                            }
                        }
                        // Every branch emits true; the value only triggers the local lookup below.
                        return Maybe.just(true);
                    }
                }).onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return true;
                    }
                }).flatMap(new Function<Object, MaybeSource<CurrentDevice>>() {
                    @Override
                    public MaybeSource<CurrentDevice> apply(Object o) throws Exception {
                        // Uses the sign held in preferences, which the step above may just have
                        // set or cleared.
                        CurrentDevice device = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
                        logInfo("_loadCurrentDevice_from_local" + device);
                        // Signals an error instead of completing empty when no device is stored
                        // for that sign.
                        if (device == null) {
                            return Maybe.error(new Throwable("device is null"));
                        }
                        return Maybe.just(device);
                    }
                });
    }

    @Override
    public Maybe<List<Reference>> loadReferences(final String sign, long time) {
        logInfo("_loadReferences");
        String token = SharedPreference.getInstance().getToken();
        SharedPreference.getInstance().getUserName();

        // Any error from the request or its parsing becomes an empty list, so saveReferences is
        // called with an empty converted list and the local read still follows.
        return monitorService.referenceDataList(token, sign, time)
                .compose(RxUtil.parseListMayBeByCode())
                .onErrorReturn(new Function<Throwable, List<ReferenceResponse>>() {
                    @Override
                    public List<ReferenceResponse> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                }).flatMap(new Function<List<ReferenceResponse>, MaybeSource<Boolean>>() {
                    @Override
                    public MaybeSource<Boolean> apply(List<ReferenceResponse> referenceResponses) throws Exception {
                        DbUtil.getInstance().getReferenceModel().saveReferences(CommonConvert.toReferences(referenceResponses));
                        return Maybe.just(true);
                    }
                }).onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return true;
                    }
                }).flatMap(new Function<Boolean, MaybeSource<List<Reference>>>() {
                    @Override
                    public MaybeSource<List<Reference>> apply(Boolean aBoolean) throws Exception {
                        // Returns what the database holds for sign, so rows from earlier calls
                        // appear even when the request failed. A null list would make Maybe.just
                        // throw, and the Maybe would end in an error.
                        return Maybe.just(DbUtil.getInstance().getReferenceModel().getReferenceList(sign));
                    }
                });
    }

    @Override
    public Maybe<List<BloodGlucose>> loadBloodGlucoses(final String sign, long time, boolean isMobileTime) {
        logInfo("_loadBloodGlucoses");
        String token = SharedPreference.getInstance().getToken();
        // Follows the same fetch, save and local-read chain as loadReferences, reading back
        // through findBloodGlucosesAsc.
        final Maybe<List<BloodGlucose>> fromRemote = monitorService.calculationDataList(token, sign, time)
                .compose(RxUtil.parseListMayBeByCode())
                .onErrorReturn(new Function<Throwable, List<BloodGlucoseResponse>>() {
                    @Override
                    public List<BloodGlucoseResponse> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                }).flatMap(new Function<List<BloodGlucoseResponse>, MaybeSource<Boolean>>() {
                    @Override
                    public MaybeSource<Boolean> apply(List<BloodGlucoseResponse> bloodGlucoseResponses) throws Exception {
                        DbUtil.getInstance().getBloodGlucoseModel().saveBloodGlucoses(CommonConvert.toBGList(bloodGlucoseResponses));
                        return Maybe.just(true);
                    }
                }).onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return true;
                    }
                }).flatMap(new Function<Boolean, MaybeSource<List<BloodGlucose>>>() {
                    @Override
                    public MaybeSource<List<BloodGlucose>> apply(Boolean aBoolean) throws Exception {
                        return Maybe.just(DbUtil.getInstance().getBloodGlucoseModel().findBloodGlucosesAsc(sign));
                    }
                });
        // Reads stored readings first and turns a null result into an empty list, so the flatMap
        // below can test isEmpty.
        final Maybe<List<BloodGlucose>> fromLocal = Maybe.create(new MaybeOnSubscribe<List<BloodGlucose>>() {
            @Override
            public void subscribe(MaybeEmitter<List<BloodGlucose>> emitter) throws Exception {
                List<BloodGlucose> results = DbUtil.getInstance().getBloodGlucoseModel().findBloodGlucosesAsc(sign);
                if (results == null) {
                    emitter.onSuccess(new ArrayList<BloodGlucose>());
                } else {
                    emitter.onSuccess(results);
                }
                // Has no effect after onSuccess, since a Maybe stops at its first terminal signal.
                emitter.onComplete();
            }
        }).flatMap(new Function<List<BloodGlucose>, MaybeSource<List<BloodGlucose>>>() {
            @Override
            public MaybeSource<List<BloodGlucose>> apply(List<BloodGlucose> bloodGlucoses) throws Exception {
                // An empty local result falls back to fromRemote, which fetches, saves and reads
                // the database again. A non-empty result is returned without any request.
                if(bloodGlucoses.isEmpty()){
                    return fromRemote;
                }else{
                    return Maybe.just(bloodGlucoses);
                }
            }
        });
        // When isMobileTime is true the server is always asked first. When it is false the
        // database answers, and the server is asked only if no readings are stored for sign.
        if (isMobileTime) {
            logInfo("_loadBloodGlucoses remote");
            return fromRemote;
        } else {
            logInfo("_loadBloodGlucoses local");
            return fromLocal;
        }
    }

    @Override
    public Maybe<List<Marker>> loadMarkers(final String sign, long time) {
        logInfo("_loadMarkers");
        String token = SharedPreference.getInstance().getToken();
        // Follows the same pattern as loadReferences: request and save errors are swallowed and
        // the result is read from the database by findMarkerBySignDesc for sign.
        return monitorService.signInfoList(token, sign, time)
                .compose(RxUtil.parseListMayBeByCode())
                .onErrorReturn(new Function<Throwable, List<MarkerResponse>>() {
                    @Override
                    public List<MarkerResponse> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                }).flatMap(new Function<List<MarkerResponse>, MaybeSource<Boolean>>() {
                    @Override
                    public MaybeSource<Boolean> apply(List<MarkerResponse> markerResponses) throws Exception {
                        DbUtil.getInstance().getMarkerModel().saveMarkers(CommonConvert.toMarkers(markerResponses));
                        return Maybe.just(true);
                    }
                }).onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return true;
                    }
                }).flatMap(new Function<Boolean, MaybeSource<List<Marker>>>() {
                    @Override
                    public MaybeSource<List<Marker>> apply(Boolean aBoolean) throws Exception {
                        return Maybe.just(DbUtil.getInstance().getMarkerModel().findMarkerBySignDesc(sign));
                    }
                });


    }

    @Override
    public Maybe<SwitchSetting> loadSettings() {
        logInfo("_loadSettings");
        String token = SharedPreference.getInstance().getToken();
        // parseMayBeByCode yields a single settings response instead of a list.
        return monitorService.getRegisterDeviceSetting(token)
                .compose(RxUtil.parseMayBeByCode())
                .flatMap(new Function<SwitchSettingResponse, MaybeSource<Boolean>>() {
                    @Override
                    public MaybeSource<Boolean> apply(SwitchSettingResponse switchSettingResponse) throws Exception {
                        logInfo("_loadSettings  save to local_");
                        SwitchSetting switchSetting = CommonConvert.toSwitchSetting(switchSettingResponse);
                        // Saves only a converted setting with a non-empty user name, and stores it
                        // under the logged-in user name from preferences rather than under the
                        // setting's own.
                        if(switchSetting != null && !TextUtils.isEmpty(switchSetting.getUsername())){
                            DbUtil.getInstance().getSwitchSettingModel().saveFromRemote(switchSetting, SharedPreference.getInstance().getUserName());
                        }
                        return Maybe.just(true);
                    }
                }).onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return true;
                    }
                }).flatMap(new Function<Boolean, MaybeSource<SwitchSetting>>() {
                    @Override
                    public MaybeSource<SwitchSetting> apply(Boolean aBoolean) throws Exception {
                        // Reads by the logged-in user name; a null result makes Maybe.just throw,
                        // which the next onErrorReturn catches.
                        return Maybe.just(DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(SharedPreference.getInstance().getUserName()));
                    }
                }).onErrorReturn(new Function<Throwable, SwitchSetting>() {
                    @Override
                    public SwitchSetting apply(Throwable throwable) throws Exception {
                        logInfo("_loadSettings  getSwitchSetting error_" + throwable.getLocalizedMessage());
                        return new SwitchSetting();
                    }
                });
    }

    @Override
    public Maybe<Person> loadPerson() {
        logInfo("_loadPerson");
        String token = SharedPreference.getInstance().getToken();
        return userService.userInfo(token)
                .compose(RxUtil.parseMayBeByCode())
                .flatMap(new Function<PersonResponse, MaybeSource<?>>() {
                    @Override
                    public MaybeSource<?> apply(PersonResponse personResponse) throws Exception {
                        Person person = CommonConvert.toPerson(personResponse);
                        DbUtil.getInstance().getPersonModel().savePerson(person);
                        return Maybe.just(true);
                    }
                }).onErrorReturn(new Function<Throwable, Object>() {
                    @Override
                    public Object apply(Throwable throwable) throws Exception {
                        return true;
                    }
                }).flatMap(new Function<Object, MaybeSource<Person>>() {
                    @Override
                    public MaybeSource<Person> apply(Object o) throws Exception {
                        return Maybe.just(DbUtil.getInstance().getPersonModel().getPerson(SharedPreference.getInstance().getUserName()));
                    }
                }).onErrorReturn(new Function<Throwable, Person>() {
                    @Override
                    public Person apply(Throwable throwable) throws Exception {
                        logInfo("_loadSettings  getSwitchSetting error_" + throwable.getLocalizedMessage());
                        return new Person();
                    }
                });
    }
}
