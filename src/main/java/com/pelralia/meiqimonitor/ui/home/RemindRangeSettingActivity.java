/*
 * Edits the glucose alert range for the logged-in user: upper limit, lower limit and an on/off
 * switch, all held in one SwitchSetting. loadData reads the stored setting, or a default one, and
 * the picker dialogs and checkbox change that object in memory only. save writes it with its sync
 * flag false, returns RESULT_OK and closes the screen. reset replaces the setting with defaults
 * and then saves. Limits are kept in their stored unit and converted with BGUnitUtil.getBgValue
 * only for display.
 */
package com.pelralia.meiqimonitor.ui.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.xplan.http.data.SwitchSetting;
import com.pelralia.xplan.picker.StringPicker;
import com.pelralia.xplan.picker.dialog.StringPickerDialog;

public class RemindRangeSettingActivity extends CommonActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.cb_remind)
    CheckBox checkBox;
    @BindView(R.id.tv_upper)
    TextView tvUpper;
    @BindView(R.id.tv_lower)
    TextView tvLower;

    /**
     * Shared by every handler. It is non-null once initData has run loadData, and it is persisted
     * only by save.
     */
    private SwitchSetting switchSetting;

    private String mSign;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remind_range_setting;
    }

    @Override
    protected Toolbar initToolbar() {
        return toolbar;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // mSign stays null when the intent has no extras or no "key_sign" entry.
                mSign = bundle.getString("key_sign");
            }
        }

        toolbarTitle.setText(R.string.str_bg_range);
        toolbarRight.setText(R.string.save);
        toolbarRight.setTextColor(getResources().getColor(R.color.color_blue));
        toolbarRight.setTextSize(12f);

        toolbarRight.setVisibility(View.VISIBLE);
        loadData();
    }



    @OnClick({R.id.toolbar_right,R.id.action_reset,R.id.rl_upper,R.id.rl_lower,R.id.cb_remind})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_right:{
                save();
                break;
            }
            case R.id.cb_remind:{
                // The checkbox has already toggled when its click arrives, so isChecked gives the
                // new state. It is only written to the in-memory setting here.
                boolean select = checkBox.isChecked();
                switchSetting.setBloodGlucoseSetting(select);
                break;
            }
            case R.id.action_reset:{
                reset();
                break;
            }
            case R.id.rl_upper:{
                selectBg(0);
                break;
            }
            case R.id.rl_lower:{
                selectBg(1);
                break;
            }
        }
    }

    // type 0 edits the upper limit, otherwise the lower limit
    private void selectBg(final int type) {
        final String title;
        final float value;
        if (type == 0) {
            title = getString(R.string.string_sugar_up);
            value = switchSetting.getUpperLimit();
        } else {
            title = getString(R.string.string_sugar_down);
            value = switchSetting.getLowerLimit();
        }
        // The current limit is passed as value × 10, truncated by the int cast; for example 7.25
        // becomes 72.
        StringPickerDialog sp = new StringPickerDialog(this, (int) (value * 10), title, 40, 400);
        sp.setOnResultListener(new StringPickerDialog.OnResultListener() {
            @Override
            public void onResult(StringPicker picker, float result) {
                if (type == 0) {
                    // The upper limit must stay strictly above the lower one. With a lower limit
                    // of 4.0, choosing 4.0 as the upper limit is rejected and nothing changes.
                    if (result <= switchSetting.getLowerLimit()) {
                        toast(getString(R.string.plz_check_input));
                        return;
                    }
                    // The text shows the converted value, while the setting keeps the picker's raw
                    // result in the stored unit.
                    updateUpper(BGUnitUtil.getBgValue(result));
                    switchSetting.setUpperLimit(result);
                } else {
                    // The lower limit must stay strictly below the upper one. Equal values are
                    // rejected, just as for the upper limit.
                    if (result >= switchSetting.getUpperLimit()) {
                        toast(getString(R.string.plz_check_input_lower));
                        return;
                    }
                    updateLower(BGUnitUtil.getBgValue(result));
                    switchSetting.setLowerLimit(result);
                }
            }
        });
        sp.show();
    }

    private void loadData() {
        String userName = SharedPreference.getInstance().getUserName();
        // Settings are keyed by user name. A default setting created here is not written until
        // save runs.
        switchSetting = DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(userName);
        if (switchSetting == null) {
            switchSetting = CommonConvert.createDefaultSwitchSetting();
        }
        updateUi();
    }

    private void updateUi() {
        updateLower(BGUnitUtil.getBgValue(switchSetting.getLowerLimit()));
        updateUpper(BGUnitUtil.getBgValue(switchSetting.getUpperLimit()));
        checkBox.setChecked(switchSetting.getBloodGlucoseSetting());
    }

    private void reset() {
        // Because save also finishes the activity, reset persists the defaults and closes the
        // screen at once.
        switchSetting = CommonConvert.createDefaultSwitchSetting();
        updateUi();
        save();
    }

    private void save() {
        switchSetting.setSync(false);
        DbUtil.getInstance().getSwitchSettingModel().save(switchSetting, SharedPreference.getInstance().getUserName());
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    private void updateUpper(float value) {
        // The float and the unit are joined with no space, e.g. 5.6 in mmol/L shows as
        // "5.6mmol/L".
        tvUpper.setText(value + BGUnitUtil.getBgUnit());
    }

    private void updateLower(float value) {
        tvLower.setText(value + BGUnitUtil.getBgUnit());
    }
}
