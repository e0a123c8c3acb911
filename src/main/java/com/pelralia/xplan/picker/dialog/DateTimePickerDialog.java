/*
 * Shows a full-width dialog pinned to the bottom of the screen with a WheelDatePicker, and hands
 * the chosen date to a listener when the confirm text is tapped. Callers build it with a date, may
 * chain setYearArea and setConfirmAndCancel, and then show it. Those values stay in fields until
 * onCreate calls initView, which applies them to the wheel and the two buttons. The setDate
 * overloads and setDefaultDate write day, month and year into the wheel, so they work only after
 * initView has looked up wheelDate. Cancel and confirm both dismiss the dialog, but only confirm
 * reads the wheel's current date and passes it on.
 */
package com.pelralia.xplan.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelralia.xplan.picker.R;
import com.pelralia.xplan.picker.api.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog extends Dialog implements View.OnClickListener{

    private int tempTheme;
    private static Context context;
    private WheelDatePicker wheelDate;
    private OnResultListener mOnResultListener;
    private boolean isHasPermission = true;
    private Date date;
    /**
     * A value of -1 in either bound means no year range was requested, and initView then leaves
     * the wheel's own years alone.
     */
    private int start = -1;
    private int end = -1;
    private String cancel;
    private String confirm;

    public DateTimePickerDialog(Context context) {
        super(context);
    }

    private DateTimePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private DateTimePickerDialog(Context context, boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private DateTimePickerDialog(Context context, int themeResId, Date date) {
        this(context, themeResId);
        this.context = context;
        this.date = date;
    }

    /**
     * Public constructor using the Translucent_NoTitle theme; a null date makes initView select
     * today instead.
     */
    public DateTimePickerDialog(Context context, Date date) {
        this(context, R.style.Translucent_NoTitle);
        this.date = date;
    }

    /**
     * The bounds are only stored here and are read by initView during onCreate, so the range has
     * to be set before the dialog is first shown.
     */
    public DateTimePickerDialog setYearArea(int start,int end){
        this.start = start;
        this.end = end;
        return this;
    }


    /**
     * Null or empty strings keep the layout's own button texts, because initView replaces a text
     * only when TextUtils.isEmpty is false.
     */
    public DateTimePickerDialog setConfirmAndCancel(String confirm,String cancel){
        this.confirm = confirm;
        this.cancel = cancel;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_time_picker);
        WindowManager m = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = m.getDefaultDisplay();
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 220, getContext()
                        .getResources().getDisplayMetrics());
        // Bottom gravity plus the full display width make the window appear as a strip along the
        // bottom edge.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        params.width = display.getWidth();
        window.setAttributes(params);
        window.setWindowAnimations(R.style.Dialog_Bottom_Style);
        initView();
    }

    private void initView() {
        wheelDate = findViewById(R.id.dialog_wheel_date);
        TextView confirmTextView = findViewById(R.id.tv_confirm);
        TextView cancelTextView = findViewById(R.id.tv_cancel);
        // Both bounds must be set for the range to apply; setYearArea always sets both together.
        if(start!=-1&&end!=-1){
            wheelDate.setYearFrame(start, end);
        }
        // A null date falls back to the current day, so the wheel always opens with a selection.
        if (date == null) {
            setDefaultDate();
        }else {
            setDate(date);
        }
        if(!TextUtils.isEmpty(cancel)){
            cancelTextView.setText(cancel);
        }
        if(!TextUtils.isEmpty(confirm)){
            confirmTextView.setText(confirm);
        }
        cancelTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // The listener receives the wheel itself along with its current date, so it can read
            // more state from the picker.
            dismiss();
            if(mOnResultListener!=null)
                mOnResultListener.onResult(wheelDate,wheelDate.getCurrentDate());
        }
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
    }

    public interface OnResultListener{
        void onResult(WheelDatePicker picker,Date date);
    }

    /**
     * month is one-based, as the wheel shows it: 3 selects March. This needs wheelDate, which
     * exists only after onCreate.
     */
    public void setDate(int year, int month, int day) {
        wheelDate.setSelectedDay(day);
        wheelDate.setSelectedMonth(month);
        wheelDate.setSelectedYear(year);
    }

    public void setDate(SimpleDateFormat dateFormat, String date) {
        // A missing format or empty text selects today. A parse failure does the same after
        // printing the stack trace, so the wheel always ends up on some date.
        if (dateFormat == null || TextUtils.isEmpty(date)) {
            setDefaultDate();
        }else {
            try {
                Date date1 = dateFormat.parse(date);
                setDate(date1);
            } catch (Exception e) {
                e.printStackTrace();
                setDefaultDate();
            }
        }
    }

    /**
     * Splits the date with a Calendar in the default time zone, so only day, month and year reach
     * the wheel and the time of day is dropped.
     */
    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        wheelDate.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from zero while the wheel counts from one: a date in March gives 2
        // + 1 = 3.
        wheelDate.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
        wheelDate.setSelectedYear(calendar.get(Calendar.YEAR));
    }

    /**
     * Same steps as setDate(Date), applied to the current moment.
     */
    public void setDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        wheelDate.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
        wheelDate.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
        wheelDate.setSelectedYear(calendar.get(Calendar.YEAR));
    }

}
