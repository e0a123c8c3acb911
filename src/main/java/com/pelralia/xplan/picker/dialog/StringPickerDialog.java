/*
 * Shows a dialog pinned to the bottom of the screen with a title and a non-cyclic StringPicker
 * listing values with one decimal place, and returns the chosen value as a float on confirm.
 * Values are counted in tenths: position p stands for (start + p) / 10, both when initView builds
 * the list and when onClick reports the result. The initial selection, title and range come from
 * the constructors or the chained setters, and initView reads them once.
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
import com.pelralia.xplan.picker.StringPicker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <br />
 * 选择数值（一位小数）
 * <br /><br />
 **/
public class StringPickerDialog extends Dialog implements View.OnClickListener {
    private int temp;
    private StringPicker picker;
    private OnResultListener mOnResultListener;
    private String itemDesc = "";
    private String msg;
    /**
     * Bounds in tenths. The list runs from start up to but not including end, so the defaults 0
     * and 100 give 0.0 through 9.9.
     */
    private int start = 0;
    private int end = 100;
    private TextView tvConfirm;
    private final String UNIT_TEMP = "";
    private int tempTheme;

    public StringPickerDialog(Context context) {
        super(context, R.style.Translucent_NoTitle);
    }

    private StringPickerDialog(Context context, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Keeps the default range of 0 to 100 tenths.
     */
    public StringPickerDialog(Context context, int temp, String msg) {
        super(context, R.style.Translucent_NoTitle);
        this.temp = temp;
        this.msg = msg;
    }

    public StringPickerDialog(Context context, int temp, String msg, int start, int end) {
        super(context, R.style.Translucent_NoTitle);
        this.temp = temp;
        this.msg = msg;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_temperature_picker);
        WindowManager m = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = m.getDefaultDisplay();
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 220, getContext()
                        .getResources().getDisplayMetrics());
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        params.width = display.getWidth();
        window.setAttributes(params);
        window.setWindowAnimations(R.style.Dialog_Bottom_Style);
        initView();
    }

    public StringPickerDialog setItemDesc(String itemDesc){
        this.itemDesc = itemDesc;
        return this;
    }

    public String getItemDesc(){
        return itemDesc;
    }



    /**
     * A start that is not below end, such as (50, 50), leaves the old range in place. Calls count
     * only before onCreate, when initView builds the list.
     */
    public StringPickerDialog setStartAndEnd(int start,int end){
        if(start>=end)
            return this;
        this.start = start;
        this.end = end;
        return this;
    }


    private void initView() {
        picker = findViewById(R.id.picker);
        tvConfirm = findViewById(R.id.tv_confirm);
        TextView cancelTextView = findViewById(R.id.tv_cancel);
        TextView title = findViewById(R.id.tv_title);
        title.setText(msg);
        List<String> dataList = new ArrayList<>();
        // Each integer i becomes i / 10 as text: with start 350 the entries begin "35.0", "35.1".
        // DecimalFormat follows the default locale, so the decimal mark may be a comma.
        for (int i = start; i < end; i++) {
            dataList.add("" + format(i * 1.0f / 10));
        }
        picker.setDataList(dataList);
        // temp is also in tenths and maps to position temp - start, raised to 0 when temp is below
        // start. For example, temp 365 with start 350 selects position 15, "36.5".
        picker.setSelectedItemPosition(temp - start < 0 ? 0 : temp - start);
        picker.setCyclic(false);

        cancelTextView.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * The pattern "0.0" always prints one digit after the decimal mark and at least one before it,
     * so 0.7f prints as "0.7".
     */
    private String format(float current){
        DecimalFormat format = new DecimalFormat("0.0");
        return format.format(current);
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            dismiss();
            if(mOnResultListener!=null)
                mOnResultListener.onResult(picker,(picker.getCurrentItemPosition()+start)*1.0f/10);
        }
    }

    /**
     * After onCreate, tvConfirm is set and gets this dialog as its listener again. Before onCreate
     * it is null, and initView attaches the listener.
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
        if(tvConfirm!=null)
            tvConfirm.setOnClickListener(this);
    }

    public interface OnResultListener{
        void onResult(StringPicker view,float temperature);
    }
}
