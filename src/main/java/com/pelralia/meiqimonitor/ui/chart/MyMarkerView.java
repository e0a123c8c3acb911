/*
 * Chart marker popup for blood-glucose readings. refreshContent fills the text view with the
 * package index, time, glucose value in the chosen unit and power value, plus electric values
 * outside release builds. getOffsetForDrawingAtPoint then places the box below or above the
 * touched point and shifts it sideways to keep it on screen.
 */
package com.pelralia.meiqimonitor.ui.chart;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.app.MApplication;
import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;
import com.pelralia.xplan.common.util.CommonUtils;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.clj.fastble.utils.HexUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MyMarkerView extends MarkerView {

    /**
     * Margin in dp, counted twice in the right-edge test.
     */
    public static final int X_PADDING = 10;
    public static final int ARROW_SIZE = 0;

    /**
     * Zero, so the vertical offsets reduce to 0 (below the point) or -height (above it).
     */
    private final static float STOKE_WIDTH = 0;

    private final Resources resources = MApplication.getInstance().getResources();

    private TextView tvContent;
    private ViewGroup content;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        tvContent = findViewById(R.id.tvContent);
        content = findViewById(R.id.content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Object data = e.getData();
        StringBuilder builder = new StringBuilder();
        float y = highlight.getDrawY();

        if (data != null && data instanceof BloodGlucose) {

            BloodGlucose bloodGlucose = (BloodGlucose) data;

            byte[] bgBytes = bloodGlucose.getBGBytes();

            if (bgBytes != null) {
                Log.i("_MyMarkerView", "refreshContent: " + HexUtil.formatHexString(bgBytes));

                // Joins bgBytes[8] as the high byte and bgBytes[7] as the low byte into an
                // unsigned 16-bit value: 0x01 and 0x2C give 0x012C = 300. An array shorter than
                // nine bytes throws here; the trace is printed and the previous value is kept.
                try {
                    // 计算原始电位
                    bloodGlucose.setOriginalElectric((((bgBytes[8] & 0xff) << 8) | (bgBytes[7] & 0xff)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            builder.append(MApplication.getInstance().getString(R.string.str_package));
            builder.append(bloodGlucose.getIndex());
            builder.append("\n");
            builder.append(MApplication.getInstance().getString(R.string.str_time_));
            builder.append(FormatUtil.dateToStr(bloodGlucose.getTime(), "MM-dd HH:mm"));
            builder.append("\n");
            builder.append(MApplication.getInstance().getString(R.string.str_bg_value_));
            builder.append(FormatUtil.DECIMALFORMAT.format(BGUnitUtil.getBgValue(bloodGlucose.getBGValue())) + BGUnitUtil.getBgUnit());
            builder.append("\n");

            // The electric fields appear only when the app is not a release build.
            if (!MApplication.isRelease()) {
                builder.append(MApplication.getInstance().getString(R.string.str_bg_electric_));
                builder.append(FormatUtil.DECIMALFORMAT.format(bloodGlucose.getBGElectric()));
                builder.append("\n");
                builder.append(MApplication.getInstance().getString(R.string.str_org_elec));
                builder.append(bloodGlucose.getOriginalElectric());
            }

            builder.append(MApplication.getInstance().getString(R.string.str_qty_)).append(bloodGlucose.getPower());
            tvContent.setText(builder.toString());
        }

        // Also runs for entries without BloodGlucose data, whose text keeps whatever was set last.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // The offset object from getOffset is changed in place and returned.
        MPPointF offsets = getOffset();

        getChartView();
        float width = getWidth();
        float height = getHeight();

        // A point within one box height of the top gets the box below it. With height 120, posY 80
        // gives offset 0, and posY 300 gives -120, which puts the box above the point.
        if (posY <= height + STOKE_WIDTH) {
            offsets.y = STOKE_WIDTH;
        } else {
            offsets.y = -height - STOKE_WIDTH - STOKE_WIDTH;
        }

        offsets.x = STOKE_WIDTH;

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        // Example: width 200, padding 10 dp = 30 px, screen 1080, posX 900. Then 900 + 200 + 60 =
        // 1160 ≥ 1080, the overflow is 80, and the offset is -(200 + 80)/2 = -140, so the box
        // spans 760 to 960.
        if (posX + width + CommonUtils.dp2px(getContext(), X_PADDING) * 2 >= metrics.widthPixels) {
            // 总宽度已超出屏幕宽度
            offsets.x = -(width + (posX + width + CommonUtils.dp2px(getContext(), X_PADDING) * 2 - metrics.widthPixels)) / 2.0f;
        } else {
            // A negative posX shifts the box right by its full width. A posX past half the width
            // centres the box on the point. Otherwise the offset stays 0 and the box starts at the
            // point.
            if (posX < 0) {
                // 左面超出屏幕
                offsets.x = width;
            } else if (posX > width / 2.0f) {
                offsets.x = -width / 2.0f;
            }
        }

        return offsets;
    }
}
