/*
 * Exercises, under Robolectric on a fixed 360×640 dp xhdpi screen, the library code the app's
 * screens rely on: message, loading and input dialogs, formatting and mail helpers, the RxJava
 * error handler, bus and progress helpers, wheel-picker dialogs, a grid spacing decoration, and
 * CGMBleManager scanning, connecting, writing and reconnecting against peripherals registered with
 * SensorStandIn. Each test builds a fresh activity after SensorStandIn is reset, drives the main
 * looper by hand through idle, and simulates a one-item wheel drag through drag. CGMBleManager is
 * a singleton that outlives each test, so the BLE tests remove their listener and call
 * disconnectAll before they end.
 */
package com.pelralia.meiqimonitor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.clj.fastble.SensorStandIn;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.pelralia.platform.clove.mvp.IView;
import com.pelralia.platform.clove.util.RxUtilCompat;
import com.pelralia.xplan.ble.cgm.CGMBleManager;
import com.pelralia.xplan.ble.cgm.LogManager;
import com.pelralia.xplan.ble.core.OnScanResultFunction;
import com.pelralia.xplan.ble.data.XBleException;
import com.pelralia.xplan.ble.data.XBluetoothDevice;
import com.pelralia.xplan.common.dialog.CommonBuilder;
import com.pelralia.xplan.common.dialog.InputDialog;
import com.pelralia.xplan.common.dialog.LoadingDialog2;
import com.pelralia.xplan.common.dialog.MessageDialog;
import com.pelralia.xplan.common.divider.RatioSpaceGridDividerItemDecoration;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.common.util.DateTimeUtil;
import com.pelralia.xplan.common.util.EmailUtil;
import com.pelralia.xplan.common.util.FormatUtil;
import com.pelralia.xplan.common.util.StringUtil;
import com.pelralia.xplan.picker.StringPicker;
import com.pelralia.xplan.picker.api.WheelPicker;
import com.pelralia.xplan.picker.dialog.DateTimePickerDialog;
import com.pelralia.xplan.picker.dialog.DateTimePickerDialog2;
import com.pelralia.xplan.picker.dialog.StringPickerDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.pelralia.meiqimonitor.mvp.model.ble.CGMDeviceHelper.NOTIFY_UUID;
import static com.pelralia.meiqimonitor.mvp.model.ble.CGMDeviceHelper.SERVICE_UUID;
import static com.pelralia.meiqimonitor.mvp.model.ble.CGMDeviceHelper.WRITE_UUID;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library layer the jobs rest on: the common dialogs and utils, the wheel pickers and their dialogs, and
 * CGMBleManager over the FastBle and sensor stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LibraryTest {

    /**
     * A UUID that matches none of the sensor's UUIDs; it stands in either the service slot (a
     * device the scan must drop) or the write slot (a device whose notify must not open).
     */
    private static final String OTHER_UUID = "0000180d-0000-1000-8000-00805f9b34fb";
    /**
     * Address of the main peripheral; connect and write look the device up by this address.
     */
    private static final String MAC = "00:11:22:33:44:01";
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // Clears peripherals registered by earlier tests, so scans and connects see only what the
        // current test adds.
        SensorStandIn.reset();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    // ---- common: dialogs and utils

    /** The device-reset prompt (Main, bind screen): a MessageDialog with one button. */
    @Test
    public void messageDialogShowsItsTextAndCallsItsButtonsListener() {
        // One-element array so the lambda can record the clicked view; a plain local could not be
        // assigned from inside it.
        View[] clicked = new View[1];
        MessageDialog dialog = new MessageDialog.MessageBuilder()
                .builder(new CommonBuilder().alert("OK").alertOnActionClickListener(v -> clicked[0] = v))
                .msg("Please reset the device").build();
        dialog.show(activity.getSupportFragmentManager(), "msg");
        idle(0);
        View root = dialog.getView();
        assertEquals("Please reset the device", ((TextView) root.findViewById(R.id.tv_msg)).getText().toString());
        // Only the message and the right-hand alert button were set, so the title and the left
        // button stay hidden.
        assertEquals(View.GONE, root.findViewById(R.id.dialog_title).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dialog_left).getVisibility());
        TextView button = root.findViewById(R.id.dialog_right);
        assertEquals("OK", button.getText().toString());
        button.performClick();
        idle(0);
        assertEquals(button, clicked[0]);
        // Clicking the button both calls the listener and dismisses the fragment.
        assertFalse(dialog.isAdded());
    }

    /** The loading dialog fragment: back cancels it only when cancelable, and the caller's listeners hear it. */
    @Test
    public void loadingDialog2CancelsOnBackOnlyWhenCancelableAndCallsTheCallersListeners() {
        List<String> heard = new ArrayList<>();
        // The non-cancelable pass runs first; back leaves it showing, and neither listener fires,
        // so the list holds only the second pass's entries.
        for (boolean cancel : new boolean[]{false, true}) {
            LoadingDialog2 dialog = new LoadingDialog2();
            dialog.setCancel(cancel);
            dialog.setListener(d -> heard.add("cancel " + cancel));
            dialog.setOnDismissListener(d -> heard.add("dismiss " + cancel));
            dialog.show(activity.getSupportFragmentManager(), "loading");
            idle(0);
            dialog.getDialog().onBackPressed();
            idle(0);
            assertEquals(!cancel, dialog.isAdded());
        }
        // Order matters: the cancel listener is heard before the dismiss listener.
        assertEquals(Arrays.asList("cancel true", "dismiss true"), heard);
    }

    /** Profile and remind settings: the typed text reaches the listener; empty input does not. */
    @Test
    public void inputDialogHandsOnlyNonEmptyInputToItsListener() {
        List<String> results = new ArrayList<>();
        // The empty string must be dropped while "120" is passed on; the dialog closes in both
        // cases.
        for (String typed : new String[]{"", "120"}) {
            InputDialog dialog = new InputDialog();
            dialog.setTitle("Warm-up");
            dialog.setListener(results::add);
            dialog.show(activity.getSupportFragmentManager(), "input");
            idle(0);
            AlertDialog alert = (AlertDialog) dialog.getDialog();
            assertEquals("Warm-up", ((TextView) alert.findViewById(R.id.tv_title)).getText().toString());
            ((EditText) alert.findViewById(R.id.input)).setText(typed);
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
            assertFalse(alert.isShowing());
        }
        assertEquals(Collections.singletonList("120"), results);
    }

    /** Wear time and hours above/below (home, CGM detail), the initializing countdown, raw bytes synced, password hash. */
    @Test
    public void utilsFormatDurationsHexFramesAndPasswords() {
        // 90061000 ms is 90061 s: one day (86400 s) plus 3661 s, i.e. 1 h, 1 min and 1 s; the
        // leftover second is not shown.
        assertEquals("1d1h1m", DateTimeUtil.secondToTime(90061000L, "d", "h", "m"));
        // 3660000 ms is 3660 s, exactly 1 h 1 min; a zero day count is left out rather than
        // printed as "0d".
        assertEquals("1h1m", DateTimeUtil.secondToTime(3660000L, "d", "h", "m"));
        // 5400000 ms is 5400 s, which divided by 3600 gives 1.5 hours.
        assertEquals("1.5h", DateTimeUtil.secondToHour(5400000L, "h"));
        // 65000 ms is 65 s: 1 minute and 5 seconds, with the seconds padded to two digits; 120000
        // ms gives 2:00.
        assertEquals("1:05", FormatUtil.getMMss(65000L));
        assertEquals("2:00", FormatUtil.getMMss(120000L));
        byte[] frame = {0x0A, (byte) 0xFF, 0x01};
        // Bytes print as two upper-case hex digits each, separated by single spaces, and parsing
        // that string gives back the same bytes.
        assertEquals("0A FF 01", FormatUtil.toHexStringForSplit(frame));
        assertArrayEquals(frame, FormatUtil.parseSplitHexStringToArray("0A FF 01"));
        // The digest is a 16-byte MD5 printed as 32 upper-case hex digits.
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", StringUtil.encodeMD5("123456"));
    }

    /** Mail an export: the attachment goes as a mail message, so mail apps are offered. */
    @Test
    public void emailCarriesTheAttachmentAsAMailMessage() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/cgm/readings.xls");
        // The non-short-circuit | makes both calls run; the assert passes if either the folder or
        // the file was newly created.
        assertTrue(file.getParentFile().mkdirs() | file.createNewFile());
        EmailUtil.sendEmail(activity, file.getPath(), "wear data");
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The rfc822 mime type is what makes the chooser offer mail apps.
        assertEquals("message/rfc822", send.getType());
        assertEquals("readings.xls", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    /** An RxJava error of a type the app's handler does not list (a subscriber without an error callback) is logged. */
    @Test
    public void unlistedRxJavaErrorsAreLogged() {
        // A subscribe with only an onNext callback turns the error into
        // OnErrorNotImplementedException, which goes to RxJava's global error handler.
        Flowable.error(new Exception("lost")).subscribe(o -> { });
        assertTrue(ShadowLog.getLogsForTag("BaseApplication").stream()
                .anyMatch(l -> l.throwable instanceof OnErrorNotImplementedException));
    }

    /** A throttled bus subscriber still gets its event when an event of another type was posted just before. */
    @Test
    public void throttledBusSubscriberIsNotThrottledByOtherEventTypes() throws Exception {
        List<Integer> got = new ArrayList<>();
        Disposable d = RxBus.getDefault().toFlowableThrottle(Integer.class, got::add);
        try {
            // The subscription is made on an io thread, so the wait lets it be in place before
            // anything is posted.
            Thread.sleep(300); // the subscription is made on an io thread
            RxBus.getDefault().post("other");
            RxBus.getDefault().post(7);
            // Polls for up to 50 × 20 ms, about one second, running due main-looper tasks each
            // time, because delivery crosses threads.
            for (int i = 0; i < 50 && got.isEmpty(); i++) {
                Thread.sleep(20);
                idle(0);
            }
            // Only the Integer arrives; the String posted just before must not count against the
            // Integer subscriber's throttle window.
            assertEquals(Collections.singletonList(7), got);
        } finally {
            d.dispose();
        }
    }

    /** A loading view over a stream read in batches (thread switch) shows once and hides once. */
    @Test
    public void progressDialogShowsOnceForAStreamRequestedInBatches() {
        List<String> calls = new ArrayList<>();
        IView view = new IView() {
            public void showLoading(String msg) { calls.add("show"); }
            public void hideLoading() { calls.add("hide"); }
            public void toast(String msg) { }
        };
        List<Integer> got = new ArrayList<>();
        // observeOn with a buffer of 2 makes the upstream be requested in batches across a thread
        // switch; the loading view must still show and hide only once for the whole stream.
        Flowable.range(1, 5).compose(RxUtilCompat.<Integer>rxProgressDialog(view))
                .observeOn(AndroidSchedulers.mainThread(), false, 2).subscribe(got::add);
        idle(0);
        assertEquals(5, got.size());
        assertEquals(Arrays.asList("show", "hide"), calls);
    }

    // ---- picker: wheels and picker dialogs

    /** Record range and profile dates: the day wheel follows month and year; confirm hands back the wheels' date. */
    @Test
    public void dateDialogDayFollowsMonthAndConfirmHandsBackTheWheelsDate() {
        Date[] result = new Date[1];
        // Starting on 31 January 2023 makes the month change below force the day to be clamped.
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, date(2023, 1, 31, 0, 0)).setYearArea(1900, 2030);
        dialog.setOnResultListener((picker, date) -> result[0] = date);
        dialog.show();
        WheelPicker day = dialog.findViewById(R.id.wheel_date_picker_day);
        assertEquals(31, day.getData().size());
        // One drag moves the month from January to February; 2023 is not a leap year, so the day
        // wheel shrinks to 28 entries and 31 becomes 28.
        drag(dialog.findViewById(R.id.wheel_date_picker_month));
        assertEquals(28, day.getData().size());
        assertEquals("28", day.getData().get(day.getCurrentItemPosition()));
        // Moving the year to 2024, a leap year, grows February to 29 days.
        drag(dialog.findViewById(R.id.wheel_date_picker_year));
        assertEquals(29, day.getData().size());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // The expected 29 February 2024 shows the day moved to the new last day of the month, not
        // left at 28.
        assertEquals(date(2024, 2, 29, 0, 0), result[0]);
    }

    /** A date set after the dialog opened (year, month, day) is the one the wheels show and confirm hands back. */
    @Test
    public void dateDialogSetDateByYearMonthDaySelectsThatDate() {
        Date[] result = new Date[1];
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, date(2023, 1, 31, 0, 0)).setYearArea(1900, 2030);
        dialog.setOnResultListener((picker, date) -> result[0] = date);
        dialog.show();
        // Set after show, while the wheels already hold 31 January 2023; the date asked for is a
        // leap day, which the wheels can only hold once the year and month are applied.
        dialog.setDate(2024, 2, 29);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(date(2024, 2, 29, 0, 0), result[0]);
    }

    /** Event time (diet, exercise, medication): cancel hands back nothing, confirm the date and time set. */
    @Test
    public void dateTimeDialogCancelsOrHandsBackDateAndTime() {
        Date[] result = new Date[1];
        DateTimePickerDialog2 dialog = new DateTimePickerDialog2(activity, date(2030, 5, 6, 10, 20));
        dialog.setYearArea(2020, 2099);
        dialog.setOnResultListener((picker, date) -> result[0] = date);
        dialog.show();
        // Cancel closes the dialog without calling the result listener.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(result[0]);
        // The same dialog is shown again, so confirm here hands back the starting date and time.
        dialog.show();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(date(2030, 5, 6, 10, 20), result[0]);
    }

    /** Remind range limits: items in tenths from start, the value shown selected, the value turned to hands back. */
    @Test
    public void valueDialogShowsTenthsAndHandsBackTheValueTurnedTo() {
        float[] result = {0};
        // Values are in tenths: 56 is 5.6, and the range starts at 40, that is 4.0.
        StringPickerDialog dialog = new StringPickerDialog(activity, 56, "Upper limit", 40, 400);
        dialog.setOnResultListener((picker, value) -> result[0] = value);
        dialog.show();
        assertEquals("Upper limit", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        StringPicker picker = dialog.findViewById(R.id.picker);
        // Item i shows (40 + i) / 10, so index 359 is 399 tenths, 39.9.
        assertEquals(Arrays.asList("4.0", "39.9"), Arrays.asList(picker.getData().get(0), picker.getData().get(359)));
        assertEquals("5.6", picker.getData().get(picker.getCurrentItemPosition()));
        // Dragging up by one item moves from 5.6 to 5.7, the value confirm hands back.
        drag(picker);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(5.7f, result[0], 0.0001f);
    }

    // ---- common: grid spacing

    /** Three columns of fixed width: equal gaps, items keep their width; only the adapter's last row gets the bottom margin. */
    @Test
    public void gridDividerSpacesThreeColumnsEquallyAndMarksTheLastAdapterRow() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        // The first argument matches the asserted item width of 180 px, and the last two match the
        // bottom spacing asserted for the final row (50) and for other rows (10).
        list.addItemDecoration(new RatioSpaceGridDividerItemDecoration(180, 5, 50, 10));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 30;
            }
        });
        // 720 px width with three 180 px items leaves 180 px, split into four 45 px gaps; 600 px
        // height cannot hold ten rows of 110 px, so only some items are laid out.
        activity.setContentView(list, new ViewGroup.LayoutParams(720, 600));
        idle(0);
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        assertTrue(list.getChildCount() < 30);
        View[] row = {list.getChildAt(0), list.getChildAt(1), list.getChildAt(2)};
        // The lefts follow from the 45 px gaps: 45, then 45 + 180 + 45 = 270, then 270 + 225 =
        // 495.
        assertEquals(Arrays.asList(45, 270, 495), Arrays.asList(row[0].getLeft(), row[1].getLeft(), row[2].getLeft()));
        for (View item : row) assertEquals(180, item.getWidth());
        assertEquals(10, manager.getBottomDecorationHeight(row[0]));
        // With 30 items in three columns, positions 27 to 29 form the last row, so 29 gets 50 px
        // while 26, one row up, keeps 10 px.
        list.scrollToPosition(29);
        idle(0);
        View last = manager.findViewByPosition(29);
        assertEquals(50, manager.getBottomDecorationHeight(last));
        assertEquals(10, manager.getBottomDecorationHeight(manager.findViewByPosition(26)));
    }

    // ---- ble: CGMBleManager over FastBle (stand-in) and the sensor stand-in

    /** Bind search: 8 s scan; only named devices with the sensor's service whose names don't start with "H". */
    @Test
    public void scanKeepsOnlyDevicesPassingTheValidation() {
        // Of the four peripherals only CGM-01 passes: HX-02 starts with "H", the third has no
        // name, and CGM-04 advertises another service.
        SensorStandIn.addPeripheral("CGM-01", MAC, SERVICE_UUID, WRITE_UUID, NOTIFY_UUID);
        SensorStandIn.addPeripheral("HX-02", "00:11:22:33:44:02", SERVICE_UUID, WRITE_UUID, NOTIFY_UUID);
        SensorStandIn.addPeripheral(null, "00:11:22:33:44:03", SERVICE_UUID, WRITE_UUID, NOTIFY_UUID);
        SensorStandIn.addPeripheral("CGM-04", "00:11:22:33:44:04", OTHER_UUID, WRITE_UUID, NOTIFY_UUID);
        List<String> seen = new ArrayList<>();
        List<String> found = new ArrayList<>();
        CGMBleManager.getInstance().enableBle();
        CGMBleManager.getInstance().startScan(new OnScanResultFunction<BleDevice>() {
            public void onScanDevice(XBluetoothDevice<BleDevice> device) {
                seen.add(device.getData().getName());
            }

            public void onScanDeviceStart() {
            }

            public void onScanFail(XBleException exception) {
                found.add("failed");
            }

            public void onScanDeviceFinish(List<XBluetoothDevice<BleDevice>> devices) {
                devices.forEach(d -> found.add(d.getData().getName()));
            }
        });
        // Just before the 8 s scan ends, the matching device has been reported one by one but the
        // finish callback has not run yet.
        idle(7900);
        assertEquals(Collections.singletonList("CGM-01"), seen);
        assertTrue(found.isEmpty());
        // The remaining 100 ms reach 8 s, and finish hands over the filtered list, again holding
        // only CGM-01.
        idle(100);
        assertEquals(Collections.singletonList("CGM-01"), found);
    }

    /** Live readings: a connected sensor's frames reach the data listener, writes reach the sensor; notify
     * opens only on a sensor with the service's write and notify characteristics. */
    @Test
    public void connectedSensorsFramesReachTheDataListener() {
        SensorStandIn.Peripheral sensor = SensorStandIn.addPeripheral("CGM-01", MAC, SERVICE_UUID, WRITE_UUID, NOTIFY_UUID);
        // Its write characteristic is OTHER_UUID, so notify is not opened for it and its emit
        // returns false.
        SensorStandIn.Peripheral odd = SensorStandIn.addPeripheral("CGM-02", "00:11:22:33:44:02", SERVICE_UUID, OTHER_UUID, NOTIFY_UUID);
        List<byte[]> frames = new ArrayList<>();
        CGMBleManager ble = CGMBleManager.getInstance();
        ble.addOnDataResultListener("LibraryTest", (device, data) -> frames.add(data));
        try {
            ble.connect(MAC);
            ble.connect("00:11:22:33:44:02");
            idle(0);
            byte[] frame = {0x5A, (byte) 0xA5, 4, 1, 2};
            // emit returns whether the frame was delivered through an open notify.
            assertTrue(sensor.emit(frame));
            assertFalse(odd.emit(frame));
            idle(0);
            assertEquals(1, frames.size());
            assertArrayEquals(frame, frames.get(0));
            XBluetoothDevice<BleDevice> device = new XBluetoothDevice<>();
            device.setData(new BleDevice("CGM-01", MAC));
            // The write is routed by the address inside the BleDevice, so a new XBluetoothDevice
            // with MAC reaches the connected sensor.
            ble.write(device, new byte[]{1, 2, 3});
            assertArrayEquals(new byte[]{1, 2, 3}, sensor.getWrites().get(0));
        } finally {
            ble.deleteOnDataResultListener("LibraryTest");
            ble.disconnectAll();
        }
    }

    /** A write longer than a packet goes in 20-byte chunks; each chunk's success logs that chunk, not the whole payload. */
    @Test
    public void writeWithUuidsLogsEachChunkWritten() {
        SensorStandIn.Peripheral sensor = SensorStandIn.addPeripheral("CGM-01", MAC, SERVICE_UUID, WRITE_UUID, NOTIFY_UUID);
        CGMBleManager ble = CGMBleManager.getInstance();
        try {
            ble.connect(MAC);
            idle(0);
            byte[] data = new byte[25];
            for (int i = 0; i < data.length; i++) data[i] = (byte) i;
            XBluetoothDevice<BleDevice> device = new XBluetoothDevice<>();
            device.setData(new BleDevice("CGM-01", MAC));
            LogManager.getIntanse().clear();
            ble.write(device, SERVICE_UUID, WRITE_UUID, data);
            idle(0);
            // 25 bytes split into a first 20-byte chunk and a 5-byte remainder, so the sensor
            // receives two writes.
            byte[] first = Arrays.copyOf(data, 20), rest = Arrays.copyOfRange(data, 20, 25);
            assertEquals(2, sensor.getWrites().size());
            // Each chunk's success appends a newline, a tab and that chunk's hex to the log; the
            // log was cleared just before, so it holds exactly those two entries.
            assertEquals("\n\t" + HexUtil.formatHexString(first, true) + "\n\t" + HexUtil.formatHexString(rest, true),
                    LogManager.getIntanse().getLog());
        } finally {
            ble.disconnectAll();
        }
    }

    /** Auto-connect: a link the sensor drops is made again 3 s later (notify reopened) until stop work's disconnectAll. */
    @Test
    public void lostLinkIsMadeAgainUntilDisconnectAll() {
        SensorStandIn.Peripheral sensor = SensorStandIn.addPeripheral("CGM-01", MAC, SERVICE_UUID, WRITE_UUID, NOTIFY_UUID);
        CGMBleManager ble = CGMBleManager.getInstance();
        // Reconnect has to be enabled before connecting for a dropped link to be made again.
        ble.setEnableReConnect(true);
        ble.connect(MAC);
        idle(0);
        sensor.disconnect();
        // At 2.9 s after the drop the sensor is still disconnected; the next 100 ms reach the 3 s
        // delay.
        idle(2900);
        assertFalse(sensor.isConnected());
        idle(100);
        assertTrue(sensor.isConnected());
        // A successful emit shows that notify was opened again on the new link.
        assertTrue(sensor.emit(new byte[]{1}));
        ble.disconnectAll();
        // 4 s is longer than the 3 s reconnect delay, so a retry still scheduled would have
        // connected the sensor by now.
        idle(4000);
        assertFalse(sensor.isConnected());
    }

    /**
     * month is 1-based and converted to Calendar's 0-based month; clear() zeroes seconds and
     * milliseconds so built dates compare equal to dates handed back.
     */
    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTime();
    }

    /**
     * The main looper is paused under Robolectric: this advances its clock by millis and runs the
     * tasks due by then; idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The user drags the wheel up by one item and lets go without a fling. */
    private static void drag(View wheel) {
        Resources res = wheel.getResources();
        // One item's height is the selected text size plus the item spacing, cut to whole pixels,
        // so the move goes exactly one item up.
        float item = (int) (res.getDimension(R.dimen.WheelSelectItemTextSize) + res.getDimension(R.dimen.WheelItemSpace));
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // The move happens within 300 ms, then the finger rests a full second before lifting, so
        // the release velocity is near zero and the wheel settles on the next item instead of
        // flinging.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 10, 300 - item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_MOVE, 10, 300 - item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2300, MotionEvent.ACTION_UP, 10, 300 - item, 0));
        // Gives the settle animation time to finish so the wheel's selection and dependent wheels
        // are updated before the test reads them.
        idle(500);
    }
}
