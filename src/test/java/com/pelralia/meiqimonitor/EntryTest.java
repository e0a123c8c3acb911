/*
 * Drives the wearer's entry screens under Robolectric against the local backend. Each test
 * registers a user and a wear with raw posts, signs in through SharedPreference, and taps from
 * MainActivity into the event lists, the add screens, the detail or the reference screen. The
 * fields sign and token are set by wearer and used by event and serverEvents, so wearer runs first
 * in each test. Results are checked in three places: the rows a list shows, the rows DbUtil's
 * models hold, and what the server returns. Add screens hand their result back to the list by hand
 * through save.
 */
package com.pelralia.meiqimonitor;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.data.def.BGUnit;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.home.AddDietActivity;
import com.pelralia.meiqimonitor.ui.home.AddExerciseActivity;
import com.pelralia.meiqimonitor.ui.home.AddPharmacyActivity;
import com.pelralia.meiqimonitor.ui.home.CGMDetailActivity;
import com.pelralia.meiqimonitor.ui.home.MarkerActivity;
import com.pelralia.meiqimonitor.ui.home.ReferenceActivity;
import com.pelralia.xplan.http.data.Marker;
import com.pelralia.xplan.http.data.Reference;
import com.pelralia.xplan.picker.api.WheelDateTimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding an event, the event list of each type and the fingerstick reference: what the wearer enters. */
public class EntryTest extends AppTestBase {

    /**
     * Wear id and token of the user made by the last wearer call.
     */
    private String sign;
    private String token;

    /** An event added with the picker is stored with its type and sign, listed, shown in the detail and synced. */
    @Test
    public void addedEventIsStoredListedShownInTheDetailAndSynced() throws Exception {
        MainActivity main = wearer("13800000014");
        Calendar picked = Calendar.getInstance();
        // Yesterday, except on the first day of the year, where it is tomorrow so the date stays
        // in the year the wheel is set to.
        picked.add(Calendar.DAY_OF_MONTH, picked.get(Calendar.DAY_OF_YEAR) > 1 ? -1 : 1);
        picked.set(Calendar.HOUR_OF_DAY, 18);
        picked.set(Calendar.MINUTE, 30);
        // Seconds and milliseconds are cleared so that the stored time can equal
        // picked.getTimeInMillis() exactly.
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);

        MarkerActivity exercises = openList(main, R.id.action_exercise);
        AddExerciseActivity exercise = add(exercises, AddExerciseActivity.class);
        type(exercise, R.id.et_name, "swim");
        type(exercise, R.id.et_value, "45");
        type(exercise, R.id.et_desc, "pool");
        tap(exercise.findViewById(R.id.rl_time));
        WheelDateTimePicker wheel = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wheel_date);
        // The wheel takes a 1-based month while Calendar's is 0-based, hence the +1.
        wheel.setSelectedMonth(picked.get(Calendar.MONTH) + 1);
        wheel.setSelectedYear(picked.get(Calendar.YEAR));
        wheel.setSelectedDay(picked.get(Calendar.DAY_OF_MONTH));
        wheel.setSelectedHour(18);
        wheel.setSelectedMin(30);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(picked.getTime()), text(exercise, R.id.tv_date));
        // save hands the result back to the list, which then reloads; the row appears once that
        // finishes.
        save(exercises, exercise);
        runUntil(() -> rows(exercises).contains("swim"), 5000);

        // the count left empty is stored as 0
        MarkerActivity medications = openList(main, R.id.action_medication);
        AddPharmacyActivity medication = add(medications, AddPharmacyActivity.class);
        type(medication, R.id.et_name, "insulin");
        type(medication, R.id.et_value, "");
        save(medications, medication);
        runUntil(() -> rows(medications).contains("insulin"), 5000);

        List<Marker> stored = DbUtil.getInstance().getMarkerModel().findMarkerBySignAsc(sign);
        // The exercise list stores type 20 and the medication list type 18. The test expects the
        // swim first and the insulin second in this ascending lookup.
        assertEquals(2, stored.size());
        Marker swim = stored.get(0);
        assertEquals(Arrays.asList(20, "swim", 45, "pool", picked.getTimeInMillis(), sign),
                Arrays.asList(swim.getMarkerType(), swim.getMarkerName(), swim.getMarkerCount(), swim.getMarkerDesc(), swim.getMarkerTime(), swim.getSign()));
        assertEquals(Arrays.asList(18, "insulin", 0, sign),
                Arrays.asList(stored.get(1).getMarkerType(), stored.get(1).getMarkerName(), stored.get(1).getMarkerCount(), stored.get(1).getSign()));

        // the cloud sync (every 30 s from the main screen) sends both to the server
        JsonArray[] atServer = new JsonArray[1];
        // Polls the server's event list for up to 45 s, longer than the 30 s sync period, keeping
        // the array so its first entry can be checked.
        runUntil(() -> (atServer[0] = serverEvents()).size() == 2, 45000);
        JsonObject synced = atServer[0].get(0).getAsJsonObject();
        assertEquals(Arrays.asList("swim", 20, 45, picked.getTimeInMillis()), Arrays.asList(synced.get("markerName").getAsString(),
                synced.get("markerType").getAsInt(), synced.get("markerCount").getAsInt(), synced.get("time").getAsLong()));

        while (shadowOf(app()).getNextStartedActivity() != null) ;
        tap(main.findViewById(R.id.action_data));
        CGMDetailActivity detail = nextActivity(CGMDetailActivity.class);
        // The detail's list must show both new events alongside its other rows.
        runUntil(() -> rows(detail.findViewById(R.id.recycler)).containsAll(Arrays.asList("swim", "insulin")), 10000);
    }

    /**
     * Each type's list holds that type's events from the server and the phone, by day, newest first; an event
     * added from the list shows on return; two events of different types at one time both stay, and loading again
     * stores nothing twice.
     */
    @Test
    public void eachTypeListsItsEventsByDayNewestFirstAndAnAddedOneShowsOnReturn() throws Exception {
        MainActivity main = wearer("13800000015");
        // Five uploaded events: type 19 shows in the diet list, 20 in exercise and 18 in
        // medication, as the asserts below check. rice and walk share one time with different
        // types.
        long at = System.currentTimeMillis() - 2 * 3_600_000L;
        long dayBefore = at - 86_400_000L;
        post("/app/monitor/uploadSignInfo", "token", token, "jsonStr", "[" + event(dayBefore, 19, "bread")
                + "," + event(at, 19, "rice") + "," + event(at, 20, "walk") + "," + event(at - 1_800_000L, 19, "tea")
                + "," + event(dayBefore + 3_600_000L, 18, "pill") + "]");

        MarkerActivity diets = openList(main, R.id.action_diet);
        assertEquals(app().getString(R.string.diet), text(diets, R.id.toolbar_title));
        runUntil(() -> !rows(diets).isEmpty(), 5000);
        // byDay builds the expected rows from the same times, so a day boundary between the events
        // only adds a date row on both sides.
        assertEquals(byDay(at, "rice", at - 1_800_000L, "tea", dayBefore, "bread"), rows(diets));
        MarkerActivity exercises = openList(main, R.id.action_exercise);
        assertEquals(app().getString(R.string.exercise), text(exercises, R.id.toolbar_title));
        runUntil(() -> !rows(exercises).isEmpty(), 5000);
        assertEquals(byDay(at, "walk"), rows(exercises));
        MarkerActivity medications = openList(main, R.id.action_medication);
        assertEquals(app().getString(R.string.pharmacy), text(medications, R.id.toolbar_title));
        runUntil(() -> !rows(medications).isEmpty(), 5000);
        assertEquals(byDay(dayBefore + 3_600_000L, "pill"), rows(medications));

        AddDietActivity diet = add(diets, AddDietActivity.class);
        type(diet, R.id.et_name, "soup");
        type(diet, R.id.et_value, "1");
        // added is read just before saving and stands for the new event's time in the expected
        // rows, where it is the newest.
        long added = System.currentTimeMillis();
        save(diets, diet);
        List<String> expected = byDay(added, "soup", at, "rice", at - 1_800_000L, "tea", dayBefore, "bread");
        runUntil(() -> rows(diets).equals(expected), 5000);

        MarkerActivity again = openList(main, R.id.action_diet);
        runUntil(() -> !rows(again).isEmpty(), 5000);
        // Reopening loads from the server and the phone again. The six stored events, five
        // uploaded plus soup, show that nothing was stored twice.
        assertEquals(expected, rows(again));
        assertEquals(6, DbUtil.getInstance().getMarkerModel().findMarkerBySignDesc(sign).size());
    }

    /** Inside 3-20 mmol/L stored at once, 1-3 and 20-40 after a confirm, outside refused; mg/dl converted; stored in mmol/L. */
    @Test
    public void referenceIsCheckedAgainstTheRangesAndStoredInMmol() throws Exception {
        MainActivity main = wearer("13800000016");
        // 5.6 lies inside 3-20, so the screen saves and closes at once with no dialog.
        assertTrue(reference(main, "5.6").isFinishing());
        ReferenceActivity low = reference(main, "2.5");
        // 2.5 is in the 1-3 band, so a confirm dialog ending in the value and unit appears; the
        // positive button saves and closes.
        confirm("2.5mmol/L?", AlertDialog.BUTTON_POSITIVE);
        assertTrue(low.isFinishing());
        ReferenceActivity high = reference(main, "25");
        // The negative button keeps the screen open and stores nothing, which is why 25 is missing
        // from the stored list.
        confirm("25.0mmol/L?", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(high.isFinishing());
        ReferenceActivity refused = reference(main, "45");
        // 45 is outside 1-40, so the toast shows the allowed range and nothing is stored.
        assertEquals("1-40", toast());
        type(refused, R.id.et_reference, "12.34");
        tap(refused.findViewById(R.id.action_confirm));
        // Two decimals get their own toast, and the screen stays open.
        assertEquals(app().getString(R.string.input_only_one_decimal), toast());
        assertFalse(refused.isFinishing());

        // In mg/dl the ranges scale by 18. 100 is 5.556 mmol/L, inside the range, and 40 is 2.222,
        // in the low band. 800 is above 720 (40 × 18) and is refused.
        SharedPreference.getInstance().setBgUnit(BGUnit.DL);
        ReferenceActivity dl = reference(main, "100");
        assertEquals("mg/dl", text(dl, R.id.tv_unit));
        assertTrue(dl.isFinishing());
        ReferenceActivity lowDl = reference(main, "40");
        confirm("40.0mg/dl?", AlertDialog.BUTTON_POSITIVE);
        assertTrue(lowDl.isFinishing());
        assertFalse(reference(main, "800").isFinishing());
        assertEquals("18.0-720.0", toast());

        // The lookup returns newest first, so the two mg/dl entries come before the two mmol/L
        // ones.
        List<Reference> stored = DbUtil.getInstance().getReferenceModel().findReferenceBySignDesc(sign);
        List<Float> values = new ArrayList<>();
        for (Reference r : stored) {
            // Rounded to three decimals so converted values compare exactly: 40/18 = 2.2222 gives
            // 2.222.
            values.add(Math.round(r.getReference() * 1000) / 1000f);
        }
        assertEquals(Arrays.asList(2.222f, 5.556f, 2.5f, 5.6f), values);
    }

    // ------------------------------------------------------------------ helpers

    /** A new user with a wear registered at the stand-in, signed in, on the home tab with the device shown. */
    private MainActivity wearer(String phone) throws Exception {
        post("/app/monitorUser/getSmsCode", "phone", phone, "country", "86");
        post("/app/monitorUser/registerMonitor", "userName", phone, "password", "secret12", "code", BackendServer.smsCode(phone),
                "type", "1", "realName", "Wearer");
        token = post("/app/login/monitor", "userName", phone, "password", "secret12").getAsJsonObject("data").get("token").getAsString();
        sign = "SIGN-" + phone;
        // Unlike the detail tests, no readings are uploaded; the home tab needs only the
        // registered wear.
        long start = System.currentTimeMillis() - 3_600_000L;
        post("/app/monitor/registerDevice", "token", token, "sign", sign, "deviceMac", "00:11:22:AA:BB:14", "deviceName", "CGM-0014",
                "startingTime", "" + start, "initislizeTime", "" + (start + 60_000L), "upperLimit", "11.1", "floorLimit", "3.5");
        SharedPreference.getInstance().setToken(token);
        SharedPreference.getInstance().setUserName(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runUntil(() -> main.findViewById(R.id.view_has_device).getVisibility() == View.VISIBLE, 10000);
        return main;
    }

    private MarkerActivity openList(MainActivity main, int button) throws Exception {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        tap(main.findViewById(button));
        return nextActivity(MarkerActivity.class);
    }

    /**
     * Drained first so nextActivity returns the add screen that the list's add menu item opens.
     */
    private <T extends Activity> T add(MarkerActivity list, Class<T> screen) throws Exception {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        shadowOf(list).clickMenuItem(R.id.add);
        return nextActivity(screen);
    }

    /** Saves the add screen and hands its result back to the list, as Android does when it closes. */
    private static void save(MarkerActivity list, Activity add) {
        tap(add.findViewById(R.id.toolbar_right));
        assertTrue(add.isFinishing());
        // Robolectric does not deliver a result when an activity finishes, so the finished
        // screen's starting intent and result code go to the list's onActivityResult with no data.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
    }

    private ReferenceActivity reference(MainActivity main, String value) throws Exception {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        tap(main.findViewById(R.id.action_reference));
        ReferenceActivity screen = nextActivity(ReferenceActivity.class);
        type(screen, R.id.et_reference, value);
        tap(screen.findViewById(R.id.action_confirm));
        return screen;
    }

    /**
     * The message must start with the confirm-setting-reference text and end with the value and
     * unit, for example "2.5mmol/L?".
     */
    private static void confirm(String endOfMessage, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith(app().getString(R.string.confirm_setting_reference)) && message.endsWith(endOfMessage));
        tap(dialog.getButton(button));
    }

    /**
     * The toast has a custom view, so its text is read from the msg view; a missing toast fails
     * the test.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        assertFalse(toast == null);
        return ((TextView) toast.getView().findViewById(com.pelralia.xplan.common.R.id.msg)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(MarkerActivity list) {
        return rows(list.findViewById(R.id.recycler));
    }

    /** Rows for (time, name) pairs: days newest first, each day's date then its events newest first. */
    private static List<String> byDay(Object... timesAndNames) {
        // Keyed by time, so two pairs with equal times would overwrite each other; callers pass
        // distinct times.
        TreeMap<Long, String> events = new TreeMap<>();
        for (int i = 0; i < timesAndNames.length; i += 2) {
            events.put((Long) timesAndNames[i], (String) timesAndNames[i + 1]);
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        List<String> rows = new ArrayList<>();
        for (Long time : events.descendingKeySet()) {
            String date = day.format(new Date(time));
            // A date row is added once, before that day's first event, and keys run newest first.
            // For example, at, at minus 30 minutes and dayBefore give date(at), rice, tea,
            // date(dayBefore), bread when the first two fall on one day.
            if (!rows.contains(date)) rows.add(date);
            rows.add(events.get(time));
        }
        return rows;
    }

    /**
     * markerCount is 1 and markerDesc empty for every event built here.
     */
    private String event(long time, int type, String name) {
        return "{\"sign\":\"" + sign + "\",\"time\":" + time + ",\"markerType\":" + type + ",\"markerName\":\"" + name
                + "\",\"markerCount\":1,\"markerDesc\":\"\"}";
    }

    /**
     * Reads this sign's events from the data array of the server's reply.
     */
    private JsonArray serverEvents() throws Exception {
        return post("/app/monitor/signInfoList", "token", token, "sign", sign, "time", "0").getAsJsonArray("data");
    }

    private static JsonObject post(String path, String... form) throws Exception {
        return StandInAccount.postOk(backendUrl, path, form);
    }
}
