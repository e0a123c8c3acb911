/*
 * Shows a form for one pharmacy entry (name, count, description and time) and stores it as a
 * pharmacy-type Marker through the marker model. initData takes the launch extras, configures the
 * toolbar, makes the form read-only for action 3, and fills the boxes. initView makes the count
 * and name boxes select their text on focus. onClick routes the save button to add and the time
 * row to the date-time picker. Both of those use mDate, where 0 means unset and is replaced by the
 * current time.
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

public class AddPharmacyActivity extends CommonActivity {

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
     * Forwarded unchanged as the saved marker's sign; null if not supplied.
     */
    private String mSign;
    /**
     * Epoch milliseconds. A value of 0, also what getLong yields for a missing key, means unset
     * and becomes the current time.
     */
    private long mDate;
    /**
     * Launch mode; the value 3 alone makes checkAction lock the form.
     */
    private int mAction;

    private String mDesc;
    /**
     * Count prefill, 0 without the key, so the value box shows "0".
     */
    private int mCount;
    private String mName;


    @Override
    protected Toolbar initToolbar() {
        return toolbar;
    }

    /**
     * Both tappable views land here. Save stores the entry and closes the screen; the time row
     * only opens the picker.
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
        return R.layout.activity_add_pharmacy;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // If there are no extras the fields keep null and 0, so the form starts empty and
            // dated now.
            if (bundle != null) {
                mSign = bundle.getString("key_sign");
                mDate = bundle.getLong("key_time");
                mAction = bundle.getInt("key_action");
                mDesc = bundle.getString("DESC");
                mCount = bundle.getInt("COUNT");
                mName = bundle.getString("NAME");
            }
        }
        toolbarTitle.setText(R.string.pharmacy);
        toolbarRight.setText(R.string.save);
        toolbarRight.setTextColor(getResources().getColor(R.color.color_blue));
        // setTextSize(float) works in scaled pixels, so this is 12sp.
        toolbarRight.setTextSize(12);
        toolbarRight.setVisibility(View.VISIBLE);
        // The lock comes before the fill. Disabled EditTexts still accept setText, so a read-only
        // entry still displays its data.
        checkAction();
        updateDate();
    }

    @Override
    protected void initView() {
        super.initView();
        // Focus selects the whole text so the first keystroke replaces it, for example the
        // prefilled "0".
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

    /**
     * Assembles a new Marker from the boxes as they are now, attaches the stored user name, saves
     * it, and hands RESULT_OK back before finishing. Blank boxes turn into empty strings, not
     * null.
     */
    private void add() {
        Marker marker = new Marker();
        marker.setSign(mSign);
        // Falls back to the save moment when no time was passed or picked.
        marker.setMarkerTime(mDate == 0 ? System.currentTimeMillis() : mDate);
        marker.setMarkerType(Marker.MAKER_PHARMACY);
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
        // Setting the result before finish is what lets the caller see RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Parses the count box to an int, and any NumberFormatException yields 0. For example, ""
     * gives 0, "0.5" gives 0, "4000000000" exceeds int and gives 0, and "7" gives 7.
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
     * Opens the picker at mDate or, if that is 0, at now, and stores that fallback into mDate.
     */
    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The current calendar year is the lower bound of the year range the dialog gets, and 2099
        // is the upper bound.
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
     * Turns an unset time into now, displays it as yyyy-MM-dd HH:mm, and loads the name,
     * description and count from the extras into the boxes, with empty text for null.
     */
    private void updateDate() {
        mDate = (mDate == 0 ? System.currentTimeMillis() : mDate);
        tvDate.setText(FormatUtil.dateToStr(mDate, "yyyy-MM-dd HH:mm"));
        etName.setText(TextUtils.isEmpty(mName) ? "" : mName);
        etDesc.setText(TextUtils.isEmpty(mDesc) ? "" : mDesc);
        etValue.setText(String.valueOf(mCount));

    }
}
