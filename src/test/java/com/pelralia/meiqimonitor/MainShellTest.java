/*
 * Drives the main screen and the upload manager against the backend at backendUrl, then checks
 * both the server and the local database. Each test signs up a fresh account through signUp and
 * stores local rows through DbUtil. It then starts the sync, either by building MainActivity or by
 * calling UploadManager.checkCurrentDevice, and reads the server back through get, which goes
 * through call. The timed sync tests route RxJava's computation scheduler to a TestScheduler, so
 * advanceTimeBy fires the upload rounds. They reset that handler in a finally block so later code
 * gets the real scheduler.
 */
package com.pelralia.meiqimonitor;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.CommonConvert;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.UploadManager;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.xplan.http.data.BloodGlucose;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.Reference;
import com.pelralia.xplan.http.data.SwitchSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell, the cloud sync and the push alias. */
public class MainShellTest extends AppTestBase {

    /**
     * Tab buttons in the order of the fragment tags fragment_tab_01 to fragment_tab_04: index i
     * here matches tag suffix i + 1 and LABELS[i].
     */
    private static final int[] TABS = {R.id.tab_cgm, R.id.tab_wearing_record, R.id.tab_tang_home, R.id.tab_mine};
    /**
     * The label inside each tab button; its selected state must follow the shown tab.
     */
    private static final int[] LABELS = {R.id.tv_tab_cgm, R.id.tv_tab_wearing_record, R.id.tv_tab_tang_home, R.id.tv_tab_mine};

    /** The tabs switch with their backgrounds and keep their screens; the shell starts the cloud sync. */
    @Test
    public void tabsSwitchAndKeepTheirStateAndTheShellStartsTheSync() throws Exception {
        String user = "13800000201";
        String token = signUp(user);
        // The setting carries an upper limit of 12.5 instead of the default, so the final server
        // read proves this exact row was uploaded.
        SwitchSetting setting = CommonConvert.createDefaultSwitchSetting();
        setting.setUpperLimit(12.5f);
        DbUtil.getInstance().getSwitchSettingModel().save(setting, user);

        // Done before the activity is built, so any upload seen later comes from this start.
        stopLeftoverSync();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager manager = main.getSupportFragmentManager();
        // Views captured once at start; the loop then uses assertSame to show that switching never
        // recreates a tab's view.
        View[] screens = new View[4];
        for (int i = 0; i < 4; i++) {
            screens[i] = manager.findFragmentByTag("fragment_tab_0" + (i + 1)).getView();
        }
        // Visits tabs 1, 2, 3 and back to 0, so each tab is shown once and the first is shown
        // again after being hidden.
        for (int shown : new int[]{1, 2, 3, 0}) {
            main.findViewById(TABS[shown]).performClick();
            // Lets the fragment transaction posted by the click run before the hidden states are
            // read.
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < 4; i++) {
                Fragment tab = manager.findFragmentByTag("fragment_tab_0" + (i + 1));
                assertEquals(i != shown, tab.isHidden());
                assertSame(screens[i], tab.getView());
                assertEquals(i == shown, main.findViewById(LABELS[i]).isSelected());
            }
            Drawable background = main.findViewById(R.id.rl_bg).getBackground();
            boolean white = background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == Color.WHITE;
            // Only tabs 1 and 2 (wearing record and tang home) put a plain white ColorDrawable on
            // rl_bg; tabs 0 and 3 must not.
            assertEquals(shown == 1 || shown == 2, white);
        }
        TextView label = main.findViewById(R.id.tv_tab_cgm);        // a label with a line break keeps its size
        float size = label.getTextSize();
        label.setText("Home\nnow");
        for (int i = 0; i < 100; i++) {                              // bounded: a label that never fits relayouts endlessly
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Equal within 0.01 means the two-line text did not shrink the font.
        assertEquals(size, label.getTextSize(), 0.01f);

        // The sync runs on real time here, so the server is polled until the setting appears; get
        // returns null while the reply has no data.
        runUntil(() -> get("/app/monitor/getRegisterDeviceSetting", token, "") != null, 40000);
        assertEquals(12.5f, get("/app/monitor/getRegisterDeviceSetting", token, "").getAsJsonObject().get("upperLimit").getAsFloat(), 0.001f);
        // The upload also sets the local row's sync flag.
        assertTrue(DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(user).getSync());
    }

    /** 5 s after the start, then every 30 s, the unsynced rows reach the stand-in (readings 20 a round) and are marked synced. */
    @Test
    public void syncSendsEveryKindOfUnsyncedRowAndMarksThemSynced() throws Exception {
        String user = "13800000202";
        String token = signUp(user);
        // storeWear leaves every row unsynced; registering the device at the server and then
        // renaming it locally gives the device row a change to send.
        CurrentDevice device = storeWear("SYNC-1");
        registerDevice(token, device);
        device.setDeviceName("CGM-0002 renamed");
        DbUtil.getInstance().getCurrentDeviceModel().saveCurrentDevice(device);
        // Gives the setting round a row to upload, checked at the end through getSync.
        DbUtil.getInstance().getSwitchSettingModel().save(CommonConvert.createDefaultSwitchSetting(), user);

        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler lookup now returns this clock, so the sync timer moves only
        // through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            UploadManager.getInstance().checkCurrentDevice();
            // At 4 s the first round has not fired; one more second reaches the 5 s start.
            clock.advanceTimeBy(4, TimeUnit.SECONDS);
            assertEquals(0, readings(token, "SYNC-1").size());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // The first round sends 20 of the 25 stored readings.
            assertEquals(20, readings(token, "SYNC-1").size());
            // References and markers (signInfoList) go up in full in the same round: 2 of each.
            assertEquals(2, get("/app/monitor/referenceDataList", token, "&sign=SYNC-1&referenceTime=0").getAsJsonArray().size());
            assertEquals(2, get("/app/monitor/signInfoList", token, "&sign=SYNC-1&time=0").getAsJsonArray().size());
            assertNotNull(get("/app/monitor/getRegisterDeviceSetting", token, ""));
            JsonObject server = get("/app/monitor/searchDevice", token, "").getAsJsonObject();
            assertEquals("CGM-0002 renamed", server.get("deviceName").getAsString());
            // The server keeps the MAC from registration and the name from the local rename.
            assertEquals("00:11:22:AA:BB:02", server.get("deviceMac").getAsString());

            // The next round, at 35 s, sends the remaining 5 readings, so the server holds 25.
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            JsonArray readings = readings(token, "SYNC-1");
            assertEquals(25, readings.size());
            // Reading 25 was stored with bytes {1, 2, 25}; the server lists them as
            // space-separated hex, and 25 is 0x19.
            assertEquals("01 02 19", readings.get(24).getAsJsonObject().get("bytes").getAsString().trim());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        // After the rounds, no row of any kind is left to upload on the phone.
        assertTrue(DbUtil.getInstance().getCurrentDeviceModel().getDevice("SYNC-1").getSync());
        assertTrue(DbUtil.getInstance().getReferenceModel().getToUploadReferenceList("SYNC-1").isEmpty());
        assertTrue(DbUtil.getInstance().getMarkerModel().getToUploadMarkerList("SYNC-1").isEmpty());
        assertTrue(DbUtil.getInstance().getBloodGlucoseModel().getToUploadBloodGlucoseList("SYNC-1").isEmpty());
        assertTrue(DbUtil.getInstance().getBloodGlucoseModel().getToUploadOriginalBloodGlucoseList("SYNC-1").isEmpty());
        assertTrue(DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(user).getSync());
    }

    /** A failing request leaves its rows for the next round; with the cloud switch off nothing is sent. */
    @Test
    public void syncRetriesFailedRowsAndSendsNothingWhenSwitchedOff() throws Exception {
        String user = "13800000203";
        String token = signUp(user);
        // Stored on the phone but not yet registered at the server, so the first device upload
        // fails.
        CurrentDevice device = storeWear("SYNC-2");
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            UploadManager.getInstance().checkCurrentDevice();
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            // The round at 5 s failed, so the device row stays unsynced.
            assertFalse(DbUtil.getInstance().getCurrentDeviceModel().getDevice("SYNC-2").getSync());
            // Registered only now; the next round, at 35 s, retries the same row and succeeds.
            registerDevice(token, device);
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            assertTrue(DbUtil.getInstance().getCurrentDeviceModel().getDevice("SYNC-2").getSync());

            SwitchSetting off = CommonConvert.createDefaultSwitchSetting();
            off.setCloudSetting(false);
            // With the cloud setting off, a third reference is stored 3 h into the wear, so the
            // switched-off round has one new row it could send.
            DbUtil.getInstance().getSwitchSettingModel().save(off, user);
            DbUtil.getInstance().getReferenceModel().saveReference(reference("SYNC-2", device.getStartTime() + 3 * 3600000L));
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        // The server still has 2 references, the third stays queued on the phone, and the off
        // setting itself was not uploaded either.
        assertEquals(2, get("/app/monitor/referenceDataList", token, "&sign=SYNC-2&referenceTime=0").getAsJsonArray().size());
        assertEquals(1, DbUtil.getInstance().getReferenceModel().getToUploadReferenceList("SYNC-2").size());
        assertTrue(get("/app/monitor/getRegisterDeviceSetting", token, "") == null);
    }

    /** After the start, push runs again and its alias is the user name. */
    @Test
    public void pushAliasIsTheUserNameAfterStart() throws Exception {
        signUp("13800000204");
        // Stopped first, so the later isPushStopped being false shows that the main screen's start
        // resumed push.
        JPushInterface.stopPush(app());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The alias must equal the signed-up phone number, which is the user name here.
        runUntil(() -> "13800000204".equals(JPushInterface.getAlias(app())), 10000);
        assertFalse(JPushInterface.isPushStopped(app()));
    }

    // ---------------------------------------------------------------- helpers

    /** Stops a sync timer an earlier test's main screen left running, so only this test's start can sync. */
    private static void stopLeftoverSync() {
        // A fresh TestScheduler that is never advanced, so the timer that checkCurrentDevice
        // restarts here never fires.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        try {
            UploadManager.getInstance().checkCurrentDevice();
        } finally {
            // Reset even if the call throws, so later code gets RxJava's own computation
            // scheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** A day's wear stored as the phone holds it, nothing synced: the device, 2 references, 2 events and 25 readings. */
    private static CurrentDevice storeWear(String sign) {
        // The wear starts a day ago (86400000 ms), and its initial time is 24 minutes later
        // (1440000 ms).
        long start = System.currentTimeMillis() - 86400000L;
        CurrentDevice device = new CurrentDevice();
        device.setSign(sign);
        device.setDeviceMac("00:11:22:AA:BB:02");
        device.setDeviceName("CGM-0002");
        device.setUserName(SharedPreference.getInstance().getUserName());
        device.setStartTime(start);
        device.setInitialTime(start + 1440000L);
        device.setUpperLimit(11.1f);
        device.setFloorLimit(3.5f);
        device.setSync(false);
        DbUtil.getInstance().getCurrentDeviceModel().saveCurrentDevice(device);
        // The sign becomes the current one in preferences as well as in the device row.
        SharedPreference.getInstance().setSign(sign);
        // References at 1 h and 2 h after the start; markers at 2 h and 4 h with types 19 and 20
        // and counts 1 and 2.
        for (int i = 1; i <= 2; i++) {
            DbUtil.getInstance().getReferenceModel().saveReference(reference(sign, start + i * 3600000L));
            Marker marker = new Marker();
            marker.setSign(sign);
            marker.setMarkerTime(start + i * 7200000L);
            marker.setMarkerType(18 + i);
            marker.setMarkerName("item " + i);
            marker.setMarkerDesc("note " + i);
            marker.setMarkerCount(i);
            DbUtil.getInstance().getMarkerModel().saveMarker(marker);
        }
        // Readings every 3 minutes (180000 ms) with indices 1 to 25, values 5.1 up to 7.5 and
        // bytes {1, 2, i}; the sync test reads the bytes back for i = 25.
        for (int i = 1; i <= 25; i++) {
            BloodGlucose reading = new BloodGlucose();
            reading.setSign(sign);
            reading.setIndex(i);
            reading.setTime(start + i * 180000L);
            reading.setBGValue(5 + i / 10f);
            reading.setBGBytes(new byte[]{1, 2, (byte) i});
            DbUtil.getInstance().getBloodGlucoseModel().saveBloodGlucose(reading);
        }
        return device;
    }

    /**
     * A reference row with value 6.2 for the given sign and time, used by storeWear and by the
     * switched-off round.
     */
    private static Reference reference(String sign, long time) {
        Reference reference = new Reference();
        reference.setSign(sign);
        reference.setTime(time);
        reference.setReference(6.2f);
        return reference;
    }

    /**
     * Sends a GET to backendUrl + path + "?" + query and parses the body as a JSON object. It
     * fails the test, with the whole reply as the message, unless the code is 1000. The
     * try-with-resources closes the stream.
     */
    private static JsonObject call(String path, String query) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl + path + "?" + query).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(reply.toString(), 1000, reply.get("code").getAsInt());
            return reply;
        }
    }

    /** The data the stand-in lists back for this account, or null. */
    private static JsonElement get(String path, String token, String query) throws Exception {
        // The token comes first, so the caller's query must start with "&" or be empty; Gson's get
        // gives null when the reply has no data member.
        return call(path, "token=" + token + query).get("data");
    }

    private static JsonArray readings(String token, String sign) throws Exception {
        // Readings uploaded for one sign, asked for from bgTime 0.
        return get("/app/monitor/calculationDataList", token, "&sign=" + sign + "&bgTime=0").getAsJsonArray();
    }

    /** Registers an account at the stand-in and stores its session as the login screen does. */
    private static String signUp(String phone) throws Exception {
        // Returns the signed-in session's token, which get and registerDevice send.
        return StandInAccount.register(backendUrl, phone, null).signInApp().token;
    }

    /** The bind screen's registration of this device at the stand-in. */
    private static void registerDevice(String token, CurrentDevice device) throws Exception {
        // Sends the fixed name CGM-0002 and the limits 11.1 and 3.5 that storeWear sets, so the
        // server starts with the phone's values; the later local rename is then the only
        // difference the sync must carry.
        call("/app/monitor/registerDevice", "token=" + token + "&sign=" + device.getSign() + "&deviceMac=" + device.getDeviceMac()
                + "&deviceName=CGM-0002&startingTime=" + device.getStartTime() + "&initislizeTime=" + device.getInitialTime()
                + "&upperLimit=11.1&floorLimit=3.5");
    }
}
