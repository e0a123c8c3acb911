/*
 * Shows a full-width dialog pinned to the bottom of the screen with a WheelDateTimePicker, and
 * passes the chosen date and time to a listener on confirm. A date from the public constructor and
 * an optional year range from setYearArea are held in fields until onCreate runs initView, which
 * applies them to the wheel. setDate and setDefaultDate fill month, year, day, hour and minute
 * into the wheel, so they depend on wheelDate having been looked up first. Button texts come only
 * from the layout.
 */
package com.pelralia.xplan.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelralia.xplan.picker.R;
import com.pelralia.xplan.picker.api.WheelDateTimePicker;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog2 extends Dialog implements View.OnClickListener{

    private int tempTheme;
    private static Context context;
    private WheelDateTimePicker wheelDate;
    private OnResultListener mOnResultListener;
    private boolean isHasPermission = true;
    private Date date;
    /**
     * -1 marks an unset bound; the range reaches the wheel only when both bounds have been set.
     */
    private int start = -1;
    private int end = -1;

    public DateTimePickerDialog2(Context context) {
        super(context);
    }

    private DateTimePickerDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    private DateTimePickerDialog2(Context context, boolean cancelable,
                                  DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private DateTimePickerDialog2(Context context, int themeResId, Date date) {
        this(context, themeResId);
        this.context = context;
        this.date = date;
    }

    /**
     * A null date leads initView to select the current date and time instead.
     */
    public DateTimePickerDialog2(Context context, Date date) {
        this(context, R.style.Translucent_NoTitle);
        this.date = date;
    }

    /**
     * The bounds are read only by initView, so this must be called before the dialog is first
     * shown.
     */
    public DateTimePickerDialog2 setYearArea(int start,int end){
        this.start = start;
        this.end = end;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_time_picker2);
        WindowManager m = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = m.getDefaultDisplay();
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 220, getContext()
                        .getResources().getDisplayMetrics());
        // Bottom gravity and the display's full width make the dialog slide in as a strip along
        // the bottom edge.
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
        if(start!=-1&&end!=-1){
            wheelDate.setYearFrame(start, end);
        }
        if (date == null) {
            setDefaultDate();
        }else {
            setDate(date);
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
            // Confirm dismisses and then gives the wheel and its current value to the listener, if
            // one is set; cancel only dismisses.
            dismiss();
            if(mOnResultListener!=null)
                mOnResultListener.onResult(wheelDate,wheelDate.getCurrentDate());
        }
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
    }

    public interface OnResultListener{
        void onResult(WheelDateTimePicker picker,Date date);
    }

    /**
     * Fields come from a Calendar in the default zone. Calendar.MONTH is zero-based, hence the +
     * 1, and HOUR_OF_DAY runs from 0 to 23: 3:45 PM in April selects month 4, hour 15 and minute
     * 45.
     */
    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        wheelDate.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
        wheelDate.setSelectedYear(calendar.get(Calendar.YEAR));
        wheelDate.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
        wheelDate.setSelectedHour(calendar.get(Calendar.HOUR_OF_DAY));
        int minute = calendar.get(Calendar.MINUTE);
        wheelDate.setSelectedMin(minute);
    }

    /**
     * Selects the present moment down to the minute; seconds are not carried over to the wheel.
     */
    public void setDefaultDate() {
        Calendar calendar = Calendar.getInstance();
        wheelDate.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
        wheelDate.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
        wheelDate.setSelectedYear(calendar.get(Calendar.YEAR));
        wheelDate.setSelectedHour(calendar.get(Calendar.HOUR_OF_DAY));
        wheelDate.setSelectedMin(calendar.get(Calendar.MINUTE));
    }

}
