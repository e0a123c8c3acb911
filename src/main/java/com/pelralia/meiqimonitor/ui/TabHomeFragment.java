/*
 * Drives the home tab of a glucose-monitor screen. It shows either a "no device" panel or the
 * current device's name, latest reading, trend arrow and reminder range. The presenter's device
 * check reports back through onCheckCurrentDeviceStatus, which switches panels, rebuilds two child
 * fragments, reloads the top data and may open the bonding or reference screens. Rx streams keep
 * the screen current: bus events for auto-connect and finish-work, pushed readings from
 * BGSubjection, and unbind notices from UnBondSubjection. The current device is always looked up
 * by the sign stored in SharedPreference. Dialogs and subscriptions are held in fields so they can
 * be replaced, and onDestroy releases them.
 */
package com.pelralia.meiqimonitor.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.data.event.AutoConnectEvent;
import com.pelralia.meiqimonitor.data.event.FinishWorkEvent;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.TabHomeContract;
import com.pelralia.meiqimonitor.mvp.contract.UnBondContract;
import com.pelralia.meiqimonitor.mvp.model.BGHelper;
import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.ble.BGSubjection;
import com.pelralia.meiqimonitor.mvp.model.ble.CurrentDeviceManager;
import com.pelralia.meiqimonitor.mvp.model.ble.UnBondSubjection;
import com.pelralia.meiqimonitor.mvp.presenter.TabHomePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonFragment;
import com.pelralia.meiqimonitor.ui.device.BondDeviceActivity;
import com.pelralia.meiqimonitor.ui.home.CGMDetailActivity;
import com.pelralia.meiqimonitor.ui.home.MarkerActivity;
import com.pelralia.meiqimonitor.ui.home.ReferenceActivity;
import com.pelralia.meiqimonitor.ui.home.RemindRangeSettingActivity;
import com.pelralia.meiqimonitor.ui.mine.MessageActivity;
import com.pelralia.meiqimonitor.util.UpAndDownUtil;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.ble.cgm.CGMBleManager;
import com.pelralia.xplan.ble.cgm.LogManager;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.common.util.AppUtil;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.SwitchSetting;
import com.pelralia.xplan.http.http.core.RxUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view for both the home-tab presenter and the unbind presenter, receiving the
 * device-check callbacks and the unbind result callbacks.
 */
public class TabHomeFragment extends CommonFragment implements TabHomeContract.View,UnBondContract.View {

    /**
     * Both presenters are filled in by inject() and handed to the base class in that order.
     */
    @Inject
    TabHomePresenter presenter;
    @Inject
    UnBondPresenter unBondPresenter;


    /**
     * The two containers are toggled together by updateDeviceHas, so exactly one of them is
     * visible at a time.
     */
    @BindView(R.id.view_no_device)
    ViewGroup noDeviceView;
    @BindView(R.id.view_has_device)
    ViewGroup hasDeviceView;

    @BindView(R.id.tv_title)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_bg)
    TextView tvbg;
    /**
     * Shows the unit text and also carries the trend arrow as its bottom compound drawable.
     */
    @BindView(R.id.tv_unit)
    TextView tvUinit;

    /**
     * Only one of the two reminder labels is visible at a time, chosen in checkRemind by whether
     * the glucose reminder is switched on.
     */
    @BindView(R.id.tv_bg_remind_off)
    TextView tvBgReminOff;
    @BindView(R.id.tv_bg_remind_on)
    TextView tvBgReminOn;

    /**
     * The log button is hidden in release builds and shown otherwise; see initView.
     */
    @BindView(R.id.action_record)
    View debugView;



    /**
     * The arguments bundle is empty; no arguments are read back anywhere in this class.
     */
    public static TabHomeFragment newInstance() {
        Bundle args = new Bundle();
        TabHomeFragment fragment = new TabHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tab_home;
    }

    /**
     * The component injection must run before the array is built, or both presenter fields would
     * still be null when handed to the base class.
     */
    @Override
    protected IPresenter[] inject() {
        ComponentHelper.newInstance().getUiComponent().inject(this);
        return new IPresenter[]{presenter,unBondPresenter};
    }



    @Override
    protected void initView(View v) {
        super.initView(v);
        debugView.setVisibility(MApplication.isRelease() ? View.GONE : View.VISIBLE);

    }

    /**
     * Streams are subscribed first, then the no-device panel is shown as the default until a
     * device-check callback switches it; the first check passes loading as true.
     */
    @Override
    protected void initData() {
        initRxBus();
        initUnBond();
        checkBleEnable();
        initLatestBG();
        updateDeviceHas(false);
        checkCurrentDevice(true);
        unBondPresenter.initRxBus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the tab becomes visible again, the device is re-checked with loading false.
        super.onHiddenChanged(hidden);
        if(!hidden){
            Log.i("_tab_","onHiddenChanged: ");
            checkCurrentDevice(false);
        }
    }

    @OnClick({R.id.action_add, R.id.action_start  ,R.id.action_data,R.id.action_medication,R.id.action_diet,R.id.action_exercise
                ,R.id.action_question,
                R.id.action_message,R.id.action_reference,R.id.action_shut_down
                ,R.id.tv_bg_remind_on, R.id.tv_bg_remind_off
                ,R.id.action_record})
    public void onClick(View v){
        // Add and start share one path; request code 2 makes onActivityResult re-run the device
        // check with loading on return.
        switch (v.getId()){
            case R.id.action_add:
            case R.id.action_start:
                startActivityForResult( new Intent(getActivity(),BondDeviceActivity.class),2);
                break;
            case R.id.action_data:
                // Nothing opens when no device matches the stored sign.
                CurrentDevice device = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
                if(device!=null){
                    SwitchSetting switchSetting = DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(SharedPreference.getInstance().getUserName());
                    // These fallback limits are used only when no SwitchSetting is stored for the
                    // current user name.
                    float upper = 11.1f;
                    float lower = 3.5f;
                    if(switchSetting!=null){
                        upper = switchSetting.getUpperLimit();
                        lower = switchSetting.getLowerLimit();
                    }
                    // BGHelper must be initialised with the device's sign, start time and limits
                    // before the detail screen opens.
                    BGHelper.getInstance().init(device.getSign(),device.getStartTime(),0L,upper,lower);
                    CGMDetailActivity.toCGMDetailActivity(getActivity());
                }
                break;
            case R.id.action_medication:
                toNext(MarkerActivity.class,Marker.MAKER_PHARMACY);
                break;
            case R.id.action_diet:
                toNext(MarkerActivity.class,Marker.MAKER_DIET);
                break;
            case R.id.action_exercise:
                toNext(MarkerActivity.class,Marker.MAKER_EXERCISE);
                break;
            case R.id.action_question:
                toast("question");
                break;
            case R.id.action_message:
                startActivity(new Intent(getActivity(),MessageActivity.class));
                break;
            case R.id.action_record:
                debug();
                break;
            case R.id.action_reference:
                startActivity(new Intent(getActivity(),ReferenceActivity.class));
                break;

            case R.id.action_shut_down:
                // The stop dialog is offered only when a current device exists; the device is
                // looked up again when the confirm button is pressed.
                device = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
                if(device!=null){
                    confirmUnBond();
                }
                break;
            case R.id.tv_bg_remind_off:
            // Both reminder labels open the range setting, whichever one is showing.
            case  R.id.tv_bg_remind_on:
                toSettingRemind();
                break;


        }
    }

    // Shows the BLE log in a dialog
    private void debug() {
        // The log is read once when the dialog is built and does not refresh while the dialog is
        // open.
        View debug_view = LayoutInflater.from(getContext()).inflate(R.layout.view_log,null,false);
        TextView log = debug_view.findViewById(R.id.tv_log);
        log.setText(LogManager.getIntanse().getLog());

        // Any earlier log dialog is dismissed first, so repeated taps never stack dialogs; the
        // field keeps a reference for onDestroy.
        if(recordDialog!=null){
            recordDialog.dismiss();
            recordDialog = null;
        }
        recordDialog =  new AlertDialog.Builder(getActivity())
                .setTitle(R.string.str_note_)
                .setView(debug_view)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                checkCurrentDevice(false);
                break;
            case 2:
                checkCurrentDevice(true);
                break;
        }
    }

    private void checkBleEnable(){
        // The prompt appears only when CGMBleManager reports Bluetooth as not enabled.
        if(!CGMBleManager.getInstance().checkEnable()) {
            enableBleDialog();
        }
    }

    private AlertDialog enableDialog ;
    private void enableBleDialog(){
        // A dialog left from an earlier call is dismissed before the new one is built.
        if(enableDialog!=null){
            enableDialog.dismiss();
            enableDialog = null;
        }
        enableDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setMessage(R.string.str_open_ble)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.str_open_ble, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Bluetooth is turned on through CGMBleManager after the dialog is closed.
                        CGMBleManager.getInstance().enableBle();
                    }
                })
                .show();
    }



    private void toSettingRemind(){
        // With no current device, an empty sign is sent under "key_sign".
        CurrentDevice device = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
        String sign = "";
        if(device!=null){
            sign = device.getSign();
        }
        Intent intent = new Intent(getActivity(),RemindRangeSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_sign",sign);
        intent.putExtras(bundle);
        // Request code 1 makes onActivityResult re-run the device check, which redraws the
        // reminder label through flushData for the has-device statuses.
        startActivityForResult(intent,1);
    }

    /**
     * Opens the marker screen with the current sign (empty if there is no device) and the marker
     * type under "key_type", such as Marker.MAKER_DIET.
     */
    private void toNext(Class<MarkerActivity> clazz,int type) {
        CurrentDevice device = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
        String sign = "";
        if(device!=null){
            sign = device.getSign();
        }
        Intent intent = new Intent(getActivity(),clazz);
        Bundle bundle = new Bundle();
        bundle.putString("key_sign",sign);
        bundle.putInt("key_type",type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each held dialog is dismissed and cleared, so none stays on screen after the fragment is
        // destroyed.
        if(confirmUnBondDialog!=null){
            confirmUnBondDialog.dismiss();
            confirmUnBondDialog = null;
        }
        if(recordDialog!=null){
            recordDialog.dismiss();
            recordDialog = null;
        }
        if(enableDialog!=null){
            enableDialog.dismiss();
            enableDialog = null;
        }
        // The latest-reading stream is disposed here so its consumer stops touching this
        // fragment's views; so are the bus and unbind streams.
        if(latestBGSubscribe!=null){
            latestBGSubscribe.dispose();
            latestBGSubscribe = null;
        }
        RxUtil.dispose(unBondsubscribe, autoConnectSubscribe, finishWorkSubscribe);
    }

    /**
     * Passes the loading flag straight to the presenter, whose answer arrives in
     * onCheckCurrentDeviceStatus or onCheckCurrentDeviceFail.
     */
    private void checkCurrentDevice(boolean loading){
        presenter.checkCurrentDevice(loading);
    }

    /**
     * Each call puts a new TabTangFragment into frame_tang_home, replacing the previous one. The
     * time-stamped first argument differs on every call.
     */
    private void initTangHome(){
        FragmentManager fragmentManager = getFragmentManager();
        // Returns early when getFragmentManager() gives null, so nothing is committed.
        if (fragmentManager == null) {
            return;
        }
        TabTangFragment tang_home_fragment = TabTangFragment.newInstance("TabHomeFragment-"+System.currentTimeMillis(),false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_tang_home, tang_home_fragment);
        // commitAllowingStateLoss lets the replace go ahead even after the host's state has been
        // saved, at the cost of possibly losing it on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Rebuilds the statistics child, then the header (name, latest reading, unit, trend), then the
     * reminder label.
     */
    private void flushData(){
        initStaticalData();
        initTopData();
        checkRemind();
    }

    private void checkRemind() {
        SwitchSetting switchSetting = DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(SharedPreference.getInstance().getUserName());
        // With no stored setting, CommonConvert's default setting decides the label.
        if(switchSetting==null){
            switchSetting = CommonConvert.createDefaultSwitchSetting();
        }

        if(switchSetting.getBloodGlucoseSetting()){
            tvBgReminOn.setVisibility(View.VISIBLE);
            tvBgReminOff.setVisibility(View.GONE);
            float lower = switchSetting.getLowerLimit();
            float upper = switchSetting.getUpperLimit();
            // Both limits pass through BGUnitUtil.getBgValue before display, so the range follows
            // the chosen unit.
            String range = getString(R.string.str_range)+ BGUnitUtil.getBgValue(lower) +" - "+ BGUnitUtil.getBgValue(upper);
            tvBgReminOn.setText(range);
        }else {
            tvBgReminOn.setVisibility(View.GONE);
            tvBgReminOff.setVisibility(View.VISIBLE);
        }
    }

    private void initTopData() {
        // With no current device, only the unit label below is updated, and the name, date and
        // value keep their old text.
        CurrentDevice device = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
        if(device!=null) {
            String name = device.getDeviceName();
            String sign = device.getSign();
            tvName.setText(TextUtils.isEmpty(name)?"" : name);
            BloodGlucose record = DbUtil.getInstance().getBloodGlucoseModel().findLatestBloodGlucose(sign);

            // With no stored reading, time stays 0, so the date shows "-" and the value shows 0
            // after unit conversion and formatting.
            long  time = 0;
            float bg = 0;
            if (record!=null){
                time = record.getTime();
                bg = record.getBGValue();
            }
            tvDate.setText(time==0? "-" :FormatUtil.dateToStr(time,"MM-dd HH:mm"));
            float value = BGUnitUtil.getBgValue(bg);
            tvbg.setText(FormatUtil.DECIMALFORMAT.format(value));
            // The trend uses the device's full ascending record list, of which updateUpAndDown
            // keeps only the tail.
            List<BloodGlucose> records =  DbUtil.getInstance().getBloodGlucoseModel().findBloodGlucosesAsc(sign);
            updateUpAndDown(records);
        }
        tvUinit.setText(SharedPreference.getInstance().getBgUnit());
    }

    // Trend is taken from the last five readings
    private void updateUpAndDown(List<BloodGlucose> records) {
        // Fewer than five records clear the arrow. With seven records, subList(2, 7) passes
        // indices 2 to 6, the five newest in ascending order.
        if (records==null || records.isEmpty() || records.size()<5){
            updateUpAndDownIcon(0);
            return;
        }
        int up_down_stable = UpAndDownUtil.isUpOrDown(records.subList(records.size()-5,records.size()));
        updateUpAndDownIcon(up_down_stable);
    }

    // -1 down, 1 up, 0 stable
    private void updateUpAndDownIcon(int up_down_stable) {
        // Any value other than -1 or 1 clears the drawable, the same as 0.
        switch (up_down_stable){
            case -1:
                tvUinit.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.arrow_circle_down));
                break;
            case 1:
                tvUinit.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.arrow_circle_up));
                break;
            case 0:
                tvUinit.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
            default:
                tvUinit.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    /**
     * Works like initTangHome: a new StatisticalDataFragment replaces the content of
     * frame_statistical, and nothing is committed when getFragmentManager() gives null.
     */
    private void initStaticalData() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        StatisticalDataFragment startical_home_fragment = StatisticalDataFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_statistical, startical_home_fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Both dialogs are kept so a new one can replace the old and onDestroy can dismiss them.
     */
    private AlertDialog recordDialog ;
    private AlertDialog confirmUnBondDialog;
    private void confirmUnBond(){
        // An earlier confirmation dialog is dismissed first, so repeated taps show only one.
        if(confirmUnBondDialog!=null){
            confirmUnBondDialog.dismiss();
            confirmUnBondDialog = null;
        }
        confirmUnBondDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.string_cancel_wear)
                .setMessage(R.string.confirm_stop_work_msg)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.stop_work, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The device is read again at confirm time. If it no longer exists,
                        // nothing is sent, and the unbind result returns through unBondSuccess or
                        // unBondFail.
                        CurrentDevice device = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
                        if(device!=null){
                            unBondPresenter.unBond(device);
                        }
                    }
                })
                .show();
    }

    /**
     * true shows the device panel and hides the no-device panel; false does the reverse.
     */
    private void updateDeviceHas(boolean isHas) {
        noDeviceView.setVisibility(isHas? View.GONE : View.VISIBLE);
        hasDeviceView.setVisibility(isHas? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckCurrentDeviceStatus(int status) {
        // No device clears the stored sign and stops auto-connect. Every has-device status shows
        // the device panel, rebuilds the child fragment and reloads the data; some also open
        // another screen. Statuses not listed do nothing.
        switch (status){
            case STATUS_NO_DEVICE:
                updateDeviceHas(false);
                SharedPreference.getInstance().setSign("");
                CurrentDeviceManager.getInstance().stopAutoConnectDevice();
                break;
            case STATUS_HAS_DEVICE_NO_REFERENCE:
                Log.i("_check_","onCheckCurrentDeviceStatus:  STATUS_HAS_DEVICE_NO_REFERENCE");
                updateDeviceHas(true);
                initTangHome();
                flushData();
                // Opens the reference screen after the data refresh, without asking for a result.
                startActivity(new Intent(getActivity(),ReferenceActivity.class));
                break;
            case STATUS_HAS_DEVICE_HAS_REFERENCE:
                updateDeviceHas(true);
                initTangHome();
                flushData();
                Log.i("_check_","onCheckCurrentDeviceStatus:  STATUS_HAS_DEVICE_HAS_REFERENCE");
                break;
            case STATUS_HAS_DEVICE:
                updateDeviceHas(true);
                initTangHome();
                flushData();
                break;
            case STATUS_HAS_DEVICE_NOT_INITIALIZE:
                updateDeviceHas(true);
                initTangHome();
                flushData();
                break;
            case STATUS_HAS_DEVICE_NEED_BEGIN_WORK:
                updateDeviceHas(true);
                initTangHome();
                flushData();
                // Must follow flushData, because initTopData writes the device name to the same
                // view and would overwrite this text.
                tvName.setText(R.string.connetting_device);
                Intent intent = new Intent(getActivity(),BondDeviceActivity.class);
                Bundle bundle = new Bundle();
                // Bonding opens with key_status 4 and request code 2, so returning re-checks the
                // device with loading on.
                bundle.putInt("key_status",4);
                intent.putExtras(bundle);
                startActivityForResult(intent,2);
                break;
            case STATUS_HAS_DEVICE_NEED_INITIALIZE:
                updateDeviceHas(true);
                initTangHome();
                flushData();
                Intent intent1 = new Intent(getActivity(),BondDeviceActivity.class);
                Bundle bundle1 = new Bundle();
                // The same bonding launch, but with key_status 2.
                bundle1.putInt("key_status",2);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1,2);
                break;
                default:
        }
    }

    @Override
    public void onCheckCurrentDeviceFail(String msg) {
        updateDeviceHas(false);
    }

    private Disposable unBondsubscribe;
    @Override
    public void unBondSuccess() {
        SharedPreference.getInstance().setSign("");
        CurrentDeviceManager.getInstance().stopAutoConnectDevice();
        updateDeviceHas(false);
    }

    @Override
    public void unBondFail(String msg) {
        toast(msg);
    }

    private Disposable autoConnectSubscribe;
    private Disposable finishWorkSubscribe;
    /**
     * Both subscriptions read the current device at the moment the event arrives. AutoConnectEvent
     * hands it, possibly null, to startAutoScan. FinishWorkEvent unbinds it only when it exists.
     */
    private void initRxBus(){
        autoConnectSubscribe = RxBus.getDefault().toDefaultFlowable(AutoConnectEvent.class, new Consumer<AutoConnectEvent>() {
            @Override
            public void accept(AutoConnectEvent autoConnectEvent) throws Exception {
                CurrentDevice device = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
                startAutoScan(device);
            }
        });
        finishWorkSubscribe = RxBus.getDefault().toDefaultFlowable(FinishWorkEvent.class, new Consumer<FinishWorkEvent>() {
            @Override
            public void accept(FinishWorkEvent finishWorkEvent) throws Exception {
                CurrentDevice device = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
                if(device!=null){
                    unBondPresenter.unBond(device);
                }
            }
        });
    }


    private void initUnBond(){
        // Any earlier subscription is disposed first, so repeated calls, including the retry from
        // the error handler, keep one live subscription.
        RxUtil.dispose(unBondsubscribe);
        unBondsubscribe = UnBondSubjection.getInstance().of().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // The emitted Boolean is ignored; every value shows the no-device panel.
                updateDeviceHas(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the method subscribes again, so unbind notices keep arriving after a
                // failure.
                initUnBond();
            }
        });
    }

    private Disposable latestBGSubscribe;
    private void initLatestBG(){
        // An earlier subscription is disposed before resubscribing, so only one consumer writes to
        // the reading views.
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
                        // Readings whose reference time is 0 or less are dropped and never reach
                        // the display.
                        return bloodGlucose.getReferenceTime()>0;
                    }
                })
                .compose(RxUtil.<BloodGlucose>rxSchedulerHelper())
                .subscribe(new Consumer<BloodGlucose>() {
            @Override
            public void accept(BloodGlucose bloodGlucose) throws Exception {
                Log.i("_remind","initLatestBG "+bloodGlucose.getIndex());
                long  time = bloodGlucose.getTime();
                float bg = bloodGlucose.getBGValue();
                // Formats time and value exactly as initTopData does, but leaves the trend arrow
                // unchanged.
                tvDate.setText(time==0? "-" :FormatUtil.dateToStr(time,"MM-dd HH:mm"));
                float value = BGUnitUtil.getBgValue(bg);
                tvbg.setText(FormatUtil.DECIMALFORMAT.format(value));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the stream is rebuilt so pushed readings keep updating the header.
                initLatestBG();
            }
        });
    }


    /**
     * The device is set on CurrentDeviceManager before any permission step, so a later start from
     * onRequestPermissionsResult uses it.
     */
    public void startAutoScan(CurrentDevice device){
        // Returns when the fragment has no host activity, since the permission calls below need
        // one.
        if(getActivity()==null) {
            return;
        }
        CurrentDeviceManager.getInstance().setCurrentDevice(device);
        // Below API 23 location is not a runtime permission, so auto-connect starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CurrentDeviceManager.getInstance().startAutoConnectDevice();
            return;
        }
        int hasReadLocationPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasReadLocationPermission == PackageManager.PERMISSION_GRANTED) {
            CurrentDeviceManager.getInstance().startAutoConnectDevice();
        } else {
            // If the system advises showing a rationale, a dialog leading to the app settings is
            // shown. Otherwise the permission is requested with code 241, and
            // onRequestPermissionsResult handles the answer.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                alertOpenLocation();
            } else { //申请权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 241);
            }
        }
    }


    /**
     * The dialog is not kept in a field, so onDestroy does not dismiss it; the confirm button
     * opens the app settings through AppUtil.
     */
    private void alertOpenLocation(){
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.open_location)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()  {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppUtil.gotoSetting(getActivity());
                    }
                }).create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 241){
            boolean allow = true;
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i])) {
                    if (PackageManager.PERMISSION_DENIED != grantResults[i]) {
                        continue;
                    }else {
                        allow = false;
                        ///权限拒绝 后不再提示
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                            alertOpenLocation();
                        }
                    }
                }
            }
            if(allow){
                CurrentDeviceManager.getInstance().startAutoConnectDevice();
            }
        }
    }
}
