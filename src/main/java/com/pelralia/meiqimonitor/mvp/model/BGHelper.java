/*
 * Second singleton holding session readings. It runs the same statistics as BGCurrentHelper: mean,
 * population deviation, extremes, fractions and 3-minute time estimates beyond the thresholds, and
 * elapsed time. It also exposes the parameters passed to init and can reset them to zero. Its
 * reading list stays null until init runs, and setData has no duplicate check.
 */
package com.pelralia.meiqimonitor.mvp.model;

import com.pelralia.xplan.http.data.BloodGlucose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BGHelper {

    private long startTime;
    private long endTime;
    private String sign;
    private float upper;
    private float lower;

    private HashMap<String, Object> dataMap = new HashMap<>();

    /**
     * Null until init; init must run before setData, which calls clear on this list.
     */
    private List<BloodGlucose> mBloodGlucoseList;

    private static BGHelper instance;

    private BGHelper() {
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getUpper() {
        return upper;
    }

    public float getLower() {
        return lower;
    }

    public String getSign() {
        return sign;
    }

    public void init(String sign, long startTime, long endTime, float upper, float lower) {
        this.sign = sign;
        this.startTime = startTime;
        this.endTime = endTime;
        this.upper = upper;
        this.lower = lower;
        // A fresh list each time, so lists returned earlier by getData are unaffected.
        mBloodGlucoseList = new ArrayList<>();
        dataMap.clear();
    }

    public void setData(List<BloodGlucose> data) {
        mBloodGlucoseList.clear();
        dataMap.clear();
        if (data != null) {
            mBloodGlucoseList.addAll(data);
        }
        statistical();
    }

    public List<BloodGlucose> getData() {
        // A null list is treated as empty, so getData works before init.
        return new ArrayList<>(mBloodGlucoseList ==null?new ArrayList():mBloodGlucoseList);
    }


    private void statistical() {
        List<BloodGlucose> dataList = getData();
        if (dataList != null && dataList.size() > 0) {
            int count = dataList.size();
            float max = 0.0f;
            float min = Float.MAX_VALUE;
            float avg;
            float sum = 0;

            int lowerCount = 0;
            int upperCount = 0;
            for (int i = 0; i < count; i++) {
                float value = dataList.get(i).getBGValue();
                max = Math.max(max, value);
                min = Math.min(min, value);
                sum += value;
                // Equal values count in neither group, because both comparisons are strict.
                if (value > upper) {
                    upperCount++;
                }
                if (value < lower) {
                    lowerCount++;
                }
            }

            avg = sum / count;
            sum = 0;
            for (int i = 0; i < dataList.size(); i++) {
                sum+= squaredDeviation(avg,dataList.get(i).getBGValue());
            }
            // For example, 5, 5 and 8 give avg 6, squared deviations 1, 1 and 4, and sd √2 ≈
            // 1.414.
            double sd = Math.sqrt(sum / dataList.size());

            dataMap.put("sd", sd);
            dataMap.put("avg", avg);
            dataMap.put("MAX", max);
            dataMap.put("Min", min);
            dataMap.put("ratio_upper", upperCount * 1.0f / count);
            dataMap.put("ratio_lower", lowerCount * 1.0f / count);
            // 3 minutes per reading, in milliseconds; the int part fits for counts below about
            // 11.9 million.
            dataMap.put("TIME_UPPER", upperCount * 3 * 60 * 1000L);
            dataMap.put("time_lower", lowerCount * 3 * 60 * 1000L);
            // With endTime 0 the span runs to the current time and changes on every recomputation.
            dataMap.put("consuming", (endTime == 0 ? System.currentTimeMillis() : endTime) - startTime);
        }
    }

    public float getAvg() {
        return dataMap.get("avg") == null ? 0 : (float) dataMap.get("avg");
    }

    public long getLowerTime() {
        return dataMap.get("time_lower") == null ? 0 : (long) dataMap.get("time_lower");
    }

    public double getSd() {
        return dataMap.get("sd") == null ? 0 : (double) dataMap.get("sd");
    }

    public long getConsuming() {
        return dataMap.get("consuming") == null ? 0 : (long) dataMap.get("consuming");
    }

    public long getUpperTime() {
        return dataMap.get("TIME_UPPER") == null ? 0 : (long) dataMap.get("TIME_UPPER");
    }

    public float getMax() {
        return dataMap.get("MAX") == null ? 0 : (float) dataMap.get("MAX");
    }

    public float getMin() {
        return dataMap.get("Min") == null ? 0 : (float) dataMap.get("Min");
    }

    public int getUpperRatio() {
        // Scaled to a truncated percentage: 0.25 gives 25, and 0.999 gives 99.
        return dataMap.get("ratio_upper") == null ? 0 : (int) ((float) dataMap.get("ratio_upper") * 100);
    }

    public int getLowerRatio() {
        return dataMap.get("ratio_lower") == null ? 0 : (int) ((float) dataMap.get("ratio_lower") * 100);
    }

    public static synchronized BGHelper getInstance() {
        if (instance == null) {
            instance = new BGHelper();
        }
        return instance;
    }

    /**
     * Zeroes the sign, times and thresholds and empties the data. Until init runs again, a
     * threshold of 0 counts every positive reading as above upper.
     */
    public void reset(){
        init(null,0,0,0f,0f);
    }

    private static double squaredDeviation(double avg,double value){
        return (value - avg) * (value - avg);
    }
}
