/*
 * Lets the user type a reference glucose value, checks it, and stores it as a Reference record for
 * the current device. The keyboard's send action and the confirm button both lead to
 * prepareAddReference. That method rejects bad input with a toast, asks for confirmation when the
 * value is unusual, or goes straight to addReference. addReference always converts the value to
 * mmol/L, saves it and closes the screen. updateEdit swaps the visibility of the input field and
 * the add icon, so exactly one of the two shows.
 */
package com.pelralia.meiqimonitor.ui.home;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.Reference;

public class ReferenceActivity extends CommonActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_right_icon)
    ImageView toolbarIcon;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.et_reference)
    EditText etReference;
    @BindView(R.id.action_add)
    ImageView actionAdd;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;


    @Override
    protected Toolbar initToolbar() {
        return toolbar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reference;
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the send action is handled, but true is returned for every action, so the editor
        // consumes all of them. After the add attempt the keyboard is hidden, and the field stays
        // visible only if it still holds text.
        etReference.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    prepareAddReference();
                    hideSoftKeyboard(etReference);
                    updateEdit(etReference.length() > 0);
                }
                return true;
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        toolbarTitle.setText(R.string.eference_setting);
        toolbarTitle.setTextColor(Color.WHITE);

        toolbarIcon.setImageResource(R.drawable.icon_question_white);
        toolbarIcon.setVisibility(View.VISIBLE);
        toolbar.setNavigationIcon(R.drawable.icon_close);

        tvUnit.setText(BGUnitUtil.getBgUnit());
    }


    @OnClick({R.id.action_confirm,R.id.toolbar_right_icon,R.id.action_add})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.action_confirm:{
                prepareAddReference();
                break;
            }
            case R.id.action_add:{
                // Swaps the add icon for the input field and opens the keyboard on it.
                updateEdit(true);
                showSoftKeyboard(etReference);
                break;
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps both views' space in the layout, so swapping them does not
     * shift other views.
     */
    private void updateEdit(boolean isAdd) {
        etReference.setVisibility(isAdd ? View.VISIBLE : View.INVISIBLE);
        actionAdd.setVisibility(!isAdd ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Works in the unit the user currently sees; conversion to mmol/L happens later, in
     * addReference.
     */
    private void prepareAddReference() {
        if (etReference.length() > 0) {
            String inputStr = etReference.getText().toString();
            // Allows at most one digit after the first dot. For "12.34", 5 - 2 - 1 = 2 > 1, so it
            // is rejected; "12.3" gives 1 and passes.
            if (inputStr.contains(".") && (inputStr.length() - inputStr.indexOf(".") - 1 > 1)) {
                toast(getString(R.string.input_only_one_decimal));
                return;
            }
            // If parsing fails, value stays 0. That is below the lower bound in both known units,
            // so such input ends in the range toast.
            float value = 0f;
            try {
                value = Float.valueOf(inputStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The bounds are written in mmol/L and converted into the display unit, but only the
            // mg/dl branch uses these variables.
            float acceptLowValue = BGUnitUtil.getBgValue(1.0f);
            float acceptHighValue = BGUnitUtil.getBgValue(40.0f);
            float minValue = BGUnitUtil.getBgValue(3.0f);
            float maxValue = BGUnitUtil.getBgValue(20.0f);

            if ("mg/dl".equals(BGUnitUtil.getBgUnit())) {
                // A value outside 1–40 (converted) is rejected outright. A value inside that range
                // but outside 3–20 needs confirmation before it is added.
                if (value < acceptLowValue || value > acceptHighValue) {
                    toast(acceptLowValue + "-" + acceptHighValue);
                    return;
                }
                if (value < minValue || value > maxValue) {
                    confirmSetReference(value);
                    return;
                }
            } else if ("mmol/L".equals(BGUnitUtil.getBgUnit())) {
                // For mmol/L: 0.5 gets the "1-40" toast, 2.5 opens the confirm dialog, and 5.6
                // falls through and is added directly.
                if (value < 1 || value > 40) {
                    toast("1-40");
                    return;
                } else if (value < 3 || value > 20) {
                    confirmSetReference(value);
                    return;
                }
            }
            // Reached when the value is inside the normal range. It is also reached with no range
            // check at all if the unit is neither "mg/dl" nor "mmol/L".
            addReference(value);

        } else {
            toast(getString(R.string.plz_input_referece_first));
        }
    }

    /**
     * The message is the prompt, then the value, then the unit, e.g. "…5.6mmol/L?". Cancel only
     * closes the dialog; confirm adds the same display-unit value.
     */
    private void confirmSetReference(final float value) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.confirm_setting_reference) + value + BGUnitUtil.getBgUnit() + "?")
                .setTitle(R.string.eference_setting)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addReference(value);
                    }
                }).create();
        dialog.show();
    }

    private void addReference(float value) {
        // 统一存储参考血糖mmol单位
        if ("mg/dl".equals(BGUnitUtil.getBgUnit())) {
            value = BGUnitUtil.toML(value);
        }

        Reference reference = new Reference();
        // The device is looked up by the sign kept in preferences. If none is found, nothing is
        // saved and the screen still closes after a failure toast.
        CurrentDevice currentDevice = DbUtil.getInstance().getCurrentDeviceModel().getDevice(SharedPreference.getInstance().getSign());
        if (currentDevice != null) {
            reference.setSign(currentDevice.getSign());
        } else {
            toast(getString(R.string.add_fail));
            finish();
            return;
        }
        reference.setReference(value);
        // Each record is stamped with the save time and starts with its sync flag false.
        reference.setTime(System.currentTimeMillis());
        reference.setSync(false);
        DbUtil.getInstance().getReferenceModel().saveReference(reference);
        finish();
    }
}
