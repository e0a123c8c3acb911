/*
 * Shows a form for one diet entry (name, count, description and time) and saves it as a Marker
 * through the marker model. initData reads the launch extras into fields, sets up the toolbar,
 * clears the inputs, locks them when the action is 3, and then fills them from the extras.
 * initView makes the count and name boxes select all their text on focus. Taps on the save button
 * and the time row reach onClick, which either saves with add or opens the date-time picker. The
 * picker and add share mDate, where 0 means no time was chosen and is resolved to the current
 * time.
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

public class AddDietActivity extends CommonActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.rl_time)
    ViewGroup viewDate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_value)
    EditText etValue;
    @BindView(R.id.et_desc)
    EditText etDesc;

    /**
     * Copied unchanged into the saved marker's sign. It is null when the extras omit it.
     */
    private String mSign;
    /**
     * Marker time in epoch milliseconds. 0, which is also what getLong returns for a missing key,
     * means unset; updateDate, the picker and add each replace it with the current time.
     */
    private long mDate;
    /**
     * Launch mode from the extras. Only the value 3 changes behaviour, in checkAction.
     */
    private int mAction;

    /**
     * Prefill for the count box. A missing key gives 0, so the box then reads "0".
     */
    private int mCount;

    /**
     * Prefill for the name and description boxes. Null or empty shows as an empty box.
     */
    private String mName;
    private String mDesc;

    @Override
    protected Toolbar initToolbar() {
        return toolbar;
    }

    /**
     * The view binding wires both ids to this handler. A save tap stores the marker and closes the
     * screen; a time-row tap only opens the picker.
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
        return R.layout.activity_add_diet;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Without extras every field keeps its Java default, so the form opens blank with
            // count 0 and the current time.
            if (bundle != null) {
                mSign = bundle.getString("key_sign");
                mDate = bundle.getLong("key_time");
                mCount = bundle.getInt("COUNT");
                mName = bundle.getString("NAME");
                mDesc = bundle.getString("DESC");
                mAction = bundle.getInt("key_action");
            }
        }
        toolbarTitle.setText(R.string.diet);
        toolbarRight.setText(R.string.save);
        toolbarRight.setTextColor(getResources().getColor(R.color.color_blue));
        // setTextSize(float) takes scaled pixels, so this is 12sp.
        toolbarRight.setTextSize(12);
        toolbarRight.setVisibility(View.VISIBLE);
        // Order matters here: the clear and the read-only lock run first, and updateDate then
        // writes the extras into the boxes, so defaultValue does not wipe prefilled values.
        defaultValue();
        checkAction();
        updateDate();
    }

    @Override
    protected void initView() {
        super.initView();
        // Selecting the whole text on focus lets the first keystroke replace the shown value, such
        // as the "0" count, instead of appending to it.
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

    private void defaultValue() {
        etDesc.setText("");
        etName.setText("");
    }

    // Action 3 opens an existing entry read-only: lock the inputs and hide save
    private void checkAction() {
        if (mAction == 3) {
            etName.setEnabled(false);
            etDesc.setEnabled(false);
            viewDate.setEnabled(false);
            etValue.setEnabled(false);
            toolbarRight.setVisibility(View.GONE);

        }
    }


    /**
     * Builds a new Marker from what the boxes hold now, tags it with the stored user name, saves
     * it, and returns RESULT_OK to the caller before closing. Empty boxes give empty strings, not
     * null.
     */
    private void add() {
        Marker marker = new Marker();
        marker.setSign(mSign);
        // If neither the extras nor the picker set a time, the moment of saving is used.
        marker.setMarkerTime(mDate == 0 ? System.currentTimeMillis() : mDate);
        marker.setMarkerType(Marker.MAKER_DIET);
        String desc = "";
        if (etDesc.length() > 0) {
            desc = etDesc.getText().toString();
        }
        String name = "";
        if (etName.length() > 0) {
            name = etName.getText().toString();
        }
        int value = getValue();
        marker.setMarkerName(name);
        marker.setMarkerCount(value);
        marker.setMarkerDesc(desc);
        marker.setSync(false);
        marker.setUserName(SharedPreference.getInstance().getUserName());
        DbUtil.getInstance().getMarkerModel().saveMarker(marker);
        // The result code is set before finish so that the calling screen receives it.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Parses the count box as an int and falls back to 0 when parsing fails. An empty box (""),
     * text such as "1.5", or a number outside int range such as "3000000000" all give 0, while
     * "-4" gives -4.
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
     * Opens the picker at the stored time, or at now when unset, and writes that fallback into
     * mDate as well.
     */
    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The current calendar year becomes the lowest year the dialog offers, and 2099 is the
        // upper end.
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
     * Resolves an unset time to now and shows it in yyyy-MM-dd HH:mm form, for example 14:05 for
     * five past two in the afternoon. It then copies the name, description and count from the
     * extras into the boxes.
     */
    private void updateDate() {
        mDate = (mDate == 0 ? System.currentTimeMillis() : mDate);
        tvDate.setText(FormatUtil.dateToStr(mDate, "yyyy-MM-dd HH:mm"));
        etName.setText(TextUtils.isEmpty(mName) ? "" : mName);
        etDesc.setText(TextUtils.isEmpty(mDesc) ? "" : mDesc);
        etValue.setText(String.valueOf(mCount));

    }

}
