/*
 * Shows a CGM detail screen made of summary statistics read from the shared BGHelper singleton, a
 * chart fragment and a list of event markers loaded by the presenter. initData subscribes to the
 * event bus, reads the sign extra, builds the list and the chart, and then asks the presenter to
 * load. The presenter answers through onLoadMarkerAndReference, which refreshes the statistics and
 * the list. The share icon goes through a storage-permission check to shareData, which exports the
 * session's readings to a spreadsheet on an io thread and then offers the file for sending.
 * onDestroy resets BGHelper and disposes both subscriptions.
 */
package com.pelralia.meiqimonitor.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.ItemData;
import com.pelralia.meiqimonitor.data.event.RefreshBGDataEvent;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.CGMDetailContract;
import com.pelralia.meiqimonitor.mvp.model.BGHelper;
import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.adapter.ItemDataAdapter;
import com.pelralia.meiqimonitor.ui.chart.BloodGDataFragment;
import com.pelralia.meiqimonitor.ui.chart.FullScreenBloodGDataActivity;
import com.pelralia.meiqimonitor.util.ExcelUtils;
import com.pelralia.meiqimonitor.util.Util;
import com.pelralia.meiqimonitor.wxapi.WxHelper;
import com.pelralia.platform.clove.mvp.IPresenter;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.common.util.AppUtil;
import com.pelralia.xplan.common.util.DateTimeUtil;
import com.pelralia.xplan.common.util.EmailUtil;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CGMDetailActivity extends CommonActivity implements CGMDetailContract.View {

    /**
     * Injected in injectPresenter, and it must be set before initData calls loadData.
     */
    @Inject
    CGMDetailContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_right_icon)
    ImageView toolbarIcon;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_avg)
    TextView tvAvg;

    @BindView(R.id.tv_upper)
    TextView tvUpper;

    @BindView(R.id.tv_lower)
    TextView tvLower;

    @BindView(R.id.tv_ratio_upper)
    TextView tvUpperRatio;

    @BindView(R.id.tv_ratio_lower)
    TextView tvLowerRatio;

    @BindView(R.id.tv_time_upper)
    TextView tvUpperTime;

    @BindView(R.id.tv_time_lower)
    TextView tvLowerTime;

    @BindView(R.id.tv_sd)
    TextView tvSd;

    /**
     * The chart shown in R.id.frame, created in initDataFragment.
     */
    private BloodGDataFragment fragment;

    @BindView(R.id.chart_title)
    TextView chartTitle;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    private ItemDataAdapter mAdapter;

    @BindView(R.id.event_title)
    TextView eventTitle;

    /**
     * Only one permission-help dialog is kept at a time. It is dismissed before a new one is shown
     * and again in onDestroy.
     */
    private AlertDialog requestPermissionDialog;

    /**
     * The running export. Each shareData call replaces it, and onDestroy disposes it.
     */
    private Disposable subscribe;
    /**
     * Event-bus subscription that hides the loading indicator when the share transaction event
     * arrives.
     */
    private Disposable initRxBusSubscribe;

    /**
     * Sign taken from the key_sign extra. Only the chart fragment receives it; loading and sharing
     * use BGHelper's sign instead.
     */
    private String mSign;

    @Override
    protected IPresenter[] injectPresenter() {
        // Fills the @Inject fields from the UI component, then hands the presenter to the base
        // class.
        ComponentHelper.newInstance().getUiComponent().inject(this);
        return new IPresenter[]{presenter};
    }

    public static void toCGMDetailActivity(Activity activity) {
        // No extras are added here, so a screen opened this way leaves mSign null.
        Intent intent = new Intent();
        intent.setClass(activity, CGMDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cgmdetail;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();

        // Subscribed first, before any share can start from this screen.
        initRxBus();

        if(getIntent()!=null){
            Bundle extras = getIntent().getExtras();
            if(extras!=null){
                mSign = extras.getString("key_sign");
            }
        }

        toolbarTitle.setText(R.string.str_cgm_detail);
        toolbarIcon.setVisibility(View.VISIBLE);
        toolbarIcon.setImageResource(R.drawable.icon_share);
        chartTitle.setText(R.string.str_char_info);

        eventTitle.setText(R.string.event);

        // The adapter must exist before loadData runs, because the presenter's callback writes
        // into mAdapter.
        initRecyclerView();

        // Shows whatever BGHelper already holds. onLoadMarkerAndReference refreshes these figures
        // again once loading finishes.
        flushTopData();

        initDataFragment();

        loadData();

    }

    @Override
    protected Toolbar initToolbar() {
        return toolbar;
    }

    @OnClick({R.id.chart_full_screen, R.id.toolbar_right_icon})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.chart_full_screen:
                startActivityCommon(FullScreenBloodGDataActivity.class);
                break;

            case R.id.toolbar_right_icon:
                prepareShare();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // BGHelper is a process-wide singleton, so resetting it clears the statistics this screen
        // read from it.
        BGHelper.getInstance().reset();

        // Stops a running export and the event-bus listener so that neither calls back into a
        // destroyed activity.
        RxUtil.dispose(initRxBusSubscribe, subscribe);

        // Dismissing the dialog avoids leaking its window after the activity is gone.
        if (requestPermissionDialog != null) {
            requestPermissionDialog.dismiss();
            requestPermissionDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code used in prepareShare. Results for other codes are left to the
        // superclass.
        if (requestCode == 61937) {
            // Shares as soon as storage write access is found granted. If it was denied or is
            // absent, the help dialog sends the user to settings instead.
            for (int index = 0; index < permissions.length; index++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[index])
                        && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    shareDataSelect(BGHelper.getInstance().getSign());
                    return;
                }
            }
            showRequestPermissionDialog();
        }
    }

    private void loadData(){
        // Uses the sign held by BGHelper, not mSign. Results arrive through
        // onLoadMarkerAndReference or onLoadMarkerAndReferenceFail.
        presenter.loadAllData(BGHelper.getInstance().getSign());
    }

    private void prepareShare(){
        // Before Android M, storage permission is granted at install time, so sharing proceeds
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareDataSelect(BGHelper.getInstance().getSign());
        } else {
            boolean hasPermission = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                shareDataSelect(BGHelper.getInstance().getSign());
            } else {
                // If the user has refused before, the help dialog is shown instead of asking
                // again. Otherwise the system prompt is requested, and its answer arrives in
                // onRequestPermissionsResult.
                boolean should = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (should) {
                    showRequestPermissionDialog();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 61937);
                }
            }
        }
    }

    private void showRequestPermissionDialog() {
        // Replaces any open dialog so that two are never stacked.
        if (requestPermissionDialog != null) {
            requestPermissionDialog.dismiss();
            requestPermissionDialog = null;
        }
        requestPermissionDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.str_help)
                .setMessage(R.string.str_need_save_file)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button opens the app's system settings so the user can
                        // grant storage access. The negative and cancel listeners do nothing
                        // beyond letting the dialog close.
                        AppUtil.gotoSetting(CGMDetailActivity.this);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .create();
        requestPermissionDialog.show();
    }

    private void flushTopData(){
        // Every figure comes from the BGHelper singleton, so this shows whatever it holds at the
        // moment of the call.
        float avg = BGHelper.getInstance().getAvg();
        float upper = BGHelper.getInstance().getMax();
        float lower = BGHelper.getInstance().getMin();
        int upperRatio = BGHelper.getInstance().getUpperRatio();
        int lowerRatio = BGHelper.getInstance().getLowerRatio();
        long lowerTime = BGHelper.getInstance().getLowerTime();
        long upperTime = BGHelper.getInstance().getUpperTime();
        double sd = BGHelper.getInstance().getSd();
        long consuming = BGHelper.getInstance().getConsuming();

        // consuming is in milliseconds and is formatted with localized day, hour and minute
        // labels.
        String secondToTime = DateTimeUtil.secondToTime(consuming, getString(R.string.day), getString(R.string.hour), getString(R.string.minute));
        tvTime.setText(secondToTime);

        // Glucose values pass through BGUnitUtil.getBgValue before formatting and get its unit
        // appended. The standard deviation is formatted as is, with no unit.
        tvAvg.setText(FormatUtil.DECIMALFORMAT.format(BGUnitUtil.getBgValue(avg)) +  BGUnitUtil.getBgUnit());
        tvUpper.setText(FormatUtil.DECIMALFORMAT.format(BGUnitUtil.getBgValue(upper)) + BGUnitUtil.getBgUnit());
        tvLower.setText(FormatUtil.DECIMALFORMAT.format(BGUnitUtil.getBgValue(lower)) + BGUnitUtil.getBgUnit());
        // Ratios are whole numbers shown as percentages, so an upperRatio of 12 displays as 12%.
        tvUpperRatio.setText(upperRatio + "%");
        tvLowerRatio.setText(lowerRatio + "%");
        tvSd.setText(FormatUtil.DECIMALFORMAT.format(sd));
        // Each time figure is prefixed with its localized label and formatted in hours.
        tvUpperTime.setText(getString(R.string.upper_bg) + DateTimeUtil.secondToHour(upperTime, getString(R.string.hour)));
        tvLowerTime.setText(getString(R.string.lower_bg)  + DateTimeUtil.secondToHour(lowerTime, getString(R.string.hour)));
    }

    private void initDataFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager==null){
            return;
        }
        // The chart gets the TYPE_FULL_SCREEN_NON type and mSign. replace swaps out any fragment
        // already in the frame.
        fragment = BloodGDataFragment.newInstance("TYPE_FULL_SCREEN_NON", mSign);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    private void initRecyclerView(){
        ArrayList<MultiItemEntity> data = new ArrayList<>();
        mAdapter = new ItemDataAdapter(data);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on an item's content view open an editor, and the item must be an
                // ItemData that wraps a Marker.
                switch (view.getId()) {
                    case R.id.content:

                        // A non-ItemData entry or a bad position throws here, and the catch below
                        // only logs it.
                        try {
                            MultiItemEntity item = mAdapter.getData().get(position);
                            ItemData itemData = (ItemData) item;
                            Object data = itemData.getData();
                            if(data instanceof Marker) {
                                Marker marker = (Marker) data;
                                int markerType = marker.getMarkerType();

                                Class targetClass = null;
                                // Diet, exercise and pharmacy markers open their matching add
                                // screen. Any other marker type returns without navigating.
                                switch (markerType) {
                                    case Marker.MAKER_DIET:
                                        targetClass = AddDietActivity.class;
                                        break;
                                    case Marker.MAKER_EXERCISE:
                                        targetClass = AddExerciseActivity.class;
                                        break;
                                    case Marker.MAKER_PHARMACY:
                                        targetClass = AddPharmacyActivity.class;
                                        break;

                                }
                                if(targetClass==null){
                                    return;
                                }
                                Intent intent = new Intent(CGMDetailActivity.this, targetClass);
                                Bundle bundle = new Bundle();
                                // The target screen receives the marker's sign, time, count, name and
                                // description, and action 3.
                                bundle.putString("key_sign", marker.getSign());
                                bundle.putLong("key_time", marker.getMarkerTime());
                                bundle.putInt("key_action", 3);
                                bundle.putInt("COUNT", marker.getMarkerCount());
                                bundle.putString("NAME", marker.getMarkerName());
                                bundle.putString("DESC", marker.getMarkerDesc());
                                intent.putExtras(bundle);
                                CGMDetailActivity.this.startActivity(intent);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Builds the path of the export file under the public downloads directory.
     */
    public String createFile(long start) {

        // The cgm folder under the public Downloads directory is created when it is missing.
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "cgm");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The name carries the start time to the minute in yyyyMMddHHmm form. Only the path is
        // built here; ExcelUtils.exportExcel writes the file.
        String fileName = FormatUtil.dateToStr(start, "yyyyMMddHHmm");
        File file = new File(dir.getPath() + File.separator + "血糖数据" + fileName + ".xls");
        return file.getPath();
    }

    private void shareDataSelect(String sign){
        // Always passes -1, which shareData treats like 1: it saves locally and then opens a share
        // chooser.
        shareData(sign,  -1);

    }

    /**
     * 分享数据
     *
     */
    private void shareData(String sign, final int which) {
        // Disposes any previous export first, so a second tap restarts the work instead of running
        // two at once.
        if (subscribe != null) {
            subscribe.dispose();
            subscribe = null;
        }
        // A null sign returns before the loading indicator is shown.
        if(sign==null){
            return;
        }
        subscribe = Observable.just(sign).flatMap(new Function<String, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(String sign) throws Exception {

                // Runs on an io thread. Readings are fetched from the database by sign, and a
                // missing or empty list emits false, which leads to the save-failure toast.
                List<BloodGlucose> readings = DbUtil.getInstance().getBloodGlucoseModel().findBloodGlucoses(sign);

                if (readings == null || readings.isEmpty()) {
                    return Observable.just(false);
                }

                // The first reading's time names the file.
                String fileName = createFile(readings.get(0).getTime());
                if (TextUtils.isEmpty(fileName)) {
                    return Observable.just(false);
                }
                // An empty path from the export counts as a failure.
                String path = ExcelUtils.exportExcel(fileName, CGMDetailActivity.this, readings);
                Log.i("shareData", "fileName: " + path);
                if (TextUtils.isEmpty(path)) {
                    return Observable.just(false);
                }
                try {
                    // A value of 0 sends to WeChat on this io thread, and -1 or 1 saves locally.
                    // Any other value emits true without sharing.
                    switch (which) {
                        case 0:
                            shareWeChat(path);
                            break;
                        case -1:
                        case 1:
                            // The toast and the chooser are UI work: they run on the main thread.
                            runOnUiThread(() -> saveLocal(path));
                            break;
                        default:
                            break;
                    }
                    // An exception from either share path emits false rather than an error.
                    return Observable.just(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return Observable.just(false);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // doOnSubscribe runs on the thread that calls subscribe, which is the main
                    // thread here, so the loading indicator appears before the io work starts.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading(getString(R.string.sharing));
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Both outcomes hide the loading indicator, and false also shows the
                        // save-failure toast.
                        if (aBoolean) {
                            Log.i("shareData", "success ");
                            hideLoading();
                        } else {
                            Log.i("shareData", "Fail: ");
                            hideLoading();
                            toast(R.string.excel_save_fail);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors not caught inside flatMap, such as a database failure, end up
                        // here with the same failure toast.
                        Log.i("shareData", "Fail: " + throwable.getMessage());
                        hideLoading();
                        toast(R.string.excel_save_fail);
                    }
                });
    }

    private void initRxBus(){
        initRxBusSubscribe = RxBus.getDefault()
                .toFlowable(String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String event) throws Exception {
                        // The string matches the transaction tag set on the WeChat request in
                        // shareWeChat.
                        if("TRANSACTION_SHARE".equals(event)){
                            hideLoading();
                        }
                    }
                });
    }

    private void sendEmail(String path) {
        EmailUtil.sendEmail(this, path, SharedPreference.getInstance().getUserName() + "-佩戴数据");

    }

    /**
     * 将导出的文件分享到微信会话，指定文件路径即可.
     */
    private void shareWeChat(String path) {

        // A null read result returns without sending anything.
        String s = Util.readFromFile(path, 0, -1);
        if (s == null) {
            return;
        }
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = path;

        WXMediaMessage msg = new WXMediaMessage();
        // The launcher icon, scaled to 150 by 150 pixels, serves as the thumbnail.
        Bitmap thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), 150, 150, true);
        msg.thumbData = Util.bmpToByteArray(thumb, true);  // 设置缩略图
        // The title is the text after the last slash, so a path ending in /cgm/data.xls gives
        // data.xls.
        msg.title = path.substring(path.lastIndexOf("/") + 1, path.length());
        msg.mediaObject = fileObject;
        msg.description = "美齐血糖仪 佩戴记录";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "TRANSACTION_SHARE";
        req.message = msg;
        // The request goes to a chat session. Its transaction tag is the string the event-bus
        // listener watches for.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        WxHelper.getInstance().getWxApi().sendReq(req);
    }

    /**
     * 保存到本地
     */
    private void saveLocal(String path) {
        // Runs on the main thread, because shareData posts it there.
        toast(R.string.excel_save_success);

        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri;
        // From Android N onward, plain file URIs cannot be handed to other apps, so the file is
        // exposed through this app's FileProvider authority. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.pelralia.meiqimonitor.fileprovider", new File(path));
        }
        else {
            uri = Uri.fromFile(new File(path));
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // A wildcard type lets any app that accepts a stream appear in the chooser, whose title is
        // the file path.
        intent.setType("*/*");
        startActivity(Intent.createChooser(intent, ""+path));

    }

    @Override
    public void onLoadMarkerAndReference(List<MultiItemEntity> list) {
        //刷新顶部统计信息
        flushTopData();
        // Posts a refresh event so that bus subscribers update after new data arrives. setNewData
        // then replaces the list, and expandAll opens every group.
        RxBus.getDefault().post(new RefreshBGDataEvent());
        mAdapter.setNewData(list);
        mAdapter.expandAll();
    }

    @Override
    public void onLoadMarkerAndReferenceFail(String msg) {
        // The presenter's failure message is shown as is.
        toast(msg);
    }



}
