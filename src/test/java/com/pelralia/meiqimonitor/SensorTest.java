package com.pelralia.meiqimonitor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.SensorStandIn;
import com.clj.fastble.data.BleScanState;
import com.google.gson.JsonObject;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.event.ActionEvent;
import com.pelralia.meiqimonitor.data.event.BondStatusEvent;
import com.pelralia.meiqimonitor.mvp.model.BGCurrentHelper;
import com.pelralia.meiqimonitor.data.event.BleEvent;
import com.pelralia.meiqimonitor.data.event.FinishWorkEvent;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.ble.CGMDeviceHelper;
import com.pelralia.meiqimonitor.mvp.model.ble.CurrentDeviceManager;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.device.BondDeviceActivity;
import com.pelralia.meiqimonitor.ui.device.BondDeviceCheckFragment;
import com.pelralia.meiqimonitor.ui.device.BondDeviceInitializingFragment;
import com.pelralia.meiqimonitor.ui.device.BondDeviceSearchFailFragment;
import com.pelralia.meiqimonitor.ui.device.BondDeviceSearchResultFragment;
import com.pelralia.meiqimonitor.ui.home.ReferenceActivity;
import com.pelralia.meiqimonitor.ui.mine.SettingActivity;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab, binding a sensor, live readings, alerts and stopping work, with the sensor
 * stand-in (SensorStandIn) and the backend stand-in. Wears another phone would have started are put
 * on the backend stand-in through its HTTP API, as that phone would.
 */
public class SensorTest extends AppTestBase {

    private static final String SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    private static final String WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    private static final String NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    private static final long MINUTE = 60000L;

    /**
     * Controllers of the activities opened through start, destroyed in tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        CurrentDeviceManager.getInstance().stopAutoConnectDevice();
        RxJavaPlugins.reset();
    }

    /** No device offers to add one; a wear on the server shows its readings, range, statistics and articles. */
    @Test
    public void homeShowsWearReadingsAndStatistics() throws Exception {
        String token = signIn("13800000701");
        MainActivity main = start(MainActivity.class, null);
        // Gives home time to ask the server; with no wear it offers to add a device.
        runFor(1500);
        assertTrue(visible(main, R.id.view_no_device) && visible(main, R.id.action_add));
        assertFalse(visible(main, R.id.view_has_device));

        // The wear was initialised 120 minutes ago. Readings carry package numbers 30 to 35 and
        // fall at initial + (30 + i) * 3 minutes, that is 90 to 105 minutes after it.
        long initial = System.currentTimeMillis() - 120 * MINUTE;
        String sign = wear(token, "CGM-7", "00:11:22:AA:07:01", initial, 6f);
        // These values give an average of 51 / 6 = 8.5. Two of six (12 and 13) lie above 11.1,
        // which is 33%, and none lie below 3.5, which is 0%. The last value, 13.0, is the one home
        // shows.
        float[] values = {5f, 6f, 7f, 8f, 12f, 13f};
        StringBuilder readings = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            readings.append(i == 0 ? "" : ",").append("{\"sign\":\"").append(sign).append("\",\"bgLevel\":").append(values[i])
                    .append(",\"currentValues\":").append(values[i] * 40).append(",\"batteryPower\":3.0,\"bgTime\":")
                    .append(initial + (30 + i) * 3 * MINUTE).append(",\"referenceTime\":").append(initial)
                    .append(",\"packageNumber\":").append(30 + i).append("}");
        }
        post("/app/monitor/uploadCalculationData", "token", token, "jsonStr", readings + "]");
        // Leaving the home tab and coming back makes home check the server again.
        switchTabs(main);
        fast(() -> "CGM-7".equals(text(main, R.id.tv_title)) && "13.0".equals(text(main, R.id.tv_bg)));
        assertTrue(visible(main, R.id.view_has_device));
        assertEquals("mmol/L", text(main, R.id.tv_unit));
        // Index 3 of getCompoundDrawables is the bottom drawable, the trend arrow under the unit.
        // It points up after the rise from 12 to 13.
        Drawable trend = ((TextView) main.findViewById(R.id.tv_unit)).getCompoundDrawables()[3];
        assertEquals(R.drawable.arrow_circle_up, shadowOf(trend).getCreatedFromResId());
        assertEquals(app().getString(R.string.str_range) + "3.5 - 11.1", text(main, R.id.tv_bg_remind_on));
        // The wear began 120 minutes ago, so its elapsed time starts with 2 hours.
        assertTrue(text(main, R.id.tv_time).startsWith("2" + app().getString(R.string.hour)));
        assertEquals("8.5mmol/L", text(main, R.id.tv_avg));
        assertEquals("33%", text(main, R.id.tv_upper));
        assertEquals("0%", text(main, R.id.tv_lower));
        RecyclerView articles = main.findViewById(R.id.frame_tang_home).findViewById(R.id.recycler);
        fast(() -> articles.getAdapter().getItemCount() > 0);

        // A new wear still warming up: home opens the bind screen's countdown.
        post("/app/monitor/unbindDevice", "token", token, "sign", sign, "deviceMac", "CGM-7", "endTime", String.valueOf(System.currentTimeMillis()));
        // A wear initialised 5 minutes ago with no reference is still warming up.
        wear(token, "CGM-7B", "00:11:22:AA:07:02", System.currentTimeMillis() - 5 * MINUTE, null);
        switchTabs(main);
        Intent bind = nextStarted(main);
        assertEquals(BondDeviceActivity.class.getName(), bind.getComponent().getClassName());
        // Status 2 asks the bind screen for its countdown. stopWorkFromHomeBindScreenAndSettings
        // sees 4 for a wear not yet started.
        assertEquals(2, bind.getIntExtra("key_status", 0));
    }

    /** Home's statistics are those of the readings last set, also when none are left. */
    @Test
    public void homeStatisticsFollowTheReadingsSet() {
        // A wear with upper limit 11.1 and lower 3.5. Readings 5 and 13 then average 9, and one of
        // two, 50%, is high.
        BGCurrentHelper stats = BGCurrentHelper.getInstance();
        stats.init("S7", System.currentTimeMillis() - 60 * MINUTE, 0, 11.1f, 3.5f);
        List<BloodGlucose> readings = new ArrayList<>();
        for (float value : new float[]{5f, 13f}) {
            BloodGlucose reading = new BloodGlucose();
            // The time is set before the reading is added, so the two readings lie at 0 and 3
            // minutes.
            reading.setTime(readings.size() * 3 * MINUTE);
            reading.setBGValue(value);
            readings.add(reading);
        }
        stats.setData(readings);
        assertEquals(9f, stats.getAvg(), 0.01f);
        assertEquals(50, stats.getUpperRatio());
        // An empty list sets average, maximum and high share back to 0 rather than keeping the
        // last values.
        stats.setData(new ArrayList<>());
        assertEquals(0f, stats.getAvg(), 0);
        assertEquals(0f, stats.getMax(), 0);
        assertEquals(0, stats.getUpperRatio());
    }

    /** With no sensor the fail page; retry lists the sensors; choosing one registers, stores and connects it. */
    @Test
    public void bindSensorFromHome() throws Exception {
        String token = signIn("13800000801");
        MainActivity main = start(MainActivity.class, null);
        runFor(1500);
        // The add button opens the bind screen for a result, and that intent is started by hand
        // next.
        main.findViewById(R.id.action_add).performClick();
        BondDeviceActivity bond = start(BondDeviceActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(bond).getLastRequestedPermission().requestedPermissions);
        // Robolectric does not answer the request, so the grant is made and its result delivered
        // to the activity directly.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        bond.onRequestPermissionsResult(241, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // No peripheral exists yet, so the first search ends on the fail page.
        fast(() -> page(bond) instanceof BondDeviceSearchFailFragment);

        SensorStandIn.Peripheral named = sensor("CGM-8", "00:11:22:AA:08:01");
        bond.findViewById(R.id.action_re_search).performClick();
        // The retry finds only CGM-8, which was added after the failed search.
        fast(() -> rows(bond).equals(list("CGM-8")));
        // A sensor without a name shows its MAC; names starting with H are not sensors of this app.
        sensor("", "00:11:22:AA:08:02");
        sensor("HX-1", "00:11:22:AA:08:03");
        RxBus.getDefault().post(new ActionEvent(1)); // the search the fail page's retry asks for
        // The unnamed sensor is listed by MAC and HX-1 is left out.
        fast(() -> rows(bond).equals(list("CGM-8", "00:11:22:AA:08:02")));

        RecyclerView recycler = bond.findViewById(R.id.recycler);
        // Choosing the first row registers the wear, stores its sign, connects the sensor and
        // shows the check page.
        recycler.getChildAt(0).findViewById(R.id.content).performClick();
        fast(() -> page(bond) instanceof BondDeviceCheckFragment && named.isConnected());
        String sign = SharedPreference.getInstance().getSign();
        // The server's current wear matches the stored sign and the chosen MAC, and the local
        // database keeps the name.
        JsonObject device = post("/app/monitor/searchDevice", "token", token).getAsJsonObject("data");
        assertEquals(sign, device.get("sign").getAsString());
        assertEquals("00:11:22:AA:08:01", device.get("deviceMac").getAsString());
        assertEquals("CGM-8", DbUtil.getInstance().getCurrentDeviceModel().getDevice(sign).getDeviceName());

        // A command 1 frame with index 0 starts the sensor. The bind screen moves to its
        // countdown, which begins with 23:, and the stored wear gets an initial time.
        assertTrue(named.emit(frame(1, 0, 0, 30)));
        fast(() -> page(bond) instanceof BondDeviceInitializingFragment && text(bond, R.id.tv_time).startsWith("23:"));
        assertTrue(DbUtil.getInstance().getCurrentDeviceModel().getDevice(sign).getInitialTime() > 0);
    }

    /** A sensor starting while the bind screen is away shows the countdown on return; once closed, a start leaves it be. */
    @Test
    public void sensorStartsWhileTheBindScreenIsAwayOrClosed() throws Exception {
        String token = signIn("13800000802");
        SensorStandIn.Peripheral sensor = sensor("CGM-8B", "00:11:22:AA:08:11");
        // Initial time 0 means the wear has not started, so home sends the user to the bind
        // screen.
        wear(token, "CGM-8B", "00:11:22:AA:08:11", 0, null);
        MainActivity main = start(MainActivity.class, null);
        // Built by hand to control its lifecycle, and kept out of started because the test
        // destroys it itself.
        ActivityController<BondDeviceActivity> away = Robolectric.buildActivity(BondDeviceActivity.class, nextStarted(main)).setup();
        BondDeviceActivity bond = away.get();
        fast(() -> page(bond) instanceof BondDeviceCheckFragment && sensor.isConnected());
        // Paused, saved and stopped, as when another screen covers it.
        away.pause().saveInstanceState(new Bundle()).stop();
        // The start frame arrives while the bind screen is stopped; after restart and resume it
        // shows the countdown.
        assertTrue(sensor.emit(frame(1, 0, 0, 30)));
        runFor(50);
        away.restart().resume();
        fast(() -> page(bond) instanceof BondDeviceInitializingFragment);

        // Once the screen is destroyed, a second start frame must throw nothing from it. Only the
        // emit is asserted.
        away.pause().stop().destroy();
        assertTrue(sensor.emit(frame(1, 0, 0, 30)));
        runFor(50);
    }

    /** A sensor is known by the service in its advertisement, after the usual flags and maker's data. */
    @Test
    public void advertisementNamesTheSensorsService() {
        UUID service = UUID.fromString(SERVICE);
        // One length byte, one type byte and 16 UUID bytes. 17 counts the type and UUID bytes, and
        // 0x07 is the Bluetooth type for a complete list of 128-bit UUIDs.
        ByteBuffer uuids = ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN);
        // Bluetooth writes UUIDs least significant byte first, so the low 64 bits go in before the
        // high ones, both little-endian.
        uuids.put((byte) 17).put((byte) 0x07).putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        // Flags structure: length 2, type 0x01, one value byte.
        byte[] flags = {2, 0x01, 0x06};
        // Manufacturer-specific structure, type 0xFF, with five bytes after the length.
        byte[] maker = {5, (byte) 0xFF, 0x59, 0x00, 0x01, 0x02};
        assertTrue(new CGMDeviceHelper().parseData(concat(flags, uuids.array())));
        // The service must be found whether or not maker's data comes before it.
        assertTrue(new CGMDeviceHelper().parseData(concat(flags, maker, uuids.array())));
    }

    /** Closing the bind screen while it searches ends the search; the screen hears nothing more. */
    @Test
    public void closingTheBindScreenEndsItsSearch() throws Exception {
        signIn("13800000803");
        sensor("CGM-8C", "00:11:22:AA:08:04");
        ActivityController<BondDeviceActivity> bond = Robolectric.buildActivity(BondDeviceActivity.class).setup();
        // Waits until the bind screen's search is running.
        fast(() -> BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING);
        List<BondStatusEvent> heard = new ArrayList<>();
        Disposable bus = RxBus.getDefault().toFlowable(BondStatusEvent.class).subscribe(heard::add);
        try {
            bond.pause().stop().destroy();
            // The scan is idle at once after destroy, not only after a timeout.
            assertEquals(BleScanState.STATE_IDLE, BleManager.getInstance().getScanSate());
            // Ten seconds of looper time give any pending scan timeout or result the chance to
            // post an event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(heard.isEmpty());
        } finally {
            // Disposed in finally, so the subscription outlives the test neither on success nor on
            // failure.
            bus.dispose();
        }
    }

    /** The stored wear reconnects by itself; readings are checked, answered, turned into glucose and shown. */
    @Test
    public void liveReadingsReachHome() throws Exception {
        String token = signIn("13800000901");
        // Readings are shown in mg/dl, 18 times the mmol/L value.
        SharedPreference.getInstance().setBgUnit("mg/dl");
        // correctMinute and adjustPercent are the inputs of the current correction worked out
        // below.
        post("/app/monitor/upload/registerDeviceSetting", "token", token, "jsonStr",
                "{\"upperLimit\":11.1,\"lowerLimit\":3.5,\"correctMinute\":300,\"adjustPercent\":12}");
        SensorStandIn.Peripheral sensor = sensor("CGM-9", "00:11:22:AA:09:01");
        String sign = wear(token, "CGM-9", "00:11:22:AA:09:01", System.currentTimeMillis() - 60 * MINUTE, null);
        MainActivity main = start(MainActivity.class, null);
        // A started wear with no reference sends home to the reference screen first.
        Intent next = nextStarted(main);
        assertEquals(ReferenceActivity.class.getName(), next.getComponent().getClassName());
        ReferenceActivity reference = start(ReferenceActivity.class, next);
        reference.findViewById(R.id.action_add).performClick();
        runFor(50);
        ((TextView) reference.findViewById(R.id.et_reference)).setText("108"); // 6.0 mmol/L
        reference.findViewById(R.id.action_confirm).performClick();
        // Confirming closes the reference screen, after which the stored wear reconnects by
        // itself.
        assertTrue(reference.isFinishing());
        fast(sensor::isConnected);
        runFor(300);

        int[] currents = {400, 430, 460, 490, 520};
        // A command 4 frame is a reading. The first one here has index 30 and current 400.
        assertTrue(sensor.emit(frame(4, 30, currents[0], 30)));
        // No reply after 250 ms but one by 350 ms, so the app answers a reading between those
        // times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(0, sensor.getWrites().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, sensor.getWrites().size());
        for (int i = 1; i < currents.length; i++) {
            assertTrue(sensor.emit(frame(4, 30 + i, currents[i], 30)));
            if (i == 2) {
                // Byte 10 is the CRC, so flipping one bit makes the frame fail its check. It is
                // neither answered nor stored, which the counts of five below confirm.
                byte[] bad = frame(4, 99, 900, 30);
                bad[10] ^= 1;
                sensor.emit(bad);
            }
            runFor(50);
        }
        // Each good reading gets exactly one reply.
        fast(() -> sensor.getWrites().size() == currents.length);
        for (byte[] reply : sensor.getWrites()) {
            // Every reply is the same four bytes, starting with the same two header bytes as the
            // sensor's frames.
            assertArrayEquals(new byte[]{(byte) 0xA5, 0x5A, 5, 0x1D}, reply);
        }
        List<BloodGlucose> stored = DbUtil.getInstance().getBloodGlucoseModel().findBloodGlucosesAsc(sign);
        assertEquals(currents.length, stored.size());
        // The first reading after a reference reads as the reference. Its current lost the user's
        // correction for index 30 (12 % * (300/3 - 30 + 1) / (300/3 - 24/3), 24 warm-up minutes) and
        // then B (1.5 * current / reference): 400 * (1 - 0.0926) * 0.75.
        assertEquals(6.0f, stored.get(0).getBGValue(), 0.01f);
        assertEquals(272.22f, stored.get(0).getBGElectric(), 0.01f);
        // Home shows the latest value and the average in mg/dl, each to one decimal.
        float latest = stored.get(currents.length - 1).getBGValue();
        float sum = 0;
        for (BloodGlucose g : stored) {
            sum += g.getBGValue();
        }
        float avg = sum / stored.size();
        DecimalFormat oneDecimal = new DecimalFormat("0.0");
        fast(() -> text(main, R.id.tv_bg).equals(oneDecimal.format(latest * 18)));
        assertEquals(oneDecimal.format(avg * 18) + "mg/dl", text(main, R.id.tv_avg));

        switchTabs(main);
        // After the tab switch the trend arrow appears; with currents rising from 400 to 520 it
        // points up.
        fast(() -> ((TextView) main.findViewById(R.id.tv_unit)).getCompoundDrawables()[3] != null);
        assertEquals("mg/dl", text(main, R.id.tv_unit));
        assertEquals(R.drawable.arrow_circle_up,
                shadowOf(((TextView) main.findViewById(R.id.tv_unit)).getCompoundDrawables()[3]).getCreatedFromResId());
    }

    /** Bluetooth off, then high, current, low, battery, offline and data-complete alerts on MainActivity. */
    @Test
    public void alertsOnMain() throws Exception {
        String token = signIn("13800001001");
        SensorStandIn.Peripheral sensor = sensor("CGM-10", "00:11:22:AA:10:01");
        wear(token, "CGM-10", "00:11:22:AA:10:01", System.currentTimeMillis() - 60 * MINUTE, 6f);
        // Bluetooth starts off, so the app first asks to turn it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        TestScheduler clock = new TestScheduler();
        // Computation-scheduler timers now wait on this clock, so the test moves alert windows and
        // the offline timeout forward by hand.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MainActivity main = start(MainActivity.class, null);

        fast(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(R.string.str_warn_ble_offline),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString());
        // Confirming the prompt turns the adapter on, after which the sensor connects.
        assertEquals(app().getString(R.string.str_open_ble), confirm());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        fast(sensor::isConnected);
        runFor(300);

        // Shared with alert, so frame indices keep rising across calls.
        int[] index = {30};
        // A single ordinary reading raises no alert. The next calls send runs of high,
        // high-current and low readings, then a low battery byte.
        assertNull(alert(clock, sensor, index, 1, 400, 30));
        assertEquals(app().getString(R.string.blood_upper), alert(clock, sensor, index, 5, 900, 30));
        assertEquals(app().getString(R.string.electric_upper), alert(clock, sensor, index, 4, 1500, 30));
        assertEquals(app().getString(R.string.blood_lower), alert(clock, sensor, index, 11, 200, 30));
        assertEquals(app().getString(R.string.battery_low), alert(clock, sensor, index, 7, 400, 27));

        // Six minutes without frames bring the data-offline prompt with its extra line.
        clock.advanceTimeBy(6, TimeUnit.MINUTES);
        fast(() -> remindShowing() != null);
        assertEquals(app().getString(R.string.data_offline), remindText());
        assertTrue(remindShowing().findViewById(R.id.tv_extra).getVisibility() == View.VISIBLE);
        remindShowing().findViewById(R.id.iv_close).performClick();

        // A reading with index 7200 brings the data-complete prompt. Confirming it ends the wear
        // on the server, drops the sensor and clears the sign.
        index[0] = 7200;
        alert(clock, sensor, index, 1, 400, 30);
        assertEquals(app().getString(R.string.the_data_is_all_confirm_finish), confirm());
        fast(() -> ended(token) && !sensor.isConnected());
        assertEquals("", SharedPreference.getInstance().getSign());
    }

    /** Stop work from home, from the bind screen and from Settings. */
    @Test
    public void stopWorkFromHomeBindScreenAndSettings() throws Exception {
        String token = signIn("13800001101");
        SensorStandIn.Peripheral sensor = sensor("CGM-11", "00:11:22:AA:11:01");
        long initial = System.currentTimeMillis() - 60 * MINUTE;
        wear(token, "CGM-11", "00:11:22:AA:11:01", initial, 6f);
        MainActivity main = start(MainActivity.class, null);
        fast(sensor::isConnected);
        // Stop from home: one confirmation.
        main.findViewById(R.id.action_shut_down).performClick();
        confirm();
        assertStopped(token, sensor, main);

        // A wear whose sensor has not started yet: home opens the bind screen's check page.
        wear(token, "CGM-11", "00:11:22:AA:11:01", 0, null);
        switchTabs(main);
        Intent request = nextStarted(main);
        // Status 4 opens the bind screen's check page for a wear not yet started.
        assertEquals(4, request.getIntExtra("key_status", 0));
        BondDeviceActivity bond = start(BondDeviceActivity.class, request);
        fast(() -> page(bond) instanceof BondDeviceCheckFragment && sensor.isConnected());
        bond.findViewById(R.id.action_stop_icon).performClick();
        runFor(50);
        // Stopping from the bind screen takes two confirmations.
        confirm();
        confirm();
        fast(bond::isFinishing);
        // Robolectric does not return results by itself, so the bind screen's cancel is delivered
        // to home by hand.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertStopped(token, sensor, main);

        // initial + 1 gives a start time, and so a sign, that differs from the first wear of this
        // test.
        wear(token, "CGM-11", "00:11:22:AA:11:01", initial + 1, 6f);
        switchTabs(main);
        fast(sensor::isConnected);
        main.findViewById(R.id.tab_mine).performClick();
        runFor(50);
        main.findViewById(R.id.item_setting).performClick();
        SettingActivity settings = start(SettingActivity.class, nextStarted(main));
        settings.findViewById(R.id.action_finish).performClick();
        // Settings also asks twice before stopping.
        confirm();
        confirm();
        fast(settings::isFinishing);
        assertStopped(token, sensor, main);
        // After the stop, home's tab shows again and the mine tab is hidden.
        fast(() -> !main.getSupportFragmentManager().findFragmentByTag("fragment_tab_01").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("fragment_tab_04").isHidden());
    }

    /** Auto-connect stopped while its search runs: the search's end does not connect the sensor it found. */
    @Test
    public void stoppingAutoConnectDuringItsSearch() throws Exception {
        signIn("13800001103");
        SensorStandIn.Peripheral sensor = sensor("CGM-14", "00:11:22:AA:14:01");
        // Sign and current device are set locally, without a wear on the server, to reach
        // auto-connect directly.
        SharedPreference.getInstance().setSign("a20161CGM-14");
        CurrentDevice device = new CurrentDevice();
        device.setSign("a20161CGM-14");
        device.setDeviceName("CGM-14");
        CurrentDeviceManager.getInstance().setCurrentDevice(device);
        CurrentDeviceManager.getInstance().startAutoConnectDevice();
        fast(() -> BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING);
        CurrentDeviceManager.getInstance().stopAutoConnectDevice();
        // Auto-connect is stopped while the scan runs, and the scan must end.
        fast(() -> BleManager.getInstance().getScanSate() == BleScanState.STATE_IDLE);
        // Time for any late scan result to connect, which must not happen.
        runFor(300);
        assertFalse(sensor.isConnected());
    }

    /** A main screen closed (turned, left) keeps no prompt and no listener behind: later events reach only live screens. */
    @Test
    public void closedMainScreenLeavesNoPromptOrListener() throws Exception {
        String token = signIn("13800001104");
        sensor("CGM-14", "00:11:22:AA:14:01");
        wear(token, "CGM-14", "00:11:22:AA:14:01", System.currentTimeMillis() - 60 * MINUTE, 6f);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Bluetooth off makes home show a toast and an AlertDialog asking to turn it on.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        fast(() -> ShadowToast.getLatestToast() != null && visible(controller.get(), R.id.view_has_device));
        Dialog prompt = null;
        // The last showing AlertDialog in the list is taken as the prompt.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) prompt = shown;
        }
        assertEquals(app().getString(R.string.str_open_ble), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        controller.pause().stop().destroy();
        // Destroying the screen dismisses its prompt.
        assertFalse(prompt.isShowing());

        int toasts = ShadowToast.shownToastCount();
        // These events would toast and end work on a live home; the unchanged toast count and the
        // unended wear show the closed screen heard neither.
        RxBus.getDefault().post(new BleEvent(BleEvent.BLE_DISABLE));
        RxBus.getDefault().post(new FinishWorkEvent());
        runFor(1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(ended(token));
    }

    /** A wear ended on another phone: the next home check clears the sign and stops auto-connect. */
    @Test
    public void wearEndedElsewhereStopsAutoConnect() throws Exception {
        String token = signIn("13800001102");
        SensorStandIn.Peripheral sensor = sensor("CGM-12", "00:11:22:AA:12:01");
        String sign = wear(token, "CGM-12", "00:11:22:AA:12:01", System.currentTimeMillis() - 60 * MINUTE, 6f);
        MainActivity main = start(MainActivity.class, null);
        fast(sensor::isConnected);
        // The wear is ended on the server as another phone would end it.
        post("/app/monitor/unbindDevice", "token", token, "sign", sign, "deviceMac", "CGM-12", "endTime", String.valueOf(System.currentTimeMillis()));
        // The tab switch makes home check again, find no wear and stop.
        switchTabs(main);
        assertStopped(token, sensor, main);
    }

    /** A sensor that sends readings before it is started is already worn: the bind screen closes and asks for a reset. */
    @Test
    public void bindingAWorkingSensorAsksForReset() throws Exception {
        signIn("13800001002");
        SensorStandIn.Peripheral sensor = sensor("CGM-13", "00:11:22:AA:13:01");
        MainActivity main = start(MainActivity.class, null);
        runFor(1500);
        main.findViewById(R.id.action_add).performClick();
        BondDeviceActivity bond = start(BondDeviceActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        fast(() -> page(bond) instanceof BondDeviceSearchResultFragment);
        runFor(50);
        ((RecyclerView) bond.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.content).performClick();
        fast(sensor::isConnected);
        runFor(300);
        // A reading frame arrives before any start frame, so the sensor counts as already worn.
        sensor.emit(frame(4, 12, 400, 30));
        fast(bond::isFinishing);
        // Home then shows the fragment tagged initReStartDevice, which asks for a reset.
        fast(() -> main.getSupportFragmentManager().findFragmentByTag("initReStartDevice") != null);
        View prompt = main.getSupportFragmentManager().findFragmentByTag("initReStartDevice").getView();
        assertEquals(app().getString(R.string.device_working_plz_reset), ((TextView) prompt.findViewById(R.id.tv_msg)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Every activity opened here is added to started for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Sends count reading frames of this current (the last with this battery), lets the alert window pass. */
    private static String alert(TestScheduler clock, SensorStandIn.Peripheral sensor, int[] index, int count,
                                int current, int battery) throws Exception {
        // Replies are counted before sending, so waiting for count new ones proves each frame was
        // received and answered.
        int writes = sensor.getWrites().size();
        for (int i = 0; i < count; i++) {
            // The post-increment gives each frame a new index and leaves the next call to go on
            // from there. Only the last frame carries the given battery byte.
            sensor.emit(frame(4, index[0]++, current, i == count - 1 ? battery : 30));
            runFor(30);
        }
        fast(() -> sensor.getWrites().size() == writes + count);
        // Moving the clock six seconds closes the alert window, and runFor lets the prompt show.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        runFor(300);
        // null when no remind prompt shows. A prompt that shows is closed, so the next call starts
        // clean.
        String text = remindText();
        if (remindShowing() != null) {
            remindShowing().findViewById(R.id.iv_close).performClick();
        }
        return text;
    }

    /** Presses the positive button of the newest alert dialog showing; returns its message. */
    private static String confirm() {
        // Searches from the newest dialog back and acts on the first AlertDialog still showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                AlertDialog dialog = (AlertDialog) shown.get(i);
                String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Runs what the click posted before the test goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return message;
            }
        }
        throw new AssertionError("no dialog");
    }

    private static Dialog remindShowing() {
        // The latest dialog counts as a remind prompt only while it shows and holds tv_msg;
        // AlertDialogs have no tv_msg.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_msg) != null ? dialog : null;
    }

    private static String remindText() {
        Dialog dialog = remindShowing();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
    }

    /** The wear ended on the server, the sign cleared, the sensor let go and home without a device. */
    private static void assertStopped(String token, SensorStandIn.Peripheral sensor, MainActivity main) throws Exception {
        // Waits for all four conditions together, as they come about at different moments.
        fast(() -> ended(token) && !sensor.isConnected() && SharedPreference.getInstance().getSign().isEmpty()
                && visible(main, R.id.view_no_device));
        assertFalse(visible(main, R.id.view_has_device));
    }

    private static void switchTabs(MainActivity main) throws Exception {
        // Leaving the home tab and returning makes home check the server again.
        main.findViewById(R.id.tab_mine).performClick();
        runFor(50);
        main.findViewById(R.id.tab_cgm).performClick();
    }

    /** The next activity started, past the system's permission requests. */
    private static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // Intents without a component are skipped. The array lets the lambda hand back what it
        // read.
        fast(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    private static Fragment page(BondDeviceActivity bond) {
        // The bind screen shows its current step as the fragment in frame_content.
        return bond.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    private static List<String> rows(BondDeviceActivity bond) {
        List<String> rows = new ArrayList<>();
        RecyclerView recycler = bond.findViewById(R.id.recycler);
        // A missing recycler gives an empty list. Only laid-out children are read.
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            rows.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return rows;
    }

    private static byte[] concat(byte[]... parts) {
        // 62 bytes, zero after the parts; a zero length byte ends the structures. Parts longer
        // than 62 bytes in total make put throw BufferOverflowException.
        ByteBuffer all = ByteBuffer.allocate(62);        // a scan record, zero after its structures
        for (byte[] part : parts) {
            all.put(part);
        }
        return all.array();
    }

    private static List<String> list(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Like runUntil, but the main looper runs ten times faster than the clock (scans, polls, replies). */
    private static void fast(Callable<Boolean> done) throws Exception {
        // Fails after 30 seconds of wall time. Each pass sleeps 10 ms and idles the looper 100 ms,
        // so looper time runs about ten times faster.
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static SensorStandIn.Peripheral sensor(String name, String mac) {
        // Location is granted before the peripheral is added, as the bind screen requests it.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        return SensorStandIn.addPeripheral(name, mac, SERVICE, WRITE, NOTIFY);
    }

    /** A frame as the sensor sends it: header, command, [5..6] index, [7..8] current, [9] battery, CRC-8. */
    private static byte[] frame(int command, int index, int current, int battery) {
        // Eleven bytes: 0xA5 0x5A, command, two zero bytes, index and current each low byte first,
        // battery, CRC. For example, index 30 gives bytes 30, 0 and current 400 (0x190) gives
        // 0x90, 0x01.
        byte[] f = {(byte) 0xA5, 0x5A, (byte) command, 0, 0, (byte) index, (byte) (index >> 8),
                (byte) current, (byte) (current >> 8), (byte) battery, 0};
        // CRC-8 with polynomial 0x07 and start value 0, taken MSB first over the first ten bytes.
        // The & 0xFF keeps it to eight bits after each shift.
        int crc = 0;
        for (int i = 0; i < f.length - 1; i++) {
            crc ^= f[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = ((crc & 0x80) != 0 ? (crc << 1) ^ 0x07 : crc << 1) & 0xFF;
            }
        }
        f[f.length - 1] = (byte) crc;
        return f;
    }

    /**
     * A new user registered and logged in at the backend stand-in, the session stored as LoginActivity
     * does, on a phone with Bluetooth on.
     */
    private static String signIn(String phone) throws Exception {
        post("/app/monitorUser/getSmsCode", "phone", phone, "country", "86");
        // The SMS code comes from BackendServer, so registration needs no real message.
        post("/app/monitorUser/registerMonitor", "userName", phone, "password", "secret1",
                "code", BackendServer.smsCode(phone), "type", "1");
        String token = post("/app/login/monitor", "userName", phone, "password", "secret1")
                .getAsJsonObject("data").get("token").getAsString();
        // Stored where the app reads its session; Bluetooth is switched on for the test.
        SharedPreference.getInstance().setToken(token);
        SharedPreference.getInstance().setUserName(phone);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return token;
    }

    /** A wear registered at the stand-in (initial time 0: not started), with a reference at its start if given. */
    private static String wear(String token, String name, String mac, long initial, Float reference) throws Exception {
        // The wear starts a minute before initial, or before now when initial is 0.
        long start = (initial == 0 ? System.currentTimeMillis() : initial) - MINUTE;
        // The sign joins the name and the start time, so two wears of one name differ when their
        // start times differ.
        String sign = "a20161" + name + start;
        // initislizeTime is sent as given, so 0 marks a wear not yet started.
        post("/app/monitor/registerDevice", "token", token, "sign", sign, "deviceMac", mac, "deviceName", name,
                "startingTime", String.valueOf(start), "initislizeTime", String.valueOf(initial),
                "upperLimit", "11.1", "floorLimit", "3.5");
        if (reference != null) {
            // The reference reading is placed at the initial time.
            post("/app/monitor/uploadReferenceData", "token", token, "jsonStr",
                    "[{\"sign\":\"" + sign + "\",\"referenceTime\":" + initial + ",\"bgLevel\":" + reference + "}]");
        }
        return sign;
    }

    private static boolean ended(String token) throws Exception {
        // searchDevice leaves out data when the account has no current wear.
        return !post("/app/monitor/searchDevice", "token", token).has("data");
    }

    private static JsonObject post(String path, String... form) throws Exception {
        // form lists names and values in turn.
        return StandInAccount.postOk(backendUrl, path, form);
    }
}
