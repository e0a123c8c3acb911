/*
 * Lists ManagerData rows with name and phone, each shown as "-" when empty, plus a state label
 * whose text and color depend on the state code. The content view is registered for long clicks
 * rather than taps. Resources are fetched once from the application instance when the adapter is
 * built and reused on every bind.
 */
package com.pelralia.meiqimonitor.ui.adapter;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.data.ManagerData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ManagerAdapter extends BaseQuickAdapter<ManagerData, BaseViewHolder> {

    private Resources resources;

    public ManagerAdapter(@Nullable List<ManagerData> data) {
        super(R.layout.item_manager, data);
        init();
    }

    private void init() {
        resources = MApplication.getInstance().getResources();
    }

    @Override
    protected void convert(BaseViewHolder holder, ManagerData data) {
        String name = data.getName();
        String phone = data.getPhone();
        int state = data.getState();

        holder.setText(R.id.tv_name, TextUtils.isEmpty(name) ? "-" : name);
        holder.setText(R.id.tv_phone, TextUtils.isEmpty(phone) ? "-" : phone);
        // Only states 1 and 2 set the label. For any other value, tv_state keeps whatever the
        // layout or a previously bound row left there, because holders are recycled.
        switch (state) {
            case 1:
                holder.setText(R.id.tv_state, R.string.str_applying);
                holder.setTextColor(R.id.tv_state, resources.getColor(R.color.color_org_ff974e));
                break;
            case 2:
                holder.setText(R.id.tv_state, R.string.str_monitoring);
                holder.setTextColor(R.id.tv_state, resources.getColor(R.color.color_green_1ce08b));
                break;
        }
        holder.addOnLongClickListener(R.id.content);
    }
}
