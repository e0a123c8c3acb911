/*
 * Shows each DeviceData as an item_device row, writing a single label into tv_name.
 */
package com.pelralia.meiqimonitor.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.data.DeviceData;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<DeviceData, DeviceViewHolder> {

    public DeviceAdapter(@Nullable List<DeviceData> data) {
        super(R.layout.item_device, data);
        init();
    }

    private void init() {
    }

    @Override
    protected void convert(DeviceViewHolder holder, DeviceData data) {
        String deviceName = data.getName();
        String deviceMac = data.getMac();
        // The label falls back in order: the name if present, otherwise the MAC, otherwise an
        // empty string. For example, a device with an empty name and MAC "AA:BB" shows "AA:BB".
        if (TextUtils.isEmpty(deviceName)) {
            if (TextUtils.isEmpty(deviceMac)) {
                deviceName = "";
            } else {
                deviceName = deviceMac;
            }
        }
        holder.setText(R.id.tv_name, deviceName);
    }
}
