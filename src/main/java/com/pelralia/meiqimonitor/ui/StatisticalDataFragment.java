/*
 * A fragment that shows how long the current device has been running, the average glucose in the
 * user's unit, and the percentages above and below range. `updateData` reads the summary values
 * from `BGCurrentHelper` and the current device record, keyed by the saved sign. `initLatestBG`
 * subscribes to the glucose stream and reruns `updateData` for each reading that has a positive
 * reference time. It resubscribes when the stream fails. `onDestroy` ends the subscription.
 */
package com.pelralia.meiqimonitor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.mvp.model.BGCurrentHelper;
import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.ble.BGSubjection;
import com.pelralia.meiqimonitor.mvp.view.CommonFragment;
import com.pelralia.xplan.common.util.DateTimeUtil;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.http.core.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * 用于展示统计数据
 */
public class StatisticalDataFragment extends CommonFragment {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_avg)
    TextView tvAvg;
    @BindView(R.id.tv_upper)
    TextView tvUpper;
    @BindView(R.id.tv_lower)
    TextView tvLower;

    /**
     * Held so that a resubscribe or `onDestroy` can dispose the previous subscription.
     */
    private Disposable latestBGSubscribe;

    public static StatisticalDataFragment newInstance(){
        // The arguments bundle is empty, so the fragment needs no arguments.
        Bundle args = new Bundle();
        StatisticalDataFragment fragment = new StatisticalDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Subscribing first and then calling `updateData` shows the current values at once instead
        // of waiting for the next reading.
        initLatestBG();
        updateData();
    }

    private void updateData(){
        float avg = BGCurrentHelper.getInstance().getAvg();
        int upperRatio = BGCurrentHelper.getInstance().getUpperRatio();
        int lowerRatio = BGCurrentHelper.getInstance().getLowerRatio();

        CurrentDevice currentDevice = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
        // Without a device record, no label is updated, and each keeps whatever text it already
        // had.
        if(currentDevice != null) {
            long startTime = currentDevice.getStartTime();
            long currentTime = System.currentTimeMillis();
            // The elapsed time is in milliseconds. For example, a device started 90 minutes ago
            // gives 5,400,000.
            long interval = currentTime - startTime;
            String time = getTimeStr(interval);

            tvTime.setText(time);
            // The stored average is converted with `BGUnitUtil.getBgValue`, formatted by
            // `DECIMALFORMAT`, and followed by the unit string.
            String avgValueStr = FormatUtil.DECIMALFORMAT.format(BGUnitUtil.getBgValue(avg)) + BGUnitUtil.getBgUnit();
            tvAvg.setText(avgValueStr);
            // The ratios are whole numbers shown with a percent sign, such as "12%".
            tvUpper.setText(upperRatio + "%");
            tvLower.setText(lowerRatio + "%");
        }
    }

    /**
     * The localized day, hour and minute labels are passed in so that `DateTimeUtil` can build the
     * duration text.
     */
    private String getTimeStr(long ms){
        String day = getString(R.string.day);
        String hour = getString(R.string.hour);
        String minute = getString(R.string.minute);
        return DateTimeUtil.secondToTime(ms, day, hour, minute);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_statistical_data;
    }

    private void initLatestBG(){
        // Disposing the old subscription first keeps repeated calls, including resubscribes after
        // errors, from leaving several subscriptions active.
        if(latestBGSubscribe!=null){
            latestBGSubscribe.dispose();
            latestBGSubscribe = null;
        }
        latestBGSubscribe = BGSubjection.getInstance().of()
                .flatMap(new Function<BloodGlucose, Flowable<BloodGlucose>>() {
                    @Override
                    public Flowable<BloodGlucose> apply(BloodGlucose bloodGlucose) throws Exception {
                        return Flowable.just(bloodGlucose);
                    }
                })
                .filter(new Predicate<BloodGlucose>() {
                    @Override
                    public boolean test(BloodGlucose bloodGlucose) throws Exception {
                        // Readings with a reference time of zero or less are skipped and do not
                        // trigger a refresh.
                        return bloodGlucose.getReferenceTime() > 0;
                    }
                })
                .compose(RxUtil.<BloodGlucose>rxSchedulerHelper())
                .subscribe(new Consumer<BloodGlucose>() {
                    @Override
                    public void accept(BloodGlucose bg) throws Exception {
                        // The reading itself is not used. The display is recomputed from
                        // `BGCurrentHelper` and the device record.
                        updateData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An errored stream delivers nothing more, so the fragment subscribes
                        // again to keep receiving readings.
                        initLatestBG();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops `updateData` from touching views after the fragment is destroyed.
        if(latestBGSubscribe!=null){
            latestBGSubscribe.dispose();
            latestBGSubscribe = null;
        }
    }
}
