/*
 * Shows the screen for a device search that found nothing and offers a new search. The one bound
 * button posts an ACTION_RE_SEARCH event on the shared RxBus rather than calling a presenter, so
 * whatever listens on that bus decides what a re-search does.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.data.event.ActionEvent;
import com.pelralia.meiqimonitor.mvp.contract.DefaultContract;
import com.pelralia.meiqimonitor.mvp.view.CommonFragment;
import com.pelralia.xplan.common.rx.RxBus;

public class BondDeviceSearchFailFragment extends CommonFragment implements DefaultContract.View {

    public static BondDeviceSearchFailFragment newInstance() {
        Bundle args = new Bundle();
        BondDeviceSearchFailFragment fragment = new BondDeviceSearchFailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_bond_device_search_fail;
    }


    @OnClick(R.id.action_re_search)
    public void onClick(View view){
        // The id check makes a call with any other view a no-op.
        if (view.getId() == R.id.action_re_search){
            RxBus.getDefault().post(new ActionEvent(ActionEvent.ACTION_RE_SEARCH));
        }
    }

}
