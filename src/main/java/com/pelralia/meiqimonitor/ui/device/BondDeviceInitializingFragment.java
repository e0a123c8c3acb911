/*
 * Counts down the initialization period on screen once a second and finishes the host activity
 * when time runs out or no device is stored for the saved sign. initData starts the countdown and
 * onDestroy disposes it. Both stop controls post the stop event on the bus instead of acting here.
 * Each tick rereads the device and the period length, so a change to either shows up on the next
 * second.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.event.ActionEvent;
import com.pelralia.meiqimonitor.mvp.contract.DefaultContract;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.view.CommonFragment;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.http.core.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class BondDeviceInitializingFragment extends CommonFragment implements DefaultContract.View {

    public static BondDeviceInitializingFragment newInstance() {
        Bundle args = new Bundle();
        BondDeviceInitializingFragment fragment = new BondDeviceInitializingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_bond_device_initializing;
    }


    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void initData() {
        super.initData();

        timing();
    }

    @OnClick({R.id.action_stop, R.id.action_stop_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_stop:
            case R.id.action_stop_icon:
                // 3 asks the activity to stop work
                RxBus.getDefault().post(new ActionEvent(ActionEvent.ACTION_STOP));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the ticker so it no longer touches tvTime or the activity after the fragment is
        // destroyed.
        if (subscribe != null) {
            subscribe.dispose();
        }
    }

    private Disposable subscribe;
    /**
     * Disposes any earlier countdown so repeated calls keep only one ticker. The first tick comes
     * after one second and then every second. flatMap turns each tick into the remaining time as
     * text, or into empty text once time is up.
     */
    private void timing() {
        if (subscribe != null) {
            subscribe.dispose();
        }
        subscribe = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Long aLong) throws Exception {
                CurrentDevice currentDevice =
                        DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
                // A missing device ends the stream with an error, and the error consumer finishes
                // the activity.
                if (currentDevice == null) return Observable.error(new Throwable("no device"));

                // remaining time of the initialization period, given in minutes
                long remaining = (SharedPreference.getInstance().getInitialize() * 60 * 1000 + currentDevice.getInitialTime())
                        - System.currentTimeMillis();
                return Observable.just(remaining > 0 ? FormatUtil.getMMss(remaining) : "");
            }
        }).compose(RxUtil.rxSchedulerHelperForObservable()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String time) throws Exception {
                // Empty text marks the end: the label is set to 00:00 before the activity
                // finishes.
                if (TextUtils.isEmpty(time)) {
                    tvTime.setText("00:00");
                    Objects.requireNonNull(getActivity()).finish();
                }

                else tvTime.setText(time);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Every error finishes the activity, the missing device included; requireNonNull
                // throws if the fragment is already detached.
                Objects.requireNonNull(getActivity()).finish();
            }
        });
    }
}
