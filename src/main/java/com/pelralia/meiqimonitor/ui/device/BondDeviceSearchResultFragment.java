/*
 * Lists the devices found by a scan, connects to the one the user taps, and reports the outcome.
 * The device list arrives through the arguments set in newInstance and fills a DeviceAdapter in
 * initData. A tap on an item child hands that row's mac and name to the injected ConnectPresenter
 * behind a loading indicator. The presenter answers through onConnectStatus, which hides the
 * indicator and either posts a BondStatusEvent on RxBus on success or closes the hosting activity
 * on failure.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.data.DeviceData;
import com.pelralia.meiqimonitor.data.event.BondStatusEvent;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.ConnectContract;
import com.pelralia.meiqimonitor.mvp.model.ble.ReStartDeviceSubjection;
import com.pelralia.meiqimonitor.mvp.presenter.ConnectPresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonFragment;
import com.pelralia.meiqimonitor.ui.adapter.DeviceAdapter;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.rx.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class BondDeviceSearchResultFragment extends CommonFragment implements ConnectContract.View {

    @Inject
    ConnectPresenter presenter;

    @Override
    protected IPresenter[] inject() {
        // Injection has to run first so that presenter is set when the array is built.
        ComponentHelper.newInstance().getUiComponent().inject(this);

        return new IPresenter[]{presenter};
    }


    public static BondDeviceSearchResultFragment newInstance(ArrayList<DeviceData> list){
        Bundle args = new Bundle();
        // This key has to match the one read back in loadData.
        args.putParcelableArrayList("key_device_data", list);

        BondDeviceSearchResultFragment fragment = new BondDeviceSearchResultFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_bond_device_search_result;
    }

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    List<DeviceData> dataList;
    private DeviceAdapter mAdapter;

    @Override
    protected void initData() {
        super.initData();

        // The adapter has to exist before loadData, which writes into it, and presenter.init comes
        // last, after the list is filled.
        initRecyclerView();

        loadData();
        presenter.init();
    }

    private void loadData() {

        // Without arguments the list keeps its empty starting data.
        if (getArguments() != null){

            ArrayList<DeviceData> deviceDataList = getArguments().getParcelableArrayList("key_device_data");
            mAdapter.setNewData(deviceDataList);

        }
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        mAdapter = new DeviceAdapter(dataList);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // A position with no row yields null, and the check below then skips the connect.
                DeviceData deviceData = mAdapter.getItem(position);

                if (deviceData != null){
                    String mac = deviceData.getMac();
                    String name = deviceData.getName();

                    // The loading indicator stays up until onConnectStatus reports one of the
                    // handled statuses.
                    showLoading();
                    presenter.connect(mac, name);

                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onConnectStatus(int status, String msg) {

        // Each handled status hides the indicator first, and any other status leaves it showing.
        switch (status){
            case STATUS_REGISER_SUCCESS:

                hideLoading();
                RxBus.getDefault().post(new BondStatusEvent(BondStatusEvent.REGISTER_SUCCESS));

                break;

            case STATUS_SUCCESS:

                hideLoading();
                RxBus.getDefault().post(new BondStatusEvent(BondStatusEvent.CONNECT_SUCCESS));

                break;

            case STATUS_FAIL:

                hideLoading();
                toast(msg);

                // the result must be set before finishing to reach the caller
                Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
                getActivity().finish();

                break;

            case STATUS_FAIL_RESTART_DEVICE:

                hideLoading();

                Objects.requireNonNull(getActivity()).setResult(Activity.RESULT_OK);
                getActivity().finish();

                // This still runs after finish, because finish only schedules the activity's
                // close, so the restart signal is sent.
                ReStartDeviceSubjection.getInstance().send(true);

                break;

            default:
                break;
        }

    }


}
