package com.pelralia.meiqimonitor.util;

import android.content.Context;
import android.util.Log;

import com.pelralia.meiqimonitor.mvp.model.BGUnitUtil;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.http.data.BloodGlucose;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes glucose readings to an .xls file.
 */
public class ExcelUtils {

    private static final String TAG = "ExcelUtils";

    /**
     * One sheet: a header row, then one row per reading in list order (packet index, time, glucose
     * in the unit the user chose, current, raw current, battery in V). fileName is the full path of
     * the file to write, replaced if it exists.
     *
     * @return fileName, or "" when the file could not be written
     */
    public static String exportExcel(String fileName, Context context, List<BloodGlucose> list) {
        WritableWorkbook workbook = null;
        try {
            workbook = Workbook.createWorkbook(new File(fileName));
            WritableSheet sheet = workbook.createSheet("血糖数据", 0);
            String[] titles = {"序号", "时间", "血糖(" + BGUnitUtil.getBgUnit() + ")", "电流", "原始电流", "电量(V)"};
            for (int i = 0; i < titles.length; i++) {
                sheet.addCell(new Label(i, 0, titles[i]));
            }
            for (int i = 0; i < list.size(); i++) {
                BloodGlucose bg = list.get(i);
                int row = i + 1;
                sheet.addCell(new Number(0, row, bg.getIndex()));
                sheet.addCell(new Label(1, row, FormatUtil.dateToStr(bg.getTime(), "yyyy-MM-dd HH:mm")));
                sheet.addCell(new Number(2, row, round(BGUnitUtil.getBgValue(bg.getBGValue()))));
                sheet.addCell(new Number(3, row, round(bg.getBGElectric())));
                sheet.addCell(new Number(4, row, bg.getOriginalElectric()));
                sheet.addCell(new Number(5, row, round(bg.getPower())));
            }
            workbook.write();
            workbook.close();
            return fileName;
        } catch (Exception e) {
            Log.i(TAG, "exportExcel: " + e.getMessage());
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (Exception ignored) {
                }
            }
            return "";
        }
    }

    /**
     * To one decimal, so a float such as 2.9f is written as 2.9.
     */
    private static double round(float value) {
        return Math.round(value * 10) / 10.0;
    }
}
