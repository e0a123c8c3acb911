/*
 * Main screen of the app: it hosts four tab fragments in one content frame and switches between
 * them by hiding and showing, and it turns several event streams into on-screen reactions. Glucose
 * readings from BGSubjection are throttled, ranked by severity against the user's switch settings,
 * and shown in a reminder dialog only after the sensor warm-up has passed. RxBus events drive
 * extra reminders, a Bluetooth-offline toast, and a one-time logout on an invalid token.
 * Device-restart and unbind subjects trigger a dialog or a jump back to the first tab. Each
 * subscription is kept in a Disposable field and released in onDestroy.
 */
package com.pelralia.meiqimonitor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.data.RemindData;
import com.pelralia.meiqimonitor.data.event.BleEvent;
import com.pelralia.meiqimonitor.data.event.FinishWorkEvent;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.jpush.JPushHelper;
import com.pelralia.meiqimonitor.mvp.contract.MainContract;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.UploadManager;
import com.pelralia.meiqimonitor.mvp.model.ble.BGSubjection;
import com.pelralia.meiqimonitor.mvp.model.ble.BleConstant;
import com.pelralia.meiqimonitor.mvp.model.ble.CurrentDeviceManager;
import com.pelralia.meiqimonitor.mvp.model.ble.ReStartDeviceSubjection;
import com.pelralia.meiqimonitor.mvp.model.ble.UnBondSubjection;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.dialog.CommonBuilder;
import com.pelralia.xplan.common.dialog.CommonDialog;
import com.pelralia.xplan.common.dialog.MessageDialog;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.common.util.AppUtil;
import com.pelralia.xplan.common.util.DrawableUtil;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.SwitchSetting;
import com.pelralia.xplan.http.data.event.TokenInvalidEvent;
import com.pelralia.xplan.http.http.core.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Tab views are tinted in initTab, fragments are built in initFragments, and showTabFragment keeps
 * the selected tab's icon, label, background and visible fragment in step by position 0 to 3.
 */
public class MainActivity extends CommonActivity {

    @BindView(R.id.iv_tab_cgm)
    ImageView ivTabHome;
    @BindView(R.id.iv_tab_wearing_record)
    ImageView ivTabRecord;
    @BindView(R.id.iv_tab_tang_home)
    ImageView ivTabTangHome;
    @BindView(R.id.iv_tab_mine)
    ImageView ivTabMine;

    @BindView(R.id.tv_tab_cgm)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_wearing_record)
    TextView tvTabRecord;
    @BindView(R.id.tv_tab_tang_home)
    TextView tvTabTangHome;
    @BindView(R.id.tv_tab_mine)
    TextView tvTabMine;
    @BindView(R.id.frame_content)
    FrameLayout frContent;
    @BindView(R.id.rl_bg)
    View rlBg;
    /**
     * Filled by the component call in injectPresenter and handed back to the base class from
     * there.
     */
    @Inject
    MainContract.Presenter presenter;

    private TabHomeFragment mHomeFragment;
    private TabRecordFragment mTabRecordFragment;
    private TabTangFragment tabTangFragment;
    private TabMineFragment tabMineFragment;
    /**
     * Tab fragments in tab order, so index 0 to 3 matches the positions used by onClick, select
     * and showTabFragment.
     */
    private List<Fragment> fragments;
    /**
     * Last position passed to select, written even when the position matches none of its cases.
     */
    private int mPosition = 0;
    /**
     * Restart warning dialog, kept so that a second restart event is ignored while this one is
     * still visible.
     */
    private MessageDialog messageDialog;

    @BindView(R.id.has_message)
    ImageView hasMessage;

    @Override
    protected IPresenter[] injectPresenter() {
        // Injection must happen before the array is built, otherwise presenter would still be null
        // when the base class receives it.
        ComponentHelper.newInstance().getUiComponent().inject(this);
        return new IPresenter[]{presenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("_rebuild_", "onCreate: ");
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.i("_rebuild_", "onSaveInstanceState: ");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i("_rebuild_", "onRestoreInstanceState: ");
    }

    @Override
    protected void initView() {
        super.initView();
        // Only schedules the subscriptions for the next idle moment of the main queue; the tabs
        // and fragments below are set up right away.
        initRx();
        initTab();
        initFragments();
    }

    private void initTab() {
        setDrawableTint(ivTabHome, R.drawable.icon_cgm_line);
        setDrawableTint(ivTabRecord, R.drawable.icon_wearing_record);
        setDrawableTint(ivTabTangHome, R.drawable.icon_tang_home);
        setDrawableTint(ivTabMine, R.drawable.icon_mine);
    }

    /**
     * Each icon is wrapped by DrawableUtil together with its default color state list, so the
     * setSelected calls made in select can give the chosen tab a different look.
     */
    private void setDrawableTint(ImageView view, int res) {
        Drawable drawable = getResources().getDrawable(res);
        view.setImageDrawable(DrawableUtil.getStateDrawable(drawable, DrawableUtil.createDefaultColorStateList()));
    }

    @Override
    protected void initData() {
        super.initData();

        // Asks UploadManager to check the current device before the first tab is shown.
        UploadManager.getInstance().checkCurrentDevice();
        Log.i("_remind", "initData: " + MainActivity.this.toString());
        // Relies on fragments already holding the four tab fragments from initFragments.
        showTabFragment(0);
        // Alias registration runs one second later through jpushDisposable; checkToken disposes
        // that timer if the token becomes invalid first.
        setAliasDelay();
        checkToken();
        keepAlive();
    }

    private void initRx() {
        // The five subscriptions are made once the main looper's queue is idle, so they do not
        // delay the first layout. Returning false removes the handler, so it runs only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initBGRemindRxBus();
                initDataInterruptRxBus();
                initBleRxBus();
                initReStartDevice();
                initUnBond();
                return false;
            }
        });
    }


    /**
     * Subscription to the unbind subject; it is replaced whenever initUnBond runs again and
     * disposed in onDestroy.
     */
    private Disposable unBondsubscribe;

    /**
     * Any unbind event sends the UI back to the first tab; the Boolean value itself is not read.
     */
    private void initUnBond() {
        RxUtil.dispose(unBondsubscribe);
        // Any earlier subscription is disposed first, so a resubscribe from the error handler
        // never leaves two listeners. After the 500 ms delay the UI jumps back to the home tab, on
        // the main thread as the views and fragments need.
        unBondsubscribe = UnBondSubjection.getInstance()
                .of()
                .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        try {
                            showTabFragment(0);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the stream, so resubscribing is what keeps unbind events
                        // arriving afterwards.
                        initUnBond();
                    }
                });
    }

    /**
     * Subscription to the device-restart subject, replaced by each call to initReStartDevice and
     * disposed in onDestroy.
     */
    private Disposable reStartDeviceSubjectionSubscribe;

    /**
     * Shows a warning asking the user to reset the device each time the restart subject emits,
     * with the same 500 ms main-thread delay and resubscribe-on-error pattern as initUnBond.
     */
    private void initReStartDevice() {
        RxUtil.dispose(reStartDeviceSubjectionSubscribe);
        reStartDeviceSubjectionSubscribe = ReStartDeviceSubjection.getInstance()
                .of()
                .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // With no stored sign the event is ignored and no dialog appears.
                        if (TextUtils.isEmpty(SharedPreference.getInstance().getSign())) {
                            return;
                        }
                        // A restart dialog that is still visible swallows the event, so repeated
                        // emissions never stack several dialogs.
                        if ((messageDialog != null) && (messageDialog.isVisible())) {
                            return;
                        }
                        messageDialog = new MessageDialog.MessageBuilder()
                                .builder(new CommonBuilder()
                                        .alert(getString(R.string.confirm))
                                        .alertOnActionClickListener(new CommonDialog.OnActionClickListener() {
                                            @Override
                                            public void onAction(View view) {
                                            }
                                        }))
                                .msg(getString(R.string.device_working_plz_reset))
                                .build();
                        if (getFragmentManager() != null)
                            messageDialog.show(getSupportFragmentManager(), "initReStartDevice");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Resubscribes so that later restart events are still received after an
                        // error has ended the stream.
                        initReStartDevice();
                    }
                });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Automatic reconnection is stopped along with this activity, and the remaining
        // subscriptions and the reminder dialogs are released here.
        CurrentDeviceManager.getInstance().stopAutoConnectDevice();
        if (subscribe != null) {
            subscribe.dispose();
        }
        if (remindSubscribe != null) {
            remindSubscribe.dispose();
        }
        if (jpushDisposable != null) {
            jpushDisposable.dispose();
        }
        if (remindDialog != null) {
            remindDialog.dismiss();
            remindDialog = null;
        }
        if (finishDialog != null) {
            finishDialog.dismiss();
            finishDialog = null;
        }
        RxUtil.dispose(reStartDeviceSubjectionSubscribe);

        RxUtil.dispose(unBondsubscribe);
        RxUtil.dispose(initDataInterruptRxBusSubscribe);
        RxUtil.dispose(bleSubscribe);
    }

    @OnClick({R.id.tab_cgm, R.id.tab_wearing_record, R.id.tab_tang_home, R.id.tab_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_cgm:
                showTabFragment(0);
                break;
            case R.id.tab_wearing_record:
                showTabFragment(1);
                break;
            case R.id.tab_tang_home:
                showTabFragment(2);
                break;
            case R.id.tab_mine:
                showTabFragment(3);
                break;
            default:

        }
    }

    /**
     * Reminder currently on screen in the reminder dialog. It is set in showRemindDialog and
     * cleared by the dialog's dismiss listener, and the filter in initBGRemindRxBus compares new
     * reminders against its level.
     */
    private RemindData mCurrentRemindData;

    /**
     * Subscription to the glucose stream, replaced on each call to initBGRemindRxBus, including
     * the resubscribe from its error handler.
     */
    private Disposable remindSubscribe;

    /**
     * Turns each glucose reading into a RemindData with a level and message: 6 means all data
     * packages are used, 4 means the current is out of range, 3 means glucose is past a limit, 2
     * means the battery is low, and 0 with an empty message means nothing to report. Higher levels
     * win over lower ones.
     */
    private void initBGRemindRxBus() {
        if (remindSubscribe != null) {
            remindSubscribe.dispose();
            remindSubscribe = null;
        }
        Log.i("_remind", "initBGRemindRxBus ");
        remindSubscribe = BGSubjection.getInstance()
                .of()
                .toObservable()
                .throttleLast(6000, TimeUnit.MILLISECONDS)
                .flatMap(new Function<BloodGlucose, Observable<RemindData>>() {

                    @Override
                    public Observable<RemindData> apply(BloodGlucose bg) throws Exception {

                        int index = bg.getIndex();

                        Log.i("_remind", "index =" + index);
                        // When the package index reaches MAX_PACKAGE_NUMBER, the level-6 result is
                        // returned at once, before any threshold check. showRemindDialog handles
                        // it with the finish dialog.
                        if (index >= BleConstant.MAX_PACKAGE_NUMBER) {
                            RemindData data = new RemindData();
                            data.setLevel(6);
                            data.setMsg(getString(R.string.str_data_over));
                            return Observable.just(data);
                        }
                        int msgLevel = 0;
                        float bgValue = bg.getBGValue();
                        float power = bg.getPower();
                        float bgElectric = bg.getBGElectric();

                        Log.i("_remind", "bgValue = " + bgValue + " , power = " + power + " ," +
                                "bgElectric = " + bgElectric);
                        RemindData data = new RemindData();
                        String msg = "";
                        long referenceTime = bg.getReferenceTime();
                        // A reading whose reference time is 0 or below gets level 0 and an empty
                        // message, so it passes the filter but is later dropped by the
                        // empty-message check in showRemindDialog.
                        if (referenceTime > 0) {
                            SwitchSetting switchSetting = DbUtil.getInstance().getSwitchSettingModel()
                                    .getSwitchSetting(SharedPreference.getInstance().getUserName());
                            // With no stored settings for this user, the defaults from
                            // CommonConvert supply the limits and switches.
                            if (switchSetting == null) {
                                switchSetting = CommonConvert.createDefaultSwitchSetting();
                            }
                            float upperLimit = switchSetting.getUpperLimit();
                            float lowerLimit = switchSetting.getLowerLimit();
                            boolean bgSettingOn = switchSetting.getBloodGlucoseSetting();
                            boolean anomalySettingOn = switchSetting.getAnomalySetting();
                            boolean batterySettingOn = switchSetting.getElecQtySetting();
                            // 电流过低
                            if (anomalySettingOn && bgElectric < 10) {
                                msgLevel = 4;
                                msg = getString(R.string.electric_lower);
                            }
                            // The < 10 and > 1100 current ranges cannot both hold, so at most one
                            // of the two current messages is chosen.
                            if (anomalySettingOn && msgLevel <= 4
                                    && bgElectric > 1100) {
                                // 电流过高
                                msgLevel = 4;
                                msg = getString(R.string.electric_upper);
                            }

                            // Example: bgElectric 500 with anomaly checks on, bgValue 12 against
                            // upperLimit 10, power 2.5. No current rule fires, this sets level 3
                            // with the high-glucose message, and the battery check then fails
                            // because msgLevel is 3, not 2 or less.
                            if (bgSettingOn && msgLevel <= 3 && bgValue >
                                    upperLimit) {
                                msgLevel = 3;
                                msg = getString(R.string.blood_upper);
                            }
                            // Uses the same level guard as the upper-limit check, so a reading
                            // that somehow met both would end with the low-glucose message.
                            if (bgSettingOn
                                    && msgLevel <= 3
                                    && bgValue < lowerLimit) {

                                Log.i("dan", "remind: bgValue=" + bgValue + ",lowerLimit=" + lowerLimit);
                                msgLevel = 3;
                                msg = getString(R.string.blood_lower);
                            }
                            // The low-battery message only wins when nothing above level 2 was
                            // chosen. For example, power 2.7 with normal current and glucose
                            // yields level 2.
                            if (batterySettingOn
                                    && msgLevel <= 2
                                    && power < 2.8f) {
                                msgLevel = 2;
                                msg = getString(R.string.battery_low);
                            }
                        }
                        data.setMsg(msg);
                        data.setLevel(msgLevel);
                        return Observable.just(data);
                    }
                })
                .filter(new Predicate<RemindData>() {
                    @Override
                    public boolean test(RemindData remindData) throws Exception {
                        // While a reminder is on screen, only readings of equal or higher level
                        // get through. With a level-3 dialog showing, a level-2 result is dropped
                        // and a level-4 result passes. Once the dialog is dismissed,
                        // mCurrentRemindData is null and everything passes again.
                        return mCurrentRemindData == null || (mCurrentRemindData.getLevel() <= remindData.getLevel());
                    }
                })
                .compose(RxUtil.<RemindData>rxSchedulerHelperForObservable())
                .subscribe(new Consumer<RemindData>() {
                    @Override
                    public void accept(RemindData remindData) throws Exception {
                        Log.i("_remind", "msg: " + remindData.getMsg());
                        showRemindDialog(remindData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("_remind", "throwable: " + throwable.getLocalizedMessage());
                        // Rebuilds the whole chain, because the error has terminated this
                        // subscription.
                        initBGRemindRxBus();
                    }
                });
    }


    /**
     * Subscription for RemindData posted on RxBus, disposed in onDestroy.
     */
    private Disposable initDataInterruptRxBusSubscribe;

    private void initDataInterruptRxBus() {
        Log.i("_remind", "initDataInterruptRxBus ");

        RxUtil.dispose(initDataInterruptRxBusSubscribe);
        // Reminders posted on the bus go straight to showRemindDialog, with no throttle and no
        // level filter, but the warm-up and empty-message checks there still apply.
        initDataInterruptRxBusSubscribe = RxBus.getDefault()
                .toFlowable(RemindData.class)
                .compose(RxUtil.<RemindData>rxSchedulerHelper())
                .subscribe(new Consumer<RemindData>() {
                    @Override
                    public void accept(RemindData data) throws Exception {

                        showRemindDialog(data);
                    }
                });

    }

    /**
     * Subscription for BleEvent posted on RxBus, disposed in onDestroy.
     */
    private Disposable bleSubscribe;

    private void initBleRxBus() {
        Log.i("_remind", "initBleRxBus ");

        RxUtil.dispose(bleSubscribe);
        bleSubscribe = RxBus.getDefault().toFlowable(BleEvent.class)
                .compose(RxUtil.<BleEvent>rxSchedulerHelper())
                .subscribe(new Consumer<BleEvent>() {
                    @Override
                    public void accept(BleEvent bleEvent) throws Exception {
                        // Only BLE_DISABLE produces a toast; all other event codes are ignored.
                        if (bleEvent.getCode() == BleEvent.BLE_DISABLE) {
                            toast(R.string.str_warn_ble_offline);
                        }
                    }
                });
    }

    /**
     * action, tvMsg and tvExtraMsg belong to the most recently inflated reminder dialog. They are
     * kept so a visible dialog can be updated in place instead of opening a second one.
     */
    private TextView action;

    private TextView tvMsg;
    private TextView tvExtraMsg;

    /**
     * The one reminder dialog at a time. It is set to null when closed through its own buttons,
     * which lets the next reminder inflate a fresh view.
     */
    private AlertDialog remindDialog;

    /**
     * Drops the reminder unless a current device is stored for the saved sign and its warm-up has
     * passed. Level 6 opens the finish dialog; any other level either updates the visible reminder
     * dialog or builds a new one.
     */
    private void showRemindDialog(RemindData remindData) {
        Boolean start;
        CurrentDevice currentDevice = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
        if (currentDevice != null) {
            long initialTime = currentDevice.getInitialTime();
            if (initialTime > 0) {

                // Reminders stay silent until the warm-up has passed: initialTime plus
                // getInitialize() minutes. For example, with getInitialize() at 60, that adds 60 *
                // 60 * 1000 = 3,600,000 ms, so warmUpLeft only drops to zero or below one hour
                // after initialTime.
                long warmUpLeft = initialTime + SharedPreference.getInstance().getInitialize() * 60 * 1000 - System.currentTimeMillis();
                if (warmUpLeft<=0){
                    start=true;
                }else {
                    start=false;
                }
            } else
                start = false;
        } else {
            start = false;
        }
        // An unknown device, an initialTime of 0 or below, or a warm-up still running all leave
        // start false, so nothing is shown.
        if (!start) {
            return;
        }
        Log.i("_remind_", "showRemindDialog " + remindData);

        // Level-0 results from the glucose pipeline carry an empty message and end here, so they
        // never set mCurrentRemindData.
        if (remindData == null || TextUtils.isEmpty(remindData.getMsg()))
            return;
        final int currentLevel = remindData.getLevel();
        String msgString = remindData.getMsg();

        //预警优先级6 ，提醒用户去结束采集
        if (currentLevel == 6) {
            // Any earlier finish dialog is dismissed and replaced, so only one is ever open. This
            // branch does not touch mCurrentRemindData, so it never blocks the level filter.
            if (finishDialog != null) {
                finishDialog.dismiss();
                finishDialog = null;
            }
            finishDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.the_data_is_all_confirm_finish)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    })
                    .setPositiveButton(R.string.confirm, (dialog, which) -> stopWork())
                    .create();
            finishDialog.show();
        } else {
            // Recorded before the reuse check, so the filter compares against this level even when
            // only the text of an open dialog changes.
            mCurrentRemindData = remindData;
            // With the dialog showing, only the text, the extra line and the button are refreshed.
            // For example, a level-4 reminder arriving over a level-3 one swaps the message
            // without reopening the dialog.
            if (remindDialog != null && remindDialog.isShowing()) {
                if (tvMsg != null) {
                    tvMsg.setText(TextUtils.isEmpty(msgString) ? "" : msgString);
                    tvExtraMsg.setVisibility(currentLevel == 5 ? View.VISIBLE : View.GONE);
                    action.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Inflated without a parent because AlertDialog.setView attaches it. The three view
            // fields are replaced by this new layout's views.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_remind, null, false);
            tvMsg = view.findViewById(R.id.tv_msg);
            tvExtraMsg = view.findViewById(R.id.tv_extra);
            action = view.findViewById(R.id.action);
            action.setText(getString(R.string.confirm));
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (remindDialog != null) {
                        remindDialog.dismiss();
                        remindDialog = null;
                    }
                }
            });
            view.findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (remindDialog != null) {
                        remindDialog.dismiss();
                        remindDialog = null;
                    }
                    // Level 5, which the glucose pipeline never produces, shows the extra text
                    // line and restarts the app when confirmed.
                    if (currentLevel == 5) {
                        AppUtil.restartApp(MApplication.getInstance());
                    }
                }
            });
            tvMsg.setText(TextUtils.isEmpty(msgString) ? "" : msgString);
            tvExtraMsg.setVisibility(currentLevel == 5 ? View.VISIBLE : View.GONE);
            action.setVisibility(View.VISIBLE);

            remindDialog = new AlertDialog.Builder(this, R.style.CustomDialog)
                    .setView(view)
                    .create();
            // Clearing the current reminder on every dismissal, whatever closed the dialog, lets
            // the level filter accept any level afterwards.
            remindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mCurrentRemindData = null;
                }
            });
            // Touching outside does not close the reminder; only the close icon or the action
            // button do.
            remindDialog.setCanceledOnTouchOutside(false);
            remindDialog.show();
        }


    }

    /**
     * Dialog asking the user to finish collection once every data package is used. It is recreated
     * for each level-6 reminder and dismissed in onDestroy.
     */
    private AlertDialog finishDialog;

    /**
     * Posts FinishWorkEvent on RxBus for whatever listens to it; this activity takes no other
     * action.
     */
    private void stopWork() {
        RxBus.getDefault().post(new FinishWorkEvent());
    }

    /**
     * Subscription from checkToken, disposed in onDestroy.
     */
    private Disposable subscribe;

    private void checkToken() {
        subscribe = RxBus.getDefault().toFlowable(TokenInvalidEvent.class)
                .compose(RxUtil.<TokenInvalidEvent>rxSchedulerHelper())
                .take(1)
                .subscribe(new Consumer<TokenInvalidEvent>() {
                    @Override
                    public void accept(TokenInvalidEvent tokenInvalidEvent) throws Exception {
                        try {
                            //token失效，停止推送，重新打开启动界面
                            RxUtil.dispose(jpushDisposable);
                            JPushInterface.stopPush(MApplication.getInstance());
                            SharedPreference.getInstance().clear();
                            String tip = getString(R.string.str_token_error);
                            toast(tip);
                            Intent intent = getBaseContext().getPackageManager()
                                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
                            // CLEAR_TASK together with CLEAR_TOP starts the launcher activity in a
                            // fresh task, so this activity's task is cleared behind it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * The list is always filled with four new fragment instances, and each one is added under the
     * tag at the same index in TABS.
     */
    private void initFragments() {
        Log.i("_rebuild_", "initFragments: ");
        fragments = new ArrayList<>();
        mHomeFragment = TabHomeFragment.newInstance();
        mTabRecordFragment = TabRecordFragment.newInstance();
        tabTangFragment = TabTangFragment.newInstance("MainActivity-" + System.currentTimeMillis(), true);
        tabMineFragment = TabMineFragment.newInstance();
        fragments.add(mHomeFragment);
        fragments.add(mTabRecordFragment);
        fragments.add(tabTangFragment);
        fragments.add(tabMineFragment);

        // This local list holds fragments the manager already has, such as those put back after
        // the activity is recreated. All of them are removed in the same transaction before the
        // new instances are added, so old and new tabs never overlap.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int k = 0; k < fragments.size(); k++) {
            transaction.remove(fragments.get(k));
        }
        for (int i = 0; i < this.fragments.size(); i++) {
            if (!this.fragments.get(i).isAdded()) {
                transaction.add(R.id.frame_content, this.fragments.get(i), TABS[i]);
            }
        }
        // Nothing is shown or hidden here; all four fragments are added to the frame and
        // visibility is set later by showTabFragment.
        transaction.commit();
    }

    /**
     * Hides every tab fragment except the one at position and shows that one in a single
     * transaction. A position outside 0 to 3 leaves the tab visuals unchanged and hides all four
     * fragments.
     */
    private void showTabFragment(int position) {
        select(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i != position) {
                transaction.hide(fragment);
            } else {
                transaction.show(fragment);
            }
        }
        transaction.commit();
    }

    private void selectHome(boolean select) {
        tvTabHome.setSelected(select);
        ivTabHome.setSelected(select);
    }

    private void selectRecord(boolean select) {
        tvTabRecord.setSelected(select);
        ivTabRecord.setSelected(select);

    }

    private void selectTangHome(boolean select) {
        tvTabTangHome.setSelected(select);
        ivTabTangHome.setSelected(select);
    }

    private void selectMine(boolean select) {
        tvTabMine.setSelected(select);
        ivTabMine.setSelected(select);
    }

    /**
     * Tabs 0 and 3 use the bg_splash background and tabs 1 and 2 use plain white. Exactly one
     * tab's icon and label are marked selected.
     */
    private void select(int position) {
        switch (position) {
            case 0:
                rlBg.setBackgroundResource(R.drawable.bg_splash);
                selectHome(true);
                selectRecord(false);
                selectTangHome(false);
                selectMine(false);
                break;
            case 1:
                rlBg.setBackgroundColor(Color.WHITE);
                selectHome(false);
                selectRecord(true);
                selectTangHome(false);
                selectMine(false);
                break;
            case 2:
                rlBg.setBackgroundColor(Color.WHITE);
                selectHome(false);
                selectRecord(false);
                selectTangHome(true);
                selectMine(false);
                break;
            case 3:
                rlBg.setBackgroundResource(R.drawable.bg_splash);

                selectHome(false);
                selectRecord(false);
                selectTangHome(false);
                selectMine(true);
                break;
        }
        mPosition = position;
    }

    private static final String FRAGMENT_TAB_01 = "fragment_tab_01";
    private static final String FRAGMENT_TAB_02 = "fragment_tab_02";
    private static final String FRAGMENT_TAB_03 = "fragment_tab_03";
    private static final String FRAGMENT_TAB_04 = "fragment_tab_04";


    /**
     * Tags in tab order, so TABS[i] is the tag of fragments.get(i) when initFragments adds it.
     */
    private static final String[] TABS = {FRAGMENT_TAB_01, FRAGMENT_TAB_02, FRAGMENT_TAB_03, FRAGMENT_TAB_04};


    /**
     * Pending one-second timer from setAliasDelay. It is disposed on logout in checkToken and in
     * onDestroy.
     */
    private Disposable jpushDisposable;

    private void setAliasDelay() {
        //delay 1 seconds
        jpushDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        try {
                            JPushInterface.resumePush(getApplicationContext());
                            JPushHelper.setAlias(MainActivity.this, SharedPreference.getInstance().getUserName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void keepAlive() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed only to the first tab's fragment, the home tab, whichever
        // tab is on screen.
        Fragment fragment = fragments.get(0);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
