/*
 * Runs the device bonding flow as one screen that shows a single page fragment at a time in a
 * content frame: searching, search failure, result list, connection check and initializing.
 * initData subscribes to the auto-connect listener and two bus event streams, then picks the first
 * page from the launch extra. After that, bus events (search result, search fail, connect success,
 * register success, re-search, stop) move between pages. Stopping goes through a two-step
 * confirmation that asks the unbind presenter to unbind the device stored under the saved sign. A
 * successful unbind clears the sign, stops auto-connect and closes the screen, and onDestroy
 * releases the subscriptions, the listener and any open confirmation dialog.
 */
package com.pelralia.meiqimonitor.ui.device;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.data.DeviceData;
import com.pelralia.meiqimonitor.data.event.ActionEvent;
import com.pelralia.meiqimonitor.data.event.BondStatusEvent;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.BondDeviceContract;
import com.pelralia.meiqimonitor.mvp.contract.UnBondContract;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.ble.CurrentDeviceManager;
import com.pelralia.meiqimonitor.mvp.model.ble.ReStartDeviceSubjection;
import com.pelralia.meiqimonitor.mvp.presenter.BondDevicePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.dialog.CommonBuilder;
import com.pelralia.xplan.common.dialog.CommonDialog;
import com.pelralia.xplan.common.dialog.MessageDialog;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.http.core.RxUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class BondDeviceActivity extends CommonActivity implements BondDeviceContract.View, UnBondContract.View {

    @Inject
    BondDevicePresenter presenter;

    @Inject
    UnBondPresenter unBondPresenter;

    @Override
    protected IPresenter[] injectPresenter() {
        // Injection has to run before the array is built; otherwise both presenter fields would
        // still be null when the array is handed to the base class.
        ComponentHelper.newInstance().getUiComponent().inject(this);
        return new IPresenter[]{presenter, unBondPresenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bond_device;
    }

    /**
     * Hidden by showTabFragment on the initializing and check pages and shown on every other page.
     */
    @BindView(R.id.action_close)
    View tvClose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("_debug_", "onCreate: " + toString());
    }



    /**
     * The close button does not simply finish: stopWork decides between closing at once and asking
     * for confirmation.
     */
    @OnClick({R.id.action_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_close:
                stopWork();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        initRxBuss();
        initReStartDevice();
        // Defaults to 1 when there is no intent or no extras, which falls through to the search
        // page; a bundle without the key gives 0 from getInt and also leads to a search.
        int status = 1;
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                status = bundle.getInt("key_status");
            }
        }

        // 2 opens the initializing page, 4 the connecting check, anything else starts a search
        if (status == 2) {
            onInitializing();
        } else if (status == 4) {
            onConnecting();
        } else {
            onSearching();
        }
    }


    /**
     * Held so that a new restart subscription can replace the old one and onDestroy can dispose
     * it.
     */
    private Disposable reStartDeviceSubjectionSubscribe;
    private MessageDialog messageDialog;
    /**
     * Each emission from the restart stream is delayed 500 ms on the main thread, then shows a
     * dialog asking for a device reset, but only while a sign is saved and no earlier dialog is
     * visible.
     */
    private void initReStartDevice() {
        RxUtil.dispose(reStartDeviceSubjectionSubscribe);
        reStartDeviceSubjectionSubscribe =
                ReStartDeviceSubjection.getInstance().of().delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // With no saved sign the emission is ignored and no dialog appears.
                        if (TextUtils.isEmpty(SharedPreference.getInstance().getSign())) {
                            return;
                        }

                        // Stops a second dialog from stacking when several emissions arrive while
                        // one is still shown.
                        if (messageDialog != null && messageDialog.isVisible()) {
                            return;
                        }

                        messageDialog = new MessageDialog.MessageBuilder()
                                .builder(new CommonBuilder().alert(getString(R.string.confirm))
                                        .alertOnActionClickListener(new CommonDialog.OnActionClickListener() {
                                            @Override
                                            public void onAction(View view) {
                                            }
                                        })
                                )
                                .msg(getString(R.string.device_working_plz_reset))
                                .build();

                        if (getFragmentManager() != null) {
                            messageDialog.show(getSupportFragmentManager(), "initReStartDevice");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the stream, so calling this method again subscribes anew;
                        // the call first disposes the failed subscription.
                        initReStartDevice();
                    }
                });
    }

    private Disposable bondStatusDisposable;
    private Disposable actionDisposable;
    /**
     * Registers the three inputs that drive page changes. Unknown codes and non-success
     * auto-connect states are ignored.
     */
    private void initRxBuss() {
        CurrentDeviceManager.getInstance().setOnAutoConnectListener(new CurrentDeviceManager.OnAutoConnectListener() {
            @Override
            public void onAutoConnected(int state, CurrentDevice currentDevice) {
                // Auto-connect success goes straight to the initializing page, the same page a
                // connect-success event leads to.
                if (state == CurrentDeviceManager.ACTION_SUCCESS) {
                    onInitializing();
                }
            }
        });

        actionDisposable = RxBus.getDefault().toDefaultFlowable(ActionEvent.class, new Consumer<ActionEvent>() {
            @Override
            public void accept(ActionEvent actionEvent) throws Exception {
                switch (actionEvent.getCode()) {
                    case ActionEvent.ACTION_RE_SEARCH:
                        onSearching();
                        break;
                    case ActionEvent.ACTION_STOP:
                        doStop();
                        break;
                    default:
                        break;
                }
            }
        });


        bondStatusDisposable = RxBus.getDefault().toDefaultFlowable(BondStatusEvent.class, new Consumer<BondStatusEvent>() {
            @Override
            public void accept(BondStatusEvent event) throws Exception {
                switch (event.getCode()) {
                    case BondStatusEvent.SEARCH_RESULT:
                        // The event's raw bluetooth list is converted to DeviceData before the
                        // result page is built from it.
                        onSearchResult(CommonConvert.toDeviceDataList(event.getxBluetoothDevices()));
                        break;
                    case BondStatusEvent.SEARCH_FAIL:
                        onSearchFail();
                        break;
                    case BondStatusEvent.CONNECT_SUCCESS:
                        onConnectSuccess();
                        break;
                    case BondStatusEvent.REGISTER_SUCCESS:
                        onConnecting();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Dismisses any open unbind confirmation so it does not outlive the window, then disposes both
     * bus subscriptions and the restart subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (confirmUnBondDialog != null) {
            confirmUnBondDialog.dismiss();
            confirmUnBondDialog = null;
        }

        if (bondStatusDisposable != null) bondStatusDisposable.dispose();
        if (actionDisposable != null) actionDisposable.dispose();

        RxUtil.dispose(reStartDeviceSubjectionSubscribe);
        // The singleton would otherwise keep this activity and call it after destroy.
        CurrentDeviceManager.getInstance().setOnAutoConnectListener(null);
    }

    private AlertDialog confirmUnBondDialog;
    /**
     * First of two confirmation steps: the positive button opens confirmUnBondAgain and the
     * negative one does nothing more. Any dialog already held is dismissed first, so the field
     * only ever refers to the dialog currently shown.
     */
    private void confirmUnBond() {
        if (confirmUnBondDialog != null) {
            confirmUnBondDialog.dismiss();
            confirmUnBondDialog = null;
        }
        confirmUnBondDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.string_cancel_wear)
                .setMessage(R.string.confirm_stop_work_msg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.step_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmUnBondAgain();
                    }
                })
                .show();
    }

    /**
     * Replaces the first dialog with a second one. Its positive button starts the unbind, and the
     * outcome comes back through unBondSuccess or unBondFail.
     */
    private void confirmUnBondAgain() {
        if (confirmUnBondDialog != null) {
            confirmUnBondDialog.dismiss();
            confirmUnBondDialog = null;
        }
        confirmUnBondDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.string_cancel_wear)
                .setMessage(R.string.confirm_stop_work_msg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.stop_work, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The device is looked up again when the button is pressed; if none is
                        // stored for the sign, the click does nothing.
                        CurrentDevice currentDevice = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
                        if (currentDevice != null) {
                            unBondPresenter.unBond(currentDevice);
                        }
                    }
                })
                .show();
    }

    /**
     * Example: an empty sign leads to finish; a sign with no stored device also leads to finish; a
     * sign with a stored device opens confirmUnBond.
     */
    private void stopWork() {
        String sign = SharedPreference.getInstance().getSign();
        if (TextUtils.isEmpty(sign)) {
            Log.i("_debug_", "stopWork: sign = null" + toString());
            finish();
        } else {
            CurrentDevice currentDevice = DbUtil.getInstance().getCurrentDeviceModel().getDevice(sign);
            if (currentDevice != null) {
                confirmUnBond();
            } else {
                Log.i("_debug_", "stopWork: currentDevice = null" + toString());
                finish();
            }
        }
    }

    private BondDeviceCheckFragment checkFragment;
    /**
     * Each page fragment but the result list is created once and reused on later visits.
     */
    private void onConnecting() {
        Log.i("_debug_", "onConnecting: " + toString());
        if (checkFragment == null) {
            checkFragment = BondDeviceCheckFragment.newInstance();
        }
        showTabFragment(checkFragment);
    }

    /**
     * Only the searching page gets permission results. Before that page exists, only the base
     * class sees them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (searchingFragment != null) searchingFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private BondDeviceSearchingFragment searchingFragment;
    @Override
    public void onSearching() {
        Log.i("_debug_", "onSearching: ");
        if (searchingFragment == null) {
            searchingFragment = BondDeviceSearchingFragment.newInstance();
        }
        showTabFragment(searchingFragment);
    }

    private BondDeviceSearchFailFragment searchFailFragment;
    private void onSearchFailUi() {
        if (searchFailFragment == null) {
            searchFailFragment = BondDeviceSearchFailFragment.newInstance();
        }
        showTabFragment(searchFailFragment);
    }

    private BondDeviceSearchResultFragment searchResultFragment;
    @Override
    public void onSearchResult(ArrayList<DeviceData> devices) {
        Log.i("_debug_", "onSearchResult: ");
        searchResultFragment = BondDeviceSearchResultFragment.newInstance(devices);
        showTabFragment(searchResultFragment);
    }

    @Override
    public void onSearchFail() {
        onSearchFailUi();
    }

    @Override
    public void onConnectSuccess() {
        Log.i("_debug_", "onConnectSuccess: ");
        onInitializing();
    }

    /**
     * Reached from the stop event that the page fragments' stop controls post on the bus.
     */
    @Override
    public void doStop() {
        stopWork();
    }

    private BondDeviceInitializingFragment initializingFragment;
    private void onInitializing() {
        Log.i("_debug_", "onInitializing: ");
        if (initializingFragment == null) {
            initializingFragment = BondDeviceInitializingFragment.newInstance();
        }
        showTabFragment(initializingFragment);
    }

    private void showTabFragment(Fragment fragment) {
        // The close button is made invisible on the initializing and check pages, because those
        // pages offer their own stop controls.
        tvClose.setVisibility(fragment instanceof BondDeviceInitializingFragment || fragment instanceof BondDeviceCheckFragment ? View.INVISIBLE : View.VISIBLE);
        final FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        // This branch applies only when the check page is first added while the result list is
        // attached; every other case replaces whatever the frame holds.
        if (fragment instanceof BondDeviceCheckFragment && !fragment.isAdded()
                && searchResultFragment != null && searchResultFragment.isAdded()) {
            // The result list stays, hidden, under the check page: its presenter hears the connect.
            transaction.hide(searchResultFragment).add(R.id.frame_content, fragment);
        } else
        transaction.replace(R.id.frame_content, fragment);
        // Committing with state loss allowed keeps bus-driven page changes from throwing after
        // onSaveInstanceState, but such a change can be lost if the state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void unBondSuccess() {
        Log.i("_debug_", "onConnectSuccess: " + toString());

        // Clearing the sign makes later lookups by sign find no device, which also stops the
        // restart dialog from appearing.
        SharedPreference.getInstance().setSign("");
        CurrentDeviceManager.getInstance().stopAutoConnectDevice();

        finish();
    }

    /**
     * A failed unbind leaves the screen open and only shows the presenter's message.
     */
    @Override
    public void unBondFail(String msg) {
        toast(msg);
    }
}
