/*
 * Turns raw sensor packets into blood glucose records. saveRecordAdvance decodes a packet and
 * dates it from the current device's initial time. It deducts a configured share of current during
 * an early window, picks a calibration reference and subtracts that reference's B current. It then
 * smooths jumps against the latest stored record, converts current to a value through the
 * reference ratio, attaches a nearby marker and stores the result. getRatio derives a new
 * reference ratio, and getBloodGlucose only decodes a packet. Settings come from SharedPreference,
 * and records, references and markers go through DbUtil.
 */
package com.pelralia.meiqimonitor.mvp.model.ble;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.Reference;

import java.util.ArrayList;
import java.util.List;

public class BleDataManager {

    /**
     * Spacing between consecutive packet indices, 3 minutes in milliseconds (180000); it is also
     * the window for matching markers.
     */
    public static final long RAT = 3 * 1000 * 60;

    private final String TAG = BleDataManager.class.getSimpleName();

    private static BleDataManager instance = null;

    private BleDataManager() {

    }

    public static synchronized BleDataManager getInstance() {
        if (instance == null) {
            instance = new BleDataManager();
        }
        return instance;
    }

    /**
     * Decodes a packet without touching the database. Bytes 5-6 and 7-8 are the little-endian
     * 16-bit index and current, and byte 9 is battery power in tenths. For example, bytes
     * 0x2C,0x01 give index 300, and a byte of 37 gives 3.7. Packets shorter than 10 bytes throw
     * ArrayIndexOutOfBoundsException.
     */
    public BloodGlucose getBloodGlucose(byte[] bs) {
        BloodGlucose bg = new BloodGlucose();

        //序号（低字节在前）
        int index = (bs[6] & 0xFF) << 8 | (bs[5] & 0xFF);
        bg.setIndex(index);
        //原始电流
        int oi = (bs[8] & 0xFF) << 8 | (bs[7] & 0xFF);
        bg.setOriginalElectric(oi);

        //补偿电流初始为原始电流
        bg.setBGElectric(bg.getOriginalElectric());
        //电池电量
        float power = (bs[9] & 0xFF) / 10F;
        bg.setPower(power);
        //保存原始数据包
        bg.setBGBytes(bs);

        return bg;
    }

    /**
     * 解析数据包，扣减电流，查找参比，换算血糖值，匹配打标并保存记录
     *
     * @param rawByte 原始数据包
     * @return 血糖记录，没有当前设备时返回null
     */
    public synchronized BloodGlucose saveRecordAdvance(byte[] rawByte) {
        //不存在设备返回
        CurrentDevice currentDevice = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
        // Synchronized because each call reads the latest stored record and references and then
        // writes new ones; two interleaved packets could otherwise smooth against the same
        // previous record. Without a current device the packet is dropped and nothing is decoded.
        if (currentDevice == null) {
            return null;
        }

        //获取设备唯一标识符
        String sign = currentDevice.getSign();

        //构建血糖
        BloodGlucose bg = new BloodGlucose();
        int index = (rawByte[6] & 0xFF) << 8 | (rawByte[5] & 0xFF);
        //序列号
        bg.setIndex(index);

        int oi = (rawByte[8] & 0xFF) << 8 | (rawByte[7] & 0xFF);
        //原始电流
        bg.setOriginalElectric(oi);

        //设置电池电量
        float power = (rawByte[9] & 0xFF) / 10F;
        bg.setPower(power);

        // Below, the record's time is initialTime + index × RAT, so index 300 lands 15 hours after
        // the initial time.
        bg.setBGBytes(rawByte);

        //绑定血糖数据到唯一标识符
        bg.setSign(sign);
        //计算电流产生时间
        bg.setTime(currentDevice.getInitialTime() + bg.getIndex() * RAT);

        //基础电流
        float originalElectric = bg.getOriginalElectric();

        //                初始化时间（配置）／3
        int before = SharedPreference.getInstance().getInitialize() / 3;
        //                自动扣除结束时间（配置）／3
        int after = SharedPreference.getInstance().getLastTime() / 3;

        //电流补偿百分比
        float precent = SharedPreference.getInstance().getPrecent() * 0.01f;

        // before and after are the configured settings divided by 3 with integer division, so 60
        // and 120 give 20 and 40. precent turns a whole-number percentage into a fraction.
        Reference calibrationReference = null;
        Reference lastReference = null;
        // Packets up to index before are returned with sign and time set, but get no reference
        // lookup, value or storage.
        if (index <= before) {
            //初始化时间内的数据直接返回
            return bg;
        } else {
            // The deduction shrinks linearly: with precent 0.3, before 20 and after 40, index 21
            // keeps 70% of its current and index 39 keeps 97%. The range is empty unless after
            // exceeds before + 1, so the division by after - before never sees zero.
            if (index >= before + 1 && index < after) {//自动扣减区间
                //计算扣减补偿d ，扣减位置靠前的需要更多补偿
                float d = precent * (after - index + 1) / (after - before);
                originalElectric = originalElectric * (1 - d);
            }
        }

        //参比查询
        List<Reference> list = DbUtil.getInstance().getReferenceModel().findReferenceBySignDesc(sign);
        // References are scanned in the order returned, and any dated after this packet is
        // skipped. The first earlier one with a ratio becomes the calibration reference on its
        // own. The first earlier one without a ratio becomes the calibration reference, and the
        // first later entry in the list with a positive ratio becomes lastReference for blending.
        // A lone reference is used only if it is not dated after the packet.
        if (list != null && !list.isEmpty()) {
            // 1 只有一个参比。时间不晚于血糖时取这个
            if (list.size() == 1) {
                if (list.get(0).getTime() <= bg.getTime()) {
                    calibrationReference = list.get(0);
                }
            }
            // 2 有多个参比。查询出合适的一个
            else {
                long currentTime = bg.getTime();
                List<Reference> usefulReferences = new ArrayList<>(list);
                //遍历之时找到合适的参比
                for (int i = 0; i < list.size(); i++) {
                    Reference reference = list.get(i);
                    if (currentTime < reference.getTime()) {
                        usefulReferences.remove(reference);
                        continue;
                    }
                    if (reference.getRatio() <= 0) {
                        usefulReferences.remove(reference);
                        calibrationReference = reference;
                        if (usefulReferences.size() == 0) {
                            //没有其它参比，继续遍历
                            continue;
                        } else {
                            //找一个已有比值的参比
                            for (int j = 0; j < usefulReferences.size(); j++) {
                                Reference rt = usefulReferences.get(j);
                                if (rt.getRatio() > 0) {
                                    lastReference = rt;
                                    break;
                                }
                            }
                            break;
                        }
                    } else {
                        calibrationReference = reference;
                        lastReference = null;
                        break;
                    }
                }
            }
        }

        //电流转血糖值
        float b = 0;
        if (calibrationReference != null) {//有参比
            b = calibrationReference.getReferenceB();
            // A zero B is filled in from this packet: current 300 against reference 6 gives B =
            // 1.5 × 300 / 6 = 75, and the reference is flagged unsynced.
            if (b == 0) {//参比还没有B电流时，用当前电流的1.5倍除以参比值作为B电流
                Log.i("test_b", "saveRecordAdvance: current = " + originalElectric);
                b = 1.5f * originalElectric / calibrationReference.getReference();
                Log.i("test_b", "saveRecordAdvance: B = " + b);
                calibrationReference.setReferenceB(b);
                calibrationReference.setSync(false);
            }
        }
        //直接扣除B电流
        if (originalElectric > b) {
            originalElectric = originalElectric - b;
        }

        //获取最近的血糖数据
        BloodGlucose lastBloodGlucose = DbUtil.getInstance().getBloodGlucoseModel().findLatestBloodGlucose(sign);
        // A current under 20 is replaced by the latest stored record's compensated current.
        // Otherwise, from index before + 2 on, a change of more than RATIO against that record is
        // capped, so last 200 and new 260 becomes 240.
        if (originalElectric < 20 && lastBloodGlucose != null) {//取上一个有效数据
            originalElectric = lastBloodGlucose.getBGElectric();
        } else if (index >= before + 2 && index != 1) {
            /******************** 计算突变比例 ******************/
            if (lastBloodGlucose != null) {
                float lastBGElectric = lastBloodGlucose.getBGElectric();
                float minus = originalElectric - lastBGElectric;
                System.out.println(minus / lastBGElectric);
                if (minus > 0 && minus / lastBGElectric > BleConstant.RATIO)
                    originalElectric = lastBGElectric * (1 + BleConstant.RATIO);
                else if (minus < 0 && -minus / lastBGElectric > BleConstant.RATIO)
                    originalElectric = lastBGElectric * (1 - BleConstant.RATIO);
            }
        }

        // This floor of 20 also covers the case with no previous record to fall back on.
        if (originalElectric < 20) {
            originalElectric = 20;
        }

        bg.setBGElectric(originalElectric);

        // 用参比比值把电流换算为血糖值
        if (calibrationReference != null) {
            // The value is current over ratio, clamped to 0..40; current 240 and ratio 30 give
            // 8.0.
            if (calibrationReference.getRatio() > 0) {
                float bgValue = originalElectric / calibrationReference.getRatio();
                if (bgValue > 40) {
                    bgValue = 40;
                }
                if (bgValue < 0) {
                    bgValue = 0;
                }
                bg.setBGValue(bgValue);
                bg.setReferenceTime(calibrationReference.getTime());
            } else {
                // 参比还没有比值：计算比值，保存参比
                // 根据比值计算血糖值
                float lastRatio = 0;
                float r;
                // With lastReference, the new ratio blends 90% of its own ratio with 10% of
                // lastReference's. Without it, the ratio is the plain current-to-reference ratio.
                if (lastReference != null) {
                    lastRatio = lastReference.getRatio();
                    r = getRatio(originalElectric, calibrationReference.getReference(), lastRatio, list.size() == 1);
                } else {
                    r = getRatio(originalElectric, calibrationReference.getReference(), 0, true);
                }
                calibrationReference.setRatio(r);
                calibrationReference.setSync(false);
                // Marks this record as the one that set the reference's ratio; a marker matched
                // below can overwrite it.
                bg.setMarker(Marker.MAKER_REFERENCE);

                DbUtil.getInstance().getReferenceModel().saveReference(calibrationReference);

                float bgValue = originalElectric / calibrationReference.getRatio();
                if (bgValue > 40) {
                    bgValue = 40;
                }
                if (bgValue < 0) {
                    bgValue = 0;
                }
                bg.setBGValue(bgValue);
                bg.setReferenceTime(calibrationReference.getTime());
            }
        }
        //匹配三分钟内尚未被使用的打标
        List<Marker> markers = DbUtil.getInstance().getMarkerModel().findMarkerBySignAsc(currentDevice.getSign());
        // A marker matches when it lies less than RAT before the record and no stored record
        // already carries its time. Every match is applied in turn, so the last matching marker in
        // the returned list wins.
        for (Marker marker : markers) {
            if (marker.getMarkerTime() <= bg.getTime()) {
                if (bg.getTime() - marker.getMarkerTime() < RAT && !DbUtil.getInstance().getBloodGlucoseModel().isBloodGlucoseHasMarker(marker.getMarkerTime(), currentDevice.getSign())) {
                    bg.setMarker(marker.getMarkerType());
                    bg.setMarkerTime(marker.getMarkerTime());
                    DbUtil.getInstance().getMarkerModel().saveMarker(marker);
                }
            }
        }

        //只保存已用参比换算的血糖
        if (bg.getReferenceTime() != 0)
            DbUtil.getInstance().getBloodGlucoseModel().saveBloodGlucose(bg);

        return bg;
    }

    /**
     * Picks a calibration reference and a previous reference with a ratio, returned as a
     * two-element array with nulls for missing entries. Packets earlier than initialTime plus the
     * initialize setting get none. A single reference is returned without comparing its time to
     * the packet.
     */
    @NonNull
    private Reference[] getUseFullReference(@NonNull CurrentDevice currentDevice, @NonNull BloodGlucose bg) {
        long initialTime = currentDevice.getInitialTime();
        int initialize = SharedPreference.getInstance().getInitialize();

        //极化时间内的血糖不查找参比
        if (bg.getTime() < initialTime + initialize) {
            Log.v("ResponseManager", "[parseData]极化时间内的数据不计算。");
            return new Reference[]{null, null};
        }

        //按降序查询该设备的参比
        List<Reference> refs = DbUtil.getInstance().getReferenceModel().findReferenceBySignDesc(currentDevice.getSign());

        if (refs == null || refs.isEmpty()) {
            return new Reference[]{null, null};
        }

        if (refs.size() == 1) {
            return new Reference[]{refs.get(0), null};
        }

        long currentTime = bg.getTime();
        List<Reference> usefulReferences = new ArrayList<>(refs);
        // Every path inside the loop returns or skips, so only references dated after the packet
        // reach the final return.
        for (int i = 0; i < refs.size(); i++) {
            Reference r = refs.get(i);
            if (currentTime < r.getTime()) {
                Log.v("getUseFullReference", "当前血糖时间比参比时间早。");
                usefulReferences.remove(r);
                continue;
            }

            //返回当前参比和已有比值的上一个参比
            if (r.getRatio() <= 0) {
                Log.v("getUseFullReference", "参比没有计算");
                usefulReferences.remove(r);

                if (usefulReferences.size() == 0) {
                    Log.v("getUseFullReference", "参比没有计算，没有上一个参比，说明是第一个参比");
                    return new Reference[]{r, null};
                }

                for (int j = 0; j < usefulReferences.size(); j++) {
                    Reference rt = usefulReferences.get(j);
                    if (rt.getRatio() > 0) {
                        Log.v("getUseFullReference", "参比没有计算，上一个参比有计算");
                        return new Reference[]{r, rt};
                    }
                }
                Log.v("getUseFullReference", "参比没有计算，循环完毕，没有上一个参比有计算");
                return new Reference[]{r, null};
            } else {
                return new Reference[]{r, null};
            }
        }

        Log.v("getUseFullReference", "循环结束都没有。");
        return new Reference[]{null, null};
    }

    /**
     * 计算比值
     *
     * @param currentB  当前电流
     * @param reference 参比值
     * @param lastRatio 上一个参比因子
     * @param isFirst   是否首次计算
     * @return 当前参比因子
     */
    private float getRatio(float currentB, float reference, float lastRatio, boolean isFirst) {
        // The plain ratio is current over reference value, so 240 / 8 = 30; with a last ratio of
        // 25 the blend is 0.9 × 30 + 0.1 × 25 = 29.5. A first calculation or a non-positive last
        // ratio skips blending.
        float ratio = currentB * 1.0f / reference;
        if (isFirst || lastRatio <= 0) {
            return ratio;
        }
        return 0.9f * ratio + 0.1f * lastRatio;
    }
}
