package com.pelralia.meiqimonitor;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelralia.meiqimonitor.data.RecordData;
import com.pelralia.meiqimonitor.mvp.contract.RecordContract;
import com.pelralia.meiqimonitor.mvp.model.BGHelper;
import com.pelralia.meiqimonitor.mvp.presenter.RecordPresenter;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.home.CGMDetailActivity;
import com.pelralia.xplan.http.service.MonitorService;
import com.pelralia.xplan.picker.api.WheelDatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** The records tab lists the account's wear periods in the chosen range, ten a page, and opens one. */
public class RecordsTest extends AppTestBase {

    /**
     * Milliseconds in a day, 86,400,000. Since DAY is long, products such as 400 * DAY are
     * computed as long.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void wearPeriodsPageByTenNarrowByDateAndOpenDetail() throws Exception {
        StandInAccount account = StandInAccount.register(backendUrl, "13800000019", "Rec User").signInApp();
        long now = System.currentTimeMillis();
        // OLD starts 130 days back and ends 120 days back, so the default range leaves it out. The
        // list then holds the 12 S wears, and it holds 13 once the start is moved 400 days back.
        wear(account, "OLD", now - 130 * DAY);
        account.call("/app/monitor/unbindDevice", "sign", "OLD", "endTime", String.valueOf(now - 120 * DAY));
        // S0 starts 60 days back and each later wear 4 days nearer, so S11 starts 60 - 44 = 16
        // days back.
        for (int i = 0; i < 12; i++) {
            wear(account, "S" + i, now - (60 - 4 * i) * DAY);   // S11, the newest, is still worn
        }
        // The four S11 readings average (5 + 12 + 3 + 8) / 4 = 7.0. Only 12.0 lies above the upper
        // limit of 11.1 set in wear, so one of four, 25.0%, counts as high.
        account.call("/app/monitor/uploadCalculationData", "jsonStr", "["
                + "{\"sign\":\"S11\",\"bgLevel\":5.0,\"bgTime\":" + (now - 3 * DAY) + "},"
                + "{\"sign\":\"S11\",\"bgLevel\":12.0,\"bgTime\":" + (now - 2 * DAY) + "},"
                + "{\"sign\":\"S11\",\"bgLevel\":3.0,\"bgTime\":" + (now - DAY) + "},"
                + "{\"sign\":\"S11\",\"bgLevel\":8.0,\"bgTime\":" + now + "}]");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_wearing_record).performClick();
        runFor(100);
        View tab = main.getSupportFragmentManager().findFragmentByTag("fragment_tab_02").getView();
        RecyclerView list = tab.findViewById(R.id.recycler);
        // The first page is complete when the adapter holds ten rows.
        runUntil(() -> list.getAdapter().getItemCount() == 10, 10000);
        // Gives the RecyclerView time to lay out its children before getChildAt reads them.
        runFor(200);
        // The first row is S11's: its readings give 7.0 and 25.0%, and its end time is empty.
        View first = list.getChildAt(0);
        assertEquals(7.0f, Float.parseFloat(text(first, R.id.tv_value)), 0.01f);
        assertEquals("25.0%", text(first, R.id.tv_upper));
        assertEquals("", text(first, R.id.tv_end_time));

        list.scrollBy(0, 100000);                       // load more at the end of the list
        // The second page brings the remaining 2 of the 12 wears.
        runUntil(() -> list.getAdapter().getItemCount() == 12, 10000);

        pickDate(tab, R.id.tv_start, now - 400 * DAY);  // a start in an earlier year
        // A new start resets the list to a first page of ten out of the now 13 wears.
        runUntil(() -> list.getAdapter().getItemCount() == 10, 10000);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(now - 400 * DAY)),
                ((TextView) tab.findViewById(R.id.tv_start)).getText().toString());

        pickDate(tab, R.id.tv_start, now + DAY);        // start after end: nothing worn then
        runUntil(() -> tab.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE, 10000);
        assertEquals(0, list.getAdapter().getItemCount());
        pickDate(tab, R.id.tv_start, now);             // from today: only the period still worn
        runUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
        runFor(200);
        assertEquals(View.GONE, tab.findViewById(R.id.view_empty).getVisibility());

        // Tapping a row's content opens the detail screen, and BGHelper holds the sign of the wear
        // chosen.
        list.getChildAt(0).findViewById(R.id.content).performClick();
        nextActivity(CGMDetailActivity.class);
        assertEquals("S11", BGHelper.getInstance().getSign());
    }

    /** A load-more that failed (offline) is asked for again, so no page of records is skipped. */
    @Test
    public void failedLoadMoreLoadsTheSamePageAgain() throws Exception {
        StandInAccount account = StandInAccount.register(backendUrl, "13800000020", "Rec Two").signInApp();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 12; i++) {
            wear(account, "T" + i, now - (60 - 4 * i) * DAY);
        }
        // Records the presenter's answers in order, "N rows" for a page and "failed" for an error.
        List<String> heard = new ArrayList<>();
        RecordPresenter presenter = new RecordPresenter();
        presenter.attachView(new RecordContract.View() {
            @Override
            public void onRecord(List<RecordData> result, boolean refresh) {
                heard.add(result.size() + " rows");
            }

            @Override
            public void onRecordFail(String msg, boolean refresh) {
                heard.add("failed");
            }

            @Override
            public void showLoading(String msg) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void toast(String msg) {
            }
        });
        // The presenter's own service is kept so it can be put back after the offline one.
        MonitorService online = (MonitorService) getField(presenter, "monitorService");

        // A refresh asks for the first page of wears from 0 to now, which holds 10 rows.
        presenter.getRecord(true, 0, now);
        runUntil(() -> heard.size() == 1, 10000);
        // With the offline service in place, the next load-more fails.
        setField(presenter, "monitorService", offline(MonitorService.class));
        presenter.getRecord(false, 0, now);
        runUntil(() -> heard.size() == 2, 10000);
        setField(presenter, "monitorService", online);
        // The same load-more, now online, returns the last 2 rows. If the failure had advanced the
        // page, it would return none.
        presenter.getRecord(false, 0, now);
        runUntil(() -> heard.size() == 3, 10000);
        assertEquals(Arrays.asList("10 rows", "failed", "2 rows"), heard);
    }

    /**
     * Text of the TextView with this id inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the date label, turns the picker's wheels to the day of time and confirms. */
    private static void pickDate(View tab, int label, long time) throws Exception {
        // The click opens the date dialog, and runFor lets it show before ShadowDialog reads it.
        tab.findViewById(label).performClick();
        runFor(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        WheelDatePicker wheel = dialog.findViewById(R.id.dialog_wheel_date);
        wheel.setSelectedYear(day.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0 while the picker takes months from 1, hence the +1.
        wheel.setSelectedMonth(day.get(Calendar.MONTH) + 1);
        wheel.setSelectedDay(day.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Registers a wear that starts and is initialised at the same moment, with limits of 3.9 and
     * 11.1 that decide the high and low shares.
     */
    private static void wear(StandInAccount account, String sign, long start) throws Exception {
        account.call("/app/monitor/registerDevice", "sign", sign, "deviceMac", "00:11:22:33:44:55",
                "deviceName", "CGM-" + sign, "startingTime", String.valueOf(start), "initislizeTime", String.valueOf(start),
                "upperLimit", "11.1", "floorLimit", "3.9");
    }
}
