/*
 * Drives the CGM detail screen end to end under Robolectric. Each test registers a user and a wear
 * at the backend through raw form posts, uploads readings, events and references, and signs in
 * through SharedPreference. It then builds MainActivity and taps through to CGMDetailActivity. The
 * fields sign, token and start are set by wearer and read by event, by the upload posts and by the
 * expected times, so wearer must run before any of them. Charts are checked through their data
 * sets, and icons by drawing the chart into a bitmap, which needs the native graphics mode. The
 * export test walks the storage permission flow and reads the written xls back with jxl.
 */
package com.pelralia.meiqimonitor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.mvp.model.BGHelper;
import com.pelralia.meiqimonitor.data.event.RefreshBGDataEvent;
import com.pelralia.meiqimonitor.mvp.model.ble.CurrentDeviceManager;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.chart.FullScreenBloodGDataActivity;
import com.pelralia.meiqimonitor.ui.home.AddExerciseActivity;
import com.pelralia.meiqimonitor.ui.home.CGMDetailActivity;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.common.rx.RxBus;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Sheet;
import jxl.Workbook;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CGM detail and its export, opened from home's data button for a wear registered at the stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest extends AppTestBase {

    /**
     * The wear id, session token and wear start time of the wear made by the last wearer call.
     * start is an hour before that call, and readings begin 10 minutes after it.
     */
    private String sign;
    private String token;
    private long start;

    /** Statistics and chart of the sign's readings, events and references by day, full screen, an event read-only. */
    @Test
    public void detailShowsTheWearsReadingsEventsAndReferences() throws Exception {
        MainActivity main = wearer("13800000012", 4.0f, 6.0f, 12.0f, 14.0f, 3.0f, 2.0f, 8.0f, 7.0f);
        // t0 is the first reading's time, and reading i is at t0 + i*180000. The first event sits
        // a minute before reading 0, and the second a minute before reading 4 (t0 + 720000 -
        // 60000). The third is a day back and gives the list a second day.
        long t0 = start + 600_000L;
        long yesterday = start - 86_400_000L;
        post("/app/monitor/uploadSignInfo", "token", token, "jsonStr", "[" + event(t0 - 60_000L, 18, "pill", 1, "after meal")
                + "," + event(t0 + 4 * 180_000L - 60_000L, 20, "run", 30, "park")
                + "," + event(yesterday, 19, "rice", 2, "bowl") + "]");
        // One reference 5 minutes after t0, between readings 1 and 2, with K 1 and B 0 that its
        // row shows.
        post("/app/monitor/uploadReferenceData", "token", token, "jsonStr",
                "[{\"sign\":\"" + sign + "\",\"referenceTime\":" + (t0 + 300_000L) + ",\"bgLevel\":6.5,\"referenceK\":1,\"referenceB\":0}]");

        // The wear time is computed while the screen loads and may land on either side of a minute
        // boundary, so the text must equal the value for before or for after.
        long before = System.currentTimeMillis();
        CGMDetailActivity detail = openDetail(main);
        long after = System.currentTimeMillis();
        // 8 readings, 2 above 11.1 and 2 below 3.5 (3 min each), mean 7.0, SD sqrt(126/8)
        assertTrue(text(detail, R.id.tv_time), Arrays.asList(wearTime(before - start), wearTime(after - start)).contains(text(detail, R.id.tv_time)));
        assertEquals("7.0mmol/L", text(detail, R.id.tv_avg));
        assertEquals("14.0mmol/L", text(detail, R.id.tv_upper));
        assertEquals("2.0mmol/L", text(detail, R.id.tv_lower));
        assertEquals("25%", text(detail, R.id.tv_ratio_upper));
        assertEquals("25%", text(detail, R.id.tv_ratio_lower));
        // Two readings above 11.1 at 3 minutes each make 6 minutes, which is 0.1 hour; the two
        // below 3.5 give the same.
        assertEquals(app().getString(R.string.upper_bg) + "0.1" + app().getString(R.string.hour), text(detail, R.id.tv_time_upper));
        assertEquals(app().getString(R.string.lower_bg) + "0.1" + app().getString(R.string.hour), text(detail, R.id.tv_time_lower));
        // Squared deviations from 7.0 are 9+1+25+49+16+25+1+0 = 126. 126/8 = 15.75, and its root
        // of about 3.97 is shown to one decimal as 4.0.
        assertEquals("4.0", text(detail, R.id.tv_sd));

        LineChart chart = detail.findViewById(R.id.chart);
        // The chart fills in asynchronously, so its data is awaited before being read.
        runUntil(() -> chart.getLineData() != null, 5000);
        assertEquals(Arrays.asList(4.0f, 6.0f, 12.0f, 14.0f, 3.0f, 2.0f, 8.0f, 7.0f), yValues(chart));
        // the reading just after each event carries that event's icon: medication on the first, exercise on the fifth
        assertEquals(iconColor(R.mipmap.medication), pixelAt(chart, 0));
        assertEquals(iconColor(R.mipmap.star), pixelAt(chart, 4));

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        List<String> rows = rows(detail);
        // Six rows: t0's date, then run, the reference and pill (newest first), then yesterday's
        // date and rice.
        assertEquals(6, rows.size());
        assertEquals(day.format(new Date(t0)), rows.get(0));
        assertEquals(Arrays.asList("run", "pill"), Arrays.asList(rows.get(1), rows.get(3)));
        assertEquals(app().getString(R.string.str_reference), rows.get(2));
        // getChildAt counts only laid-out children, so reading the third child relies on every row
        // being on screen.
        TextView referenceValue = ((RecyclerView) detail.findViewById(R.id.recycler)).getChildAt(2).findViewById(R.id.tv_desc);
        assertEquals(app().getString(R.string.str_reference_value) + "6.5 K:1.0 B:0.0", referenceValue.getText().toString());
        assertEquals(Arrays.asList(day.format(new Date(yesterday)), "rice"), rows.subList(4, 6));

        tap(detail.findViewById(R.id.chart_full_screen));
        FullScreenBloodGDataActivity full = nextActivity(FullScreenBloodGDataActivity.class);
        LineChart fullChart = full.findViewById(R.id.chart);
        runUntil(() -> fullChart.getLineData() != null, 5000);
        // The full-screen chart must plot the same values in the same order.
        assertEquals(yValues(chart), yValues(fullChart));

        // Tapping an event row opens its type's add screen filled with that event. The disabled
        // name field and the hidden save action keep the event from being changed there.
        tap(row(detail, "run"));
        AddExerciseActivity event = nextActivity(AddExerciseActivity.class);
        assertEquals("run", text(event, R.id.et_name));
        assertEquals("30", text(event, R.id.et_value));
        assertEquals("park", text(event, R.id.et_desc));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(t0 + 4 * 180_000L - 60_000L)),
                text(event, R.id.tv_date));
        assertFalse(event.findViewById(R.id.et_name).isEnabled());
        assertEquals(View.GONE, event.findViewById(R.id.toolbar_right).getVisibility());

        BGHelper.getInstance().setData(new ArrayList<>());      // the readings reloaded, now none: the chart empties
        // The bus event makes the detail redraw from BGHelper, and with no readings the chart's
        // data goes back to null rather than to an empty set.
        RxBus.getDefault().post(new RefreshBGDataEvent());
        runUntil(() -> chart.getLineData() == null, 5000);
    }

    /** The detail's statistics are those of the readings last set, also when none are left. */
    @Test
    public void detailStatisticsFollowTheReadingsSet() {
        // BGHelper is a singleton, so this overwrites whatever readings earlier tests left in it.
        BGHelper stats = BGHelper.getInstance();
        stats.init("S12", System.currentTimeMillis() - 3_600_000L, 0, 11.1f, 3.5f);
        List<BloodGlucose> readings = new ArrayList<>();
        for (float value : new float[]{3f, 13f}) {
            BloodGlucose reading = new BloodGlucose();
            reading.setTime(readings.size() * 180_000L);
            reading.setBGValue(value);
            readings.add(reading);
        }
        stats.setData(readings);
        // 3 and 13 average to 8. 3 is under the 3.5 lower limit passed to init, so one reading of
        // two, 50%, is low.
        assertEquals(8f, stats.getAvg(), 0.01f);
        assertEquals(50, stats.getLowerRatio());
        // null is accepted and resets every statistic to zero instead of throwing.
        stats.setData(null);
        assertEquals(0f, stats.getAvg(), 0);
        assertEquals(0f, stats.getMin(), 0);
        assertEquals(0, stats.getLowerRatio());
    }

    /** Share asks for storage, explains a refusal, then writes the readings to Download/cgm and offers the file. */
    @Test
    public void shareWritesTheReadingsToAnXlsFileAndOffersIt() throws Exception {
        // Three readings at start plus 10, 13 and 16 minutes, which the sheet rows below must show
        // in that order.
        MainActivity main = wearer("13800000013", 5.5f, 10.2f, 3.1f);
        CGMDetailActivity detail = openDetail(main);
        // Robolectric keeps the public directories apart from the external storage root; a device has them under it
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // The share icon first requests WRITE_EXTERNAL_STORAGE. Robolectric records the request
        // without answering it, so the result is delivered by hand with the activity's request
        // code.
        tap(detail.findViewById(R.id.toolbar_right_icon));
        assertEquals(Arrays.asList(write), Arrays.asList(shadowOf(detail).getLastRequestedPermission().requestedPermissions));
        detail.onRequestPermissionsResult(61937, write, new int[]{PackageManager.PERMISSION_DENIED});
        // A refusal shows a dialog giving the reason; its negative button closes it without asking
        // again.
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.str_need_save_file), ((TextView) explain.findViewById(android.R.id.message)).getText().toString());
        tap(explain.getButton(AlertDialog.BUTTON_NEGATIVE));

        // a plain file where the export folder goes: the file cannot be written and the user is told
        CurrentDeviceManager.getInstance().stopAutoConnectDevice();     // no offline toasts in between
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "cgm");
        folder.getParentFile().mkdirs();
        // The blocking file is deleted once the failure toast is seen, so the next export can
        // create the folder.
        assertTrue(folder.createNewFile());
        shadowOf(app()).grantPermissions(write);
        tap(detail.findViewById(R.id.toolbar_right_icon));
        // The export finishes asynchronously, so the test waits up to 10 s for the failure toast.
        runUntil(() -> ShadowToast.getLatestToast() != null && app().getString(R.string.excel_save_fail).equals(toastText()), 10000);
        assertTrue(folder.delete());

        // Permission is denied at the time of the tap, so the screen asks again. Granting it and
        // then delivering a granted result makes the export go on from the callback.
        shadowOf(app()).denyPermissions(write);
        tap(detail.findViewById(R.id.toolbar_right_icon));
        shadowOf(app()).grantPermissions(write);
        detail.onRequestPermissionsResult(61937, write, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent[] chooser = new Intent[1];
        // Started intents are drained until the chooser appears, and any other activity started
        // meanwhile is skipped.
        runUntil(() -> {
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CHOOSER.equals(i.getAction())) chooser[0] = i;
            }
            return chooser[0] != null;
        }, 10000);
        // The chooser wraps an ACTION_SEND whose stream is a content URI from the app's
        // FileProvider, under its cgm_export path.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.pelralia.meiqimonitor.fileprovider", uri.getAuthority());
        assertEquals("cgm_export", uri.getPathSegments().get(0));

        // The URI's last segment is the file name, resolved against Downloads/cgm to open the
        // workbook that was written.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "cgm/" + uri.getLastPathSegment());
        assertTrue(file.getName().endsWith(".xls"));
        Workbook workbook = Workbook.getWorkbook(file);
        Sheet sheet = workbook.getSheet(0);
        // A header row plus one row per reading: 3 readings give 4 rows. Row r holds its index,
        // its minute and its level.
        assertEquals(4, sheet.getRows());
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        float[] levels = {5.5f, 10.2f, 3.1f};
        for (int r = 1; r <= 3; r++) {
            assertEquals(String.valueOf(r), sheet.getCell(0, r).getContents());
            // Reading r-1 was uploaded at start + 600000 + (r-1)*180000; for example, row 2 is at
            // start plus 13 minutes.
            assertEquals(minute.format(new Date(start + 600_000L + (r - 1) * 180_000L)), sheet.getCell(1, r).getContents());
            assertEquals(String.valueOf(levels[r - 1]), sheet.getCell(2, r).getContents());
        }
        workbook.close();

        // A later refusal shows the explanation again.
        detail.onRequestPermissionsResult(61937, write, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        detail.recreate();                                       // turned while explaining: the old screen's dialog goes
        // runFor lets the recreation finish before the old dialog is checked.
        runFor(100);
        assertFalse(again.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * A new user with a wear registered at the stand-in an hour ago and readings uploaded there (one each 3 min from
     * 10 min after the start), signed in, on the home tab with the device shown.
     */
    private MainActivity wearer(String phone, float... levels) throws Exception {
        post("/app/monitorUser/getSmsCode", "phone", phone, "country", "86");
        post("/app/monitorUser/registerMonitor", "userName", phone, "password", "secret12", "code", BackendServer.smsCode(phone),
                "type", "1", "realName", "Wearer");
        // The token is read from the data object of the login reply and reused for device
        // registration and every upload.
        token = post("/app/login/monitor", "userName", phone, "password", "secret12").getAsJsonObject("data").get("token").getAsString();
        start = System.currentTimeMillis() - 3_600_000L;
        sign = "SIGN-" + phone;
        post("/app/monitor/registerDevice", "token", token, "sign", sign, "deviceMac", "00:11:22:AA:BB:12", "deviceName", "CGM-0012",
                "startingTime", "" + start, "initislizeTime", "" + (start + 60_000L), "upperLimit", "11.1", "floorLimit", "3.5");
        StringBuilder readings = new StringBuilder();
        // Builds the JSON array by hand: '[' before the first item and ',' before the rest.
        // packageNumber is 1-based, and currentValues counts up from 10.
        for (int i = 0; i < levels.length; i++) {
            readings.append(i == 0 ? "[" : ",").append("{\"sign\":\"").append(sign).append("\",\"bgLevel\":").append(levels[i])
                    .append(",\"bgTime\":").append(start + 600_000L + i * 180_000L).append(",\"packageNumber\":").append(i + 1)
                    .append(",\"currentValues\":").append(10 + i).append(",\"batteryPower\":3.7}");
        }
        post("/app/monitor/uploadCalculationData", "token", token, "jsonStr", readings + "]");
        // Token and user name are stored before MainActivity is built, so the home screen starts
        // signed in.
        SharedPreference.getInstance().setToken(token);
        SharedPreference.getInstance().setUserName(phone);
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab shows the device only after it has fetched the registered wear, so the test
        // waits up to 10 s.
        runUntil(() -> main.findViewById(R.id.view_has_device).getVisibility() == View.VISIBLE, 10000);
        return main;
    }

    /**
     * Started intents are drained before the tap so nextActivity returns the detail. They are
     * drained again once tv_upper has left 0.0mmol/L, meaning statistics are loaded, so later
     * checks see only the activities their own taps start.
     */
    private CGMDetailActivity openDetail(MainActivity main) throws Exception {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        tap(main.findViewById(R.id.action_data));
        CGMDetailActivity detail = nextActivity(CGMDetailActivity.class);
        runUntil(() -> !"0.0mmol/L".equals(text(detail, R.id.tv_upper)), 10000);
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        return detail;
    }

    /**
     * One event object for the current sign. name and desc are inserted without escaping, so they
     * must not contain quotes.
     */
    private String event(long time, int type, String name, int count, String desc) {
        return "{\"sign\":\"" + sign + "\",\"time\":" + time + ",\"markerType\":" + type + ",\"markerName\":\"" + name
                + "\",\"markerCount\":" + count + ",\"markerDesc\":\"" + desc + "\"}";
    }

    /**
     * form holds alternating names and values, and the parsed reply body is returned.
     */
    private static JsonObject post(String path, String... form) throws Exception {
        return StandInAccount.postOk(backendUrl, path, form);
    }

    /**
     * Hours, then the minutes left over, each followed by its string: 3,780,000 ms gives 1 hour
     * and 3 minutes.
     */
    private static String wearTime(long millis) {
        return millis / 3_600_000L + app().getString(R.string.hour) + millis % 3_600_000L / 60_000L + app().getString(R.string.minute);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Y values of the first data set, in entry order.
     */
    private static List<Float> yValues(LineChart chart) {
        ILineDataSet set = chart.getLineData().getDataSetByIndex(0);
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            values.add(set.getEntryForIndex(i).getY());
        }
        return values;
    }

    /**
     * The colour at the icon's centre, to compare with the chart pixel where a reading's icon is
     * drawn.
     */
    private static int iconColor(int mipmap) {
        Bitmap icon = BitmapFactory.decodeResource(app().getResources(), mipmap);
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /**
     * Draws the chart into a bitmap, then maps the entry's index and value to pixels through the
     * left-axis transformer. The x passed is the index, so entries must be plotted at their index.
     */
    private static int pixelAt(LineChart chart, int index) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        float[] point = {index, chart.getLineData().getDataSetByIndex(0).getEntryForIndex(index).getY()};
        chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(point);
        return bitmap.getPixel((int) point[0], (int) point[1]);
    }

    private static List<String> rows(CGMDetailActivity detail) {
        return rows((RecyclerView) detail.findViewById(R.id.recycler));
    }

    /**
     * Returns the content view of the first laid-out row whose tv_text equals text, since that
     * view takes the tap; throws if no row matches.
     */
    private static View row(CGMDetailActivity detail, String text) {
        RecyclerView list = detail.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_text);
            if (name != null && text.contentEquals(name.getText())) return list.getChildAt(i).findViewById(R.id.content);
        }
        throw new AssertionError("no row " + text);
    }
}
