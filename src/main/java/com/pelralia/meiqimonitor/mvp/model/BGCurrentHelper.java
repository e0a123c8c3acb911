/*
 * Singleton that keeps one session's blood-glucose readings and recomputes summary statistics
 * after every change. init sets the session's time span and the upper and lower thresholds, and
 * empties the data. setData then replaces the readings, while add appends one reading unless a
 * reading with the same time already exists. Each change reruns the calculation, which stores its
 * results in a string-keyed map. The getters read the results back and return 0 until a non-empty
 * list has been processed.
 */
package com.pelralia.meiqimonitor.mvp.model;

import com.pelralia.xplan.http.data.BloodGlucose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BGCurrentHelper {

    private long startTime;
    private long endTime;
    private String sign;
    private float upper;
    private float lower;

    /**
     * Holds boxed Double, Float and Long results; each getter casts back to the exact type that
     * was put, so changing a put's type breaks its getter.
     */
    private HashMap<String, Object> dataMap = new HashMap<>();

    /**
     * Readings in insertion order; never null, because it is initialised here and replaced by
     * init.
     */
    private List<BloodGlucose> mBloodGlucoseList = new ArrayList<>();

    private static BGCurrentHelper instance;

    private BGCurrentHelper() {
    }

    /**
     * Thresholds and times take effect at the next setData or add; the cleared map leaves every
     * getter at 0 until then.
     */
    public void init(String sign, long startTime, long endTime, float upper, float lower) {
        this.sign = sign;
        this.startTime = startTime;
        this.endTime = endTime;
        this.upper = upper;
        this.lower = lower;
        mBloodGlucoseList = new ArrayList<>();
        dataMap.clear();
    }

    public void setData(List<BloodGlucose> data) {
        mBloodGlucoseList.clear();
        // Clearing first means a null or empty list leaves all results unset, because statistical
        // writes nothing when there is no data.
        dataMap.clear();
        if (data != null) {
            mBloodGlucoseList.addAll(data);
        }
        statistical();
    }

    public void add(BloodGlucose bloodGlucose) {
        if (mBloodGlucoseList.size() > 0) {
            // Scans from the newest end; a reading whose time exactly equals an existing one is
            // dropped without recomputing.
            for (int i = mBloodGlucoseList.size() - 1; i >= 0; i--) {
                if (mBloodGlucoseList.get(i).getTime() == bloodGlucose.getTime()) {
                    return;
                }
            }
        }
        mBloodGlucoseList.add(bloodGlucose);
        statistical();
    }

    public List<BloodGlucose> getData() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(mBloodGlucoseList);
    }


    private void statistical() {
        List<BloodGlucose> dataList = getData();
        if (dataList != null && dataList.size() > 0) {
            int count = dataList.size();
            // Starting max at 0 and min at Float.MAX_VALUE means any non-negative reading replaces
            // both.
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
                // Strict comparisons: a value equal to upper or lower is counted in neither group.
                if (value > upper) {
                    upperCount++;
                }
                if (value < lower) {
                    lowerCount++;
                }
            }

            // count is at least 1 here, so the division is defined.
            avg = sum / count;
            sum = 0;
            for (int i = 0; i < dataList.size(); i++) {
                sum+= squaredDeviation(avg,dataList.get(i).getBGValue());
            }
            // Population standard deviation (divides by n). For example, 4, 6 and 8 give avg 6,
            // squared deviations 4, 0 and 4, and sd √(8/3) ≈ 1.633.
            double sd = Math.sqrt(sum / dataList.size());

            dataMap.put("sd", sd);
            dataMap.put("avg", avg);
            dataMap.put("MAX", max);
            dataMap.put("Min", min);
            // For example, 2 of 10 readings above upper give 0.2, which getUpperRatio turns into
            // 20.
            dataMap.put("ratio_upper", upperCount * 1.0f / count);
            dataMap.put("ratio_lower", lowerCount * 1.0f / count);
            // Each reading counts as 3 minutes, so 2 readings give 360000 ms. The product before
            // the 1000L factor is int, so it fits while the count stays below about 11.9 million.
            dataMap.put("TIME_UPPER", upperCount * 3 * 60 * 1000L);
            dataMap.put("time_lower", lowerCount * 3 * 60 * 1000L);
            // endTime 0 means the session is open, so elapsed time runs to now. For example, start
            // 1000 and now 61000 give 60000, which is refreshed on each recomputation.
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
        // The cast truncates, so 0.199 gives 19.
        return dataMap.get("ratio_upper") == null ? 0 : (int) ((float) dataMap.get("ratio_upper") * 100);
    }

    public int getLowerRatio() {
        return dataMap.get("ratio_lower") == null ? 0 : (int) ((float) dataMap.get("ratio_lower") * 100);
    }

    /**
     * Created lazily; the synchronization covers creation only, not the instance methods.
     */
    public static synchronized BGCurrentHelper getInstance() {
        if (instance == null) {
            instance = new BGCurrentHelper();
        }
        return instance;
    }

    /**
     * Returns the squared deviation of one value from the mean.
     */
    private static double squaredDeviation(double avg,double value){
        return (value - avg) * (value - avg);
    }
}
