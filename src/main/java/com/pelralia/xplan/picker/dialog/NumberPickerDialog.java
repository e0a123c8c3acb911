/*
 * Shows a dialog pinned to the bottom of the screen with a title and a cyclic NumberPicker, and
 * reports the picked integer to a listener on confirm. The constructor supplies the initial value,
 * the title and the range. setItemDesc and setStartAndEnd can change these, but only before
 * onCreate, because initView copies the fields into the picker once. Cancel just dismisses.
 */
package com.pelralia.xplan.picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelralia.xplan.picker.NumberPicker;
import com.pelralia.xplan.picker.R;

/**
 * <br />
 * 选择数量
 * <br /><br />
 **/
public class NumberPickerDialog extends Dialog implements View.OnClickListener {
    private int temp;
    private NumberPicker picker;
    private OnResultListener mOnResultListener;
    /**
     * Handed to the picker by initView; empty by default.
     */
    private String itemDesc = "";
    private String msg;
    private int start = 0;
    private int end = 100;
    private TextView tvConfirm;

    /**
     * temp is the value selected at first. Here start and end are stored as given, without the
     * start < end check that setStartAndEnd makes.
     */
    public NumberPickerDialog(Context context, int temp, String msg, int start, int end) {
        super(context, R.style.Translucent_NoTitle);
        this.temp = temp;
        this.msg = msg;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_output_picker);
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

    public NumberPickerDialog setItemDesc(String itemDesc){
        this.itemDesc = itemDesc;
        return this;
    }

    public String getItemDesc(){
        return itemDesc;
    }



    /**
     * A start that is not below end, such as (10, 10) or (20, 5), is ignored and the earlier range
     * is kept. The dialog is returned either way so calls can be chained.
     */
    public NumberPickerDialog setStartAndEnd(int start,int end){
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
        picker.setItemDesc(itemDesc);
        picker.setCyclic(true);
        picker.setTempStartAndEnd(start,end);
        // The range is handed to the picker before the initial value temp.
        picker.setTemp(temp);
        cancelTextView.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            dismiss();
            // The listener gets the picker and the value it reports through getTemp.
            if(mOnResultListener!=null)
                mOnResultListener.onResult(picker,picker.getTemp());
        }
    }

    /**
     * After onCreate, tvConfirm exists and gets this dialog as its click listener again. Before
     * onCreate it is null, and initView attaches the listener.
     */
    public void setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
        if(tvConfirm!=null)
            tvConfirm.setOnClickListener(this);
    }

    public interface OnResultListener{
        void onResult(NumberPicker view,int temperature);
    }
}
