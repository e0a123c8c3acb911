/*
 * Converts Bluetooth scan results and server response objects into the app's local models and
 * display rows, using one static method per type. Most list converters accept a null or empty
 * list, return a new list, and run each element through a private single-item helper;
 * toUploadReferences instead returns null for a null list. Objects built from server data are
 * flagged as synced, while createDefaultSwitchSetting builds an unsynced settings object that
 * toSwitchSetting uses as its base. The saved user name comes from SharedPreference, and display
 * labels come from string resources through MApplication.
 */
package com.pelralia.meiqimonitor.data;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;
import com.pelralia.xplan.ble.data.XBluetoothDevice;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.Person;
import com.pelralia.xplan.http.data.Reference;
import com.pelralia.xplan.http.data.SwitchSetting;
import com.pelralia.xplan.http.request.UploadReferenceRequest;
import com.pelralia.xplan.http.response.BloodGlucoseResponse;
import com.pelralia.xplan.http.response.CurrentDeviceResponse;
import com.pelralia.xplan.http.response.CustodyResponse;
import com.pelralia.xplan.http.response.CycleResponse;
import com.pelralia.xplan.http.response.MarkerResponse;
import com.pelralia.xplan.http.response.PersonResponse;
import com.pelralia.xplan.http.response.ReferenceResponse;
import com.pelralia.xplan.http.response.SwitchSettingResponse;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CommonConvert {
    /**
     * Returns an empty list for a null or empty input. A null element in the list would fail
     * inside toDeviceData, because that method calls getData on it.
     */
    public static ArrayList<DeviceData> toDeviceDataList(List<XBluetoothDevice<BleDevice>> list) {
        ArrayList<DeviceData> data = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (XBluetoothDevice<BleDevice> item : list) {
                DeviceData dataItem = toDeviceData(item);
                data.add(dataItem);
            }
        }
        return data;
    }

    /**
     * If the wrapped BleDevice is null, the result is a DeviceData with no mac or name set rather
     * than null, so the output list keeps one entry per scanned device.
     */
    private static DeviceData toDeviceData(XBluetoothDevice<BleDevice> device) {
        DeviceData data = new DeviceData();
        BleDevice bleDevice = device.getData();
        if (bleDevice != null) {
            String mac = bleDevice.getMac();
            String name = bleDevice.getName();
            data.setMac(mac);
            data.setName(name);
        }
        return data;
    }

    /**
     * The user name is taken from the stored preference, not from the response, which ties the
     * device record to the account that is logged in on this phone. Limits and times are copied
     * unchanged.
     */
    public static CurrentDevice toCurrentDevice(@NotNull CurrentDeviceResponse response) {
        CurrentDevice data = new CurrentDevice();
        data.setDeviceMac(response.getDeviceMac());
        data.setDeviceName(response.getDeviceName());
        data.setSign(response.getSign());
        data.setStartTime(response.getStartingTime());
        data.setInitialTime(response.getInitislizeTime());
        data.setUpperLimit(response.getUpperLimit());
        data.setFloorLimit(response.getFloorLimit());
        data.setUserName(SharedPreference.getInstance().getUserName());
        data.setSync(true);
        return data;
    }

    /**
     * Returns an empty list for a null input; results keep the input order.
     */
    public static List<Reference> toReferences(List<ReferenceResponse> list) {
        ArrayList<Reference> temp = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (ReferenceResponse item : list) {
                Reference reference = toReference(item);
                temp.add(reference);
            }
        }
        return temp;
    }

    /**
     * Field names change here: the response's bgLevel becomes the reference value and referenceK
     * becomes the ratio. toUploadReferenceRequest maps these fields back, so the two methods must
     * be changed together.
     */
    private static Reference toReference(@NotNull ReferenceResponse response) {
        Reference data = new Reference();
        data.setReference(response.getBgLevel());
        data.setReferenceB(response.getReferenceB());
        data.setRatio(response.getReferenceK());
        data.setSign(response.getSign());
        data.setTime(response.getReferenceTime());
        data.setSync(true);
        return data;
    }

    /**
     * Unlike the other list converters, a null input yields null rather than an empty list, so
     * callers must check the result for null.
     */
    public static List<UploadReferenceRequest> toUploadReferences(List<Reference> list) {
        if (list == null) return null;
        List<UploadReferenceRequest> references = new ArrayList<>();
        for (Iterator<Reference> iterator = list.iterator(); iterator.hasNext(); ) {
            Reference reference = iterator.next();
            UploadReferenceRequest request = toUploadReferenceRequest(reference);
            if (request != null) {
                references.add(request);
            }
        }
        return references;
    }

    /**
     * Mirrors toReference: reference goes to bgLevel and ratio goes to referenceK, so a reference
     * that was downloaded and then uploaded keeps the same server fields.
     */
    private static UploadReferenceRequest toUploadReferenceRequest(@NotNull Reference reference) {
        UploadReferenceRequest request = new UploadReferenceRequest();
        request.setBgLevel(reference.getReference());
        request.setReferenceB(reference.getReferenceB());
        request.setReferenceK(reference.getRatio());
        request.setReferenceTime(reference.getTime());
        request.setSign(reference.getSign());
        return request;
    }

    /**
     * Returns an empty list when the input is null; otherwise there is one Marker per response, in
     * the same order.
     */
    public static List<Marker> toMarkers(List<MarkerResponse> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        List<Marker> markers = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MarkerResponse response = list.get(i);
            Marker marker = toMarker(response);
            markers.add(marker);
        }
        return markers;
    }

    /**
     * The response's time field becomes markerTime. The user name is copied from the response,
     * whereas toCurrentDevice and toSwitchSetting read it from preferences.
     */
    private static Marker toMarker(@NotNull MarkerResponse response) {
        Marker marker = new Marker();
        marker.setMarkerDesc(response.getMarkerDesc());
        marker.setMarkerTime(response.getTime());
        marker.setMarkerType(response.getMarkerType());
        marker.setMarkerName(response.getMarkerName());
        marker.setMarkerCount(response.getMarkerCount());
        marker.setSign(response.getSign());
        marker.setUserName(response.getUserName());
        marker.setSync(true);
        return marker;
    }

    /**
     * Returns an empty list for a null input; readings keep the server's order.
     */
    public static List<BloodGlucose> toBGList(List<BloodGlucoseResponse> list) {
        List<BloodGlucose> bgList = new ArrayList<>();
        if (list == null) return bgList;
        for (int i = 0; i < list.size(); i++) {
            BloodGlucose bg = toBG(list.get(i));
            bgList.add(bg);
        }

        return bgList;
    }

    /**
     * The package number becomes the index and the current values become the electric reading.
     * Both the sync and the originalSync flags are set, since the reading already exists on the
     * server. The bytes string is parsed by FormatUtil into an array.
     */
    private static BloodGlucose toBG(@NotNull BloodGlucoseResponse response) {
        BloodGlucose data = new BloodGlucose();
        data.setIndex(response.getPackageNumber());
        data.setSign(response.getSign());
        data.setMarker(response.getMarker());
        data.setMarkerTime(response.getMarkerTime());
        data.setPower(response.getBatteryPower());
        data.setReferenceTime(response.getReferenceTime());
        data.setTime(response.getBgTime());
        data.setSync(true);
        data.setOriginalSync(true);
        data.setBGElectric(response.getCurrentValues());
        data.setBGValue(response.getBgLevel());
        data.setBGBytes(FormatUtil.parseSplitHexStringToArray(response.getBytes()));
        return data;
    }

    /**
     * Builds a timeline row: the visible time holds only the hour and minute, such as 08:05, so
     * the raw timestamp is also stored to keep the full date. The marker itself is attached as the
     * row's data so that a click can reach it.
     */
    public static ItemData toItemData(@NotNull Marker marker) {
        ItemData data = new ItemData();
        long time = marker.getMarkerTime();
        String markerDesc = marker.getMarkerDesc();
        int markerType = marker.getMarkerType();
        data.setTime(FormatUtil.dateToStr(time, "HH:mm"));
        data.setText(getTitleByType(markerType));
        data.setName(marker.getMarkerName());
        data.setCount(marker.getMarkerCount());
        data.setDesc(markerDesc);
        data.setData(marker);
        data.setTimestamp(time);
        return data;
    }

    // Marker type 18 is pharmacy, 20 is exercise; any other type is shown as diet.
    private static String getTitleByType(int markerType) {
        int resourceId;
        switch (markerType) {
            case Marker.MAKER_PHARMACY:
                resourceId = R.string.pharmacy;
                break;
            case Marker.MAKER_EXERCISE:
                resourceId = R.string.exercise;
                break;
            default:
                resourceId = R.string.diet;
                break;
        }
        // Resolved through the application context, so the label follows the device language when
        // this is called.
        return MApplication.getInstance().getString(resourceId);
    }

    /**
     * The description reads as the localized label followed by the values, for example "<label>5.6
     * K:1.2 B:0.3". Only the reference glucose passes through BGUnitUtil.getBgValue before
     * formatting; K and B are formatted as stored.
     */
    public static ItemData referenceToItemData(@NotNull Reference reference) {
        ItemData data = new ItemData();
        long time = reference.getTime();
        String referenceBg =
                MApplication.getInstance().getString(R.string.str_reference_value) +
                        FormatUtil.DECIMALFORMAT.format(BGUnitUtil.getBgValue(reference.getReference())) +
                        " K:" + FormatUtil.DECIMALFORMAT.format(reference.getRatio()) +
                        " B:" + FormatUtil.DECIMALFORMAT.format(reference.getReferenceB());
        data.setTime(FormatUtil.dateToStr(time, "HH:mm"));
        data.setText(MApplication.getInstance().getString(R.string.str_reference));
        // An empty name rather than null, so views that bind the name get a string.
        data.setName("");
        data.setDesc(referenceBg);
        data.setData(reference);
        data.setTimestamp(time);
        return data;
    }

    /**
     * Starts from the defaults and then overwrites them with server values. A null response
     * therefore returns the plain defaults, with sync false and no user name set.
     */
    public static SwitchSetting toSwitchSetting(SwitchSettingResponse response) {
        SwitchSetting setting = createDefaultSwitchSetting();
        if (response != null) {
            setting.setUsername(SharedPreference.getInstance().getUserName());
            setting.setAdjustPercent(response.getAdjustPercent());
            setting.setAnomalySetting(response.isAnomalySetting());
            setting.setBgEndTime(response.getBgEndTime());
            setting.setBgStartTime(response.getBgStartTime());
            setting.setBloodGlucoseSetting(response.isBloodGlucoseSetting());
            setting.setCloudSetting(response.isCloudSetting());
            setting.setCorrectMinute(response.getCorrectMinute());
            setting.setDataInterruptSetting(response.isDataInterruptSetting());
            setting.setReferenceClockEndTime(response.getReferenceClockEndTime());
            setting.setReferenceClockStartTime(response.getReferenceClockStartTime());
            // Marked synced only on this branch, because these values came from the server.
            setting.setSync(true);
            setting.setReferenceClockSetting(response.isReferenceClockSetting());
            // Fixed at 24 whether or not the response is null; the response's own value for this
            // field is not read.
            setting.setInitislizeTime(24);
            setting.setElecQtySetting(response.isElecQtySetting());
            setting.setUpperLimit(response.getUpperLimit());
            setting.setLowerLimit(response.getLowerLimit());
        }
        return setting;
    }

    /**
     * Every alert switch starts on, and all four time windows start as null. sync is false, which
     * sets these local defaults apart from settings built from a server response.
     */
    public static SwitchSetting createDefaultSwitchSetting() {
        SwitchSetting setting = new SwitchSetting();
        setting.setAdjustPercent(9);
        setting.setAnomalySetting(true);
        setting.setBloodGlucoseSetting(true);
        setting.setCloudSetting(true);
        setting.setDataInterruptSetting(true);
        setting.setReferenceClockSetting(true);
        setting.setElecQtySetting(true);
        setting.setCorrectMinute(564);
        setting.setInitislizeTime(24);
        setting.setUpperLimit(11.1f);
        setting.setLowerLimit(3.5f);
        setting.setBgStartTime(null);
        setting.setBgEndTime(null);
        setting.setReferenceClockEndTime(null);
        setting.setReferenceClockStartTime(null);
        setting.setSync(false);
        return setting;
    }

    /**
     * Tolerates a null response and null or empty rows, returning an empty list in each case.
     */
    public static List<RecordData> toRecordList(CycleResponse response) {
        List<RecordData> temp = new ArrayList<>();
        if (response != null) {
            List<CycleResponse.CycleDetail> rows = response.getRows();
            if (rows != null && rows.size() > 0) {
                for (int i = 0; i < rows.size(); i++) {
                    RecordData recordData = toRecordData(rows.get(i));
                    temp.add(recordData);
                }
            }
        }
        return temp;
    }

    /**
     * floorLimit becomes lower, and the average becomes the record's value; the percentages are
     * copied unchanged.
     */
    private static RecordData toRecordData(@NotNull CycleResponse.CycleDetail response) {
        RecordData record = new RecordData();
        record.setSign(response.getSign());
        record.setStartTime(response.getStartTime());
        record.setEndTime(response.getEndTime());
        record.setUpper(response.getUpperLimit());
        record.setLower(response.getFloorLimit());
        record.setStart(response.getStart());
        record.setEnd(response.getEnd());
        record.setTime(response.getTime());
        record.setUpperPercent(response.getUpperPercent());
        record.setFloorPercent(response.getFloorPercent());
        record.setValue(response.getAvg());
        return record;
    }

    /**
     * A null or empty input gives an empty list; otherwise there is one entry per custody
     * response, in order.
     */
    public static List<ManagerData> toManagerDatas(List<CustodyResponse> list) {
        List<ManagerData> data = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (Iterator<CustodyResponse> iterator = list.iterator(); iterator.hasNext(); ) {
                data.add(toManagerData(iterator.next()));
            }
        }
        return data;
    }

    /**
     * The monitor's nickname is shown as the name and the monitor's user name is stored as the
     * phone.
     */
    private static ManagerData toManagerData(@NotNull CustodyResponse response) {
        ManagerData managerData = new ManagerData();
        managerData.setName(response.getMonitorNickName());
        managerData.setPhone(response.getMonitorUserName());
        managerData.setState(response.getStatus());
        managerData.setId(response.getId());
        return managerData;
    }


    /**
     * Copies every profile field one to one, including the region names with their ids, and marks
     * the result as synced because it came from the server.
     */
    public static Person toPerson(@NotNull PersonResponse response) {
        Person data = new Person();
        data.setAddress(response.getAddress());
        data.setBirthDay(response.getBirthDay());
        data.setDiagnosisDate(response.getDiagnosisDate());
        data.setUsername(response.getUsername());
        data.setPortrait(response.getPortrait());
        data.setSync(true);
        data.setSex(response.getSex());
        data.setPhone(response.getPhone());
        data.setPhysicalCondition(response.getPhysicalCondition());
        data.setPhysicalId(response.getPhysicalId());
        data.setPhysicalName(response.getPhysicalName());
        data.setProvince(response.getProvince());
        data.setProvinceId(response.getProvinceId());
        data.setCity(response.getCity());
        data.setCityId(response.getCityId());
        data.setCounty(response.getCounty());
        data.setCountyId(response.getCountyId());
        data.setRealName(response.getRealName());
        data.setType(response.getType());
        return data;
    }
}
