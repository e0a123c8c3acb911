/*
 * Shows a form for one exercise entry (name, count, description and time) and saves it as an
 * exercise-type Marker through the marker model. initData reads the launch extras, sets up the
 * toolbar, locks the form for action 3, and fills the boxes from the extras. initView adds
 * select-all-on-focus to the count and name boxes. onClick sends save taps to add and time-row
 * taps to the date-time picker. mDate is shared between the picker and add, and 0 stands for no
 * chosen time, which becomes the current time.
 */
package com.pelralia.meiqimonitor.ui.home;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.picker.api.WheelDateTimePicker;
import com.pelralia.xplan.picker.dialog.DateTimePickerDialog2;

import java.util.Calendar;
import java.util.Date;

public class AddExerciseActivity extends CommonActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_right)
    TextView toolbarRight;

    @BindView(R.id.et_value)
    EditText etValue;

    @BindView(R.id.et_desc)
    EditText etDesc;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.rl_time)
    ViewGroup viewDate;

    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Passed straight into the saved marker's sign; null when the extras lack it.
     */
    private String mSign;
    /**
     * Epoch milliseconds. 0, which getLong also returns for a missing key, is treated as unset and
     * replaced by the current time.
     */
    private long mDate;

    private String mName;
    private String mDesc;
    /**
     * Count prefill; without the key it is 0 and the value box shows "0".
     */
    private int mCount;

    /**
     * Only 3 is acted on, by checkAction.
     */
    private int mAction;


    @Override
    protected Toolbar initToolbar() {
        return toolbar;
    }

    /**
     * Both the save button and the time row are bound to this method, which picks the action by
     * view id.
     */
    @OnClick({R.id.toolbar_right, R.id.rl_time})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.toolbar_right:
                add();
                break;
            case R.id.rl_time:
                showDatePickerDialog();
                break;

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_exercise;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // With no extras the fields stay at null and 0, giving an empty form dated now.
            if (bundle != null) {
                mSign = bundle.getString("key_sign");
                mDate = bundle.getLong("key_time");
                mAction = bundle.getInt("key_action");
                mCount = bundle.getInt("COUNT");
                mName = bundle.getString("NAME");
                mDesc = bundle.getString("DESC");
            }
        }
        toolbarTitle.setText(R.string.exercise);
        toolbarRight.setText(R.string.save);
        toolbarRight.setTextColor(getResources().getColor(R.color.color_blue));
        // The float overload uses scaled pixels, so the size is 12sp.
        toolbarRight.setTextSize(12);
        toolbarRight.setVisibility(View.VISIBLE);
        // The lock runs before the boxes are filled. setText still works on a disabled EditText,
        // so read-only entries still show their values.
        checkAction();
        updateDate();
    }

    @Override
    protected void initView() {
        super.initView();
        // Selecting all on focus means typing overwrites the current value, for example the
        // default "0", rather than adding to it.
        etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etValue.selectAll();
                }
            }
        });
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etName.selectAll();
                }
            }
        });
    }

    // Action 3 opens an existing entry read-only: lock the inputs and hide save
    private void checkAction() {
        if (mAction == 3) {
            etDesc.setEnabled(false);
            viewDate.setEnabled(false);
            etValue.setEnabled(false);
            etName.setEnabled(false);
            toolbarRight.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a fresh Marker from the current inputs, saves it under the stored user name, and
     * reports RESULT_OK before finishing. Empty boxes become empty strings rather than null.
     */
    private void add() {
        Marker marker = new Marker();
        marker.setSign(mSign);
        // An unset time falls back to the moment of saving.
        marker.setMarkerTime(mDate == 0 ? System.currentTimeMillis() : mDate);
        marker.setMarkerType(Marker.MAKER_EXERCISE);
        String desc = "";
        if (etDesc.length() > 0) {
            desc = etDesc.getText().toString();
        }
        String name = "";
        if (etName.length() > 0) {
            name = etName.getText().toString();
        }
        int value = getValue();
        marker.setMarkerDesc(desc);
        marker.setMarkerName(name);
        marker.setMarkerCount(value);
        marker.setSync(false);
        marker.setUserName(SharedPreference.getInstance().getUserName());
        DbUtil.getInstance().getMarkerModel().saveMarker(marker);
        // The result must be set before finish for the caller to get it.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Turns the count box into an int, or 0 when it will not parse. "" gives 0, "2.5" gives 0, and
     * "3000000000" overflows int and gives 0; "30" gives 30.
     */
    private int getValue() {
        String value = "";
        if (etValue.length() > 0) {
            value = etValue.getText().toString();
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Starts the picker at the stored time, or at now if unset, and saves that fallback into
     * mDate.
     */
    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The year range handed to the dialog starts at the current calendar year and ends at
        // 2099.
        int year = calendar.get(Calendar.YEAR);
        mDate = (mDate == 0 ? System.currentTimeMillis() : mDate);
        DateTimePickerDialog2 dateTimePickerDialog = new DateTimePickerDialog2(this, new Date(mDate));
        dateTimePickerDialog.setYearArea(year, 2099);
        dateTimePickerDialog.setOnResultListener(new DateTimePickerDialog2.OnResultListener() {
            @Override
            public void onResult(WheelDateTimePicker picker, Date date) {
                // The picked time becomes the marker time and only the label is redrawn, so the
                // name, count and description typed so far stay.
                mDate = date.getTime();
                tvDate.setText(FormatUtil.dateToStr(mDate, "yyyy-MM-dd HH:mm"));
            }
        });
        dateTimePickerDialog.show();
    }

    /**
     * Replaces an unset time with now and shows it as yyyy-MM-dd HH:mm. It then writes the name,
     * description and count from the extras into the boxes, with null text shown as empty.
     */
    private void updateDate() {
        mDate = (mDate == 0 ? System.currentTimeMillis() : mDate);
        tvDate.setText(FormatUtil.dateToStr(mDate, "yyyy-MM-dd HH:mm"));
        etName.setText(TextUtils.isEmpty(mName) ? "" : mName);
        etDesc.setText(TextUtils.isEmpty(mDesc) ? "" : mDesc);
        etValue.setText(String.valueOf(mCount));
    }
}
