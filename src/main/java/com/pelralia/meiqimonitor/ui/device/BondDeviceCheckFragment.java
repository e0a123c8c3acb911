/*
 * Shows the connection check page, whose stop icon posts the stop event on the bus for the
 * activity to handle. On every resume it looks up the device for the saved sign and finishes the
 * activity once that device's initial time is above zero.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.event.ActionEvent;
import com.pelralia.meiqimonitor.mvp.contract.DefaultContract;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.view.CommonFragment;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.http.data.CurrentDevice;

import java.util.Objects;

public class BondDeviceCheckFragment extends CommonFragment implements DefaultContract.View {

    public static BondDeviceCheckFragment newInstance() {
        Bundle args = new Bundle();
        BondDeviceCheckFragment fragment = new BondDeviceCheckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_bond_check;
    }

    @Override
    public void onResume() {
        super.onResume();

        CurrentDevice currentDevice =
                DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
        // With no device, or an initial time of zero or less, the page stays. requireNonNull
        // throws if the fragment is no longer attached to an activity.
        if (currentDevice != null && currentDevice.getInitialTime() > 0) {
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    @OnClick({R.id.action_stop_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_stop_icon:
                // 3 asks the activity to stop work
                RxBus.getDefault().post(new ActionEvent(ActionEvent.ACTION_STOP));
                break;

            default:
                break;
        }
    }
}
