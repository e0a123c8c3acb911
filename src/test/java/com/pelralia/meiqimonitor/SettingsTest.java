/*
 * Exercises the remind range, remind settings and settings screens under Robolectric. Each test
 * signs up its own account at the BackendServer through StandInAccount and stores that session in
 * SharedPreference. Most tests then build a screen, drive it through the private helpers and check
 * the local database, preferences, toasts, dialogs and started intents. The click, pick, input and
 * choose helpers each idle the main looper after acting, so queued UI work has run before the next
 * step or assertion. Each test uses a different phone number, so the SwitchSetting rows it reads
 * belong to its own user. The version test changes server state and restores it in a finally
 * block.
 */
package com.pelralia.meiqimonitor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.mvp.model.AppLanguageUtils;
import com.pelralia.meiqimonitor.mvp.model.ConstantLanguages;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.ble.BleDataManager;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.SplashActivity;
import com.pelralia.meiqimonitor.ui.home.RemindRangeSettingActivity;
import com.pelralia.meiqimonitor.ui.mine.ChangePasswordActivity;
import com.pelralia.meiqimonitor.ui.mine.RemindSettingActivity;
import com.pelralia.meiqimonitor.ui.mine.SettingActivity;
import com.pelralia.meiqimonitor.ui.user.LoginActivity;
import com.pelralia.meiqimonitor.ui.widget.MineLayout;
import com.pelralia.xplan.http.data.CurrentDevice;
import com.pelralia.xplan.http.data.SwitchSetting;
import com.pelralia.xplan.picker.StringPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remind range, the remind settings and the settings screen. */
public class SettingsTest extends AppTestBase {

    /** From home, the pickers set the limits (an inverted pair is refused), save stores them and home shows them. */
    @Test
    public void remindRangeIsPickedSavedAndShownOnHome() throws Exception {
        String user = "13800000101";
        // The device is registered with the signed-up token and limits 11.1 and 3.5, which home
        // must show before the range is changed.
        registerDevice(signUp(user), "RANGE-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView range = main.findViewById(R.id.tv_bg_remind_on);
        // Polls for up to 10000 ms, since home only shows the limits once loaded, in lower - upper
        // order.
        runUntil(() -> range.getText().toString().endsWith("3.5 - 11.1"), 10000);

        range.performClick();
        ShadowLooper.idleMainLooper();
        // The click starts the range screen for a result; the same intent builds that screen here
        // and identifies the result delivered later.
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(RemindRangeSettingActivity.class, intent).setup().get();
        // Upper is set to 13.0 first, so picking 14.0 for the lower limit makes an inverted pair,
        // which is refused with a toast.
        click(screen, R.id.rl_upper);
        pick(13.0f);
        click(screen, R.id.rl_lower);
        pick(14.0f);
        assertEquals(app().getString(R.string.plz_check_input_lower), lastToast());
        // After the refusal the lower row is picked again, this time at 4.5, which lies below the
        // upper limit.
        click(screen, R.id.rl_lower);
        pick(4.5f);
        // The upper row shows one decimal followed by the mmol/L unit.
        assertEquals("13.0mmol/L", ((TextView) screen.findViewById(R.id.tv_upper)).getText().toString());
        click(screen, R.id.toolbar_right);

        SwitchSetting saved = DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(user);
        assertEquals(13.0f, saved.getUpperLimit(), 0.001f);
        assertEquals(4.5f, saved.getLowerLimit(), 0.001f);
        assertTrue(screen.isFinishing());
        // The finished range screen's result is handed to home by hand, and home must reload to
        // show the saved pair as "4.5 - 13.0".
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        runUntil(() -> range.getText().toString().endsWith("4.5 - 13.0"), 10000);
    }

    /** In mg/dl, values are checked and shown in mg/dl, stored in mmol/L, and the readings use the saved minutes and percent. */
    @Test
    public void remindSettingsAreCheckedInTheShownUnitSavedAndUsedByReadings() throws Exception {
        String user = "13800000102";
        signUp(user);
        // The unit is set before the screen is built, so it opens in mg/dl: the default upper 11.1
        // mmol/L shows as 11.1 × 18 = 199.8.
        SharedPreference.getInstance().setBgUnit("mg/dl");
        Activity screen = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
        assertEquals("199.8", content(screen, R.id.sugar_up_limit));

        // Five minutes is refused with the range toast, and the following 30 is accepted.
        input(screen, R.id.fix_minute, "5");
        assertEquals(app().getString(R.string.fix_date_range), lastToast());
        input(screen, R.id.fix_minute, "30");
        input(screen, R.id.fix_percent, "15");
        input(screen, R.id.sugar_up_limit, "180");
        input(screen, R.id.sugar_down_limit, "72");
        ((MineLayout) screen.findViewById(R.id.power_low_remind)).getCheckBox().performClick();
        // The field shows the entered mg/dl value, not its mmol/L conversion.
        assertEquals("180.0", content(screen, R.id.sugar_up_limit));
        shadowOf(screen).clickMenuItem(R.id.save);

        assertTrue(screen.isFinishing());
        SwitchSetting saved = DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(user);
        assertEquals(30, saved.getCorrectMinute());
        assertEquals(15, saved.getAdjustPercent());
        // Limits are stored converted: 180 / 18 = 10.0 and 72 / 18 = 4.0 mmol/L.
        assertEquals(10.0f, saved.getUpperLimit(), 0.001f);
        assertEquals(4.0f, saved.getLowerLimit(), 0.001f);
        assertFalse(saved.getElecQtySetting());

        // A reading between the warm-up (24 min / 3) and the correction end (30 min / 3) loses 15 % of its current.
        CurrentDevice device = new CurrentDevice();
        // The device is saved and its sign made current, with an initial time one hour back,
        // before the frame is parsed against it.
        device.setSign("REMIND-1");
        device.setInitialTime(System.currentTimeMillis() - 3600000L);
        DbUtil.getInstance().getCurrentDeviceModel().saveCurrentDevice(device);
        SharedPreference.getInstance().setSign("REMIND-1");
        byte[] frame = {0, 0, 4, 0, 0, 9, 0, (byte) 0xE8, 0x03, 30, 0};
        // The corrected current from the parsed frame is compared with a tolerance of 0.01.
        assertEquals(850f, BleDataManager.getInstance().saveRecordAdvance(frame).getBGElectric(), 0.01f);
    }

    /** Unit, customer service, change password, language (the next screens are wholly in it), log out back to login. */
    @Test
    public void settingsChangeUnitAndLanguageThenLogOut() throws Exception {
        signUp("13800000103");
        // The permission is granted first so the customer service row can start an ACTION_CALL
        // intent directly.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(screen, R.id.change_unit);
        // The second unit item is mg/dl; the choice goes straight to the preference and the row's
        // content.
        choose(1);
        assertEquals("mg/dl", SharedPreference.getInstance().getBgUnit());
        assertEquals("mg/dl", content(screen, R.id.change_unit));
        // A range screen built after the change reads the new unit, showing 11.1 mmol/L as
        // 199.8mg/dl.
        Activity range = Robolectric.buildActivity(RemindRangeSettingActivity.class).setup().get();
        assertEquals("199.8mg/dl", ((TextView) range.findViewById(R.id.tv_upper)).getText().toString());

        click(screen, R.id.business_cooperation);
        // getNextStartedActivity removes the intent it returns, so the next call sees the password
        // screen rather than the call.
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-555-0100", call.getDataString());
        click(screen, R.id.change_password);
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        click(screen, R.id.change_language);
        // The second language item switches the app and restarts it at the splash screen.
        choose(1);
        assertEquals(SplashActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // A settings screen built after the switch must resolve both its button and its row labels
        // in the new language.
        SettingActivity chinese = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("退出登录", ((Button) chinese.findViewById(R.id.log_out)).getText().toString());
        assertEquals("血糖单位", ((TextView) chinese.findViewById(R.id.change_unit).findViewById(R.id.mine_tag)).getText().toString());

        // Log out asks for confirmation first; only the positive button ends the session.
        click(chinese, R.id.log_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After confirming, the stored token is cleared and the started activities are checked in
        // order: splash first, then login.
        assertEquals("", SharedPreference.getInstance().getToken());
        nextActivity(SplashActivity.class);
        nextActivity(LoginActivity.class);
    }

    /** A screen Android brings back after the app's process ended is wholly in the language chosen before. */
    @Test
    public void chosenLanguageHoldsWhenTheAppStartsAgain() throws Exception {
        signUp("13800000106");
        // The language is set through AppLanguageUtils alone, without the settings screen, so a
        // freshly built screen must pick it up on its own.
        AppLanguageUtils.setAppLanguage(app(), ConstantLanguages.KOR);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("로그아웃", ((Button) screen.findViewById(R.id.log_out)).getText().toString());
        assertEquals("혈당 단위", ((TextView) screen.findViewById(R.id.change_unit).findViewById(R.id.mine_tag)).getText().toString());
    }

    /** The version check offers the upgrade only when the stand-in's version file is newer; closing the screen closes its dialogs. */
    @Test
    public void versionCheckOffersTheUpgradeOnlyWhenNewer() throws Exception {
        signUp("13800000104");
        // The controller is kept so the screen can be paused, stopped and destroyed later.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = controller.get();
        click(screen, R.id.about_software);
        // The server's version is not newer by default, so after 1500 ms no dialog has appeared.
        runFor(1500);
        assertNull(ShadowDialog.getLatestDialog());

        // Raising versionCode to 2 makes the server's version newer; the finally block sets it
        // back to 1 so later tests see the default.
        BackendServer.versionInfo().addProperty("versionCode", 2);
        try {
            click(screen, R.id.about_software);
            runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(app().getString(R.string.app_version_tips), message.getText().toString());
            Dialog version = ShadowDialog.getLatestDialog();
            // The log-out dialog opens over the version dialog, so both are showing at once.
            click(screen, R.id.log_out);
            Dialog logOut = ShadowDialog.getLatestDialog();
            assertTrue(version.isShowing() && logOut.isShowing());
            // Destroying the screen must dismiss both of its dialogs.
            controller.pause().stop().destroy();
            assertFalse(version.isShowing() || logOut.isShowing());
        } finally {
            BackendServer.versionInfo().addProperty("versionCode", 1);
        }
    }

    /** Settings loaded from the cloud keep the server's alert switches and times. */
    @Test
    public void settingsLoadedFromTheCloudKeepTheirSwitchesAndTimes() throws Exception {
        String user = "13800000105";
        String token = signUp(user);
        // The settings are uploaded through the server API before the app starts, so the app can
        // only get them by loading from the cloud.
        JsonObject cloud = new JsonObject();
        cloud.addProperty("upperLimit", 12.0f);
        cloud.addProperty("lowerLimit", 4.0f);
        cloud.addProperty("anomalySetting", false);
        cloud.addProperty("bgStartTime", "07:00");
        cloud.addProperty("bgEndTime", "21:00");
        StandInAccount.postOk(backendUrl, "/app/monitor/upload/registerDeviceSetting", "token", token, "jsonStr", cloud.toString());

        // Starting home triggers the load; the test polls until a row exists for the user.
        Robolectric.buildActivity(MainActivity.class).setup();
        runUntil(() -> DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(user) != null, 10000);
        SwitchSetting loaded = DbUtil.getInstance().getSwitchSettingModel().getSwitchSetting(user);
        assertEquals(12.0f, loaded.getUpperLimit(), 0.001f);
        assertFalse(loaded.getAnomalySetting());
        assertEquals("07:00", loaded.getBgStartTime());
        assertEquals("21:00", loaded.getBgEndTime());
    }

    // ---------------------------------------------------------------- helpers

    /** Registers an account at the stand-in and stores its session as the login screen does. */
    private static String signUp(String phone) throws Exception {
        // Registers without a real name, which post leaves out of the form, and returns the login
        // token.
        return StandInAccount.register(backendUrl, phone, null).signInApp().token;
    }

    /** A sensor worn for a day, past its warm-up, as the bind screen registers it. */
    private static void registerDevice(String token, String sign) throws Exception {
        // The start time is one day back and the initialisation time 86000000 ms back, 400 s after
        // the start.
        long now = System.currentTimeMillis();
        StandInAccount.postOk(backendUrl, "/app/monitor/registerDevice", "token", token, "sign", sign, "deviceMac", "00:11:22:AA:BB:01",
                "deviceName", "CGM-0001", "startingTime", String.valueOf(now - 86400000L), "initislizeTime", String.valueOf(now - 86000000L),
                "upperLimit", "11.1", "floorLimit", "3.5");
    }

    /**
     * Reads the text of the custom toast view's msg field; with no toast shown, getLatestToast
     * yields nothing to read.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(com.pelralia.xplan.common.R.id.msg)).getText().toString();
    }

    /**
     * Reads the content text inside a row, as opposed to its mine_tag label.
     */
    private static String content(Activity screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.mine_content)).getText().toString();
    }

    /** Turns the open value picker to this value and confirms. */
    private static void pick(float value) {
        // The position is round(value × 10) − 40, so 13.0 gives 90 and 4.5 gives 5.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((StringPicker) picker.findViewById(com.pelralia.xplan.picker.R.id.picker)).setSelectedItemPosition(Math.round(value * 10) - 40);
        picker.findViewById(com.pelralia.xplan.picker.R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a view as a tap does, then lets the main looper run (the click listeners ignore a second tap until then). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens a row's input dialog, types the text and confirms. */
    private static void input(Activity screen, int row, String text) {
        // The click opens the row's dialog fragment, which is then found by its "inputDialog" tag.
        click(screen, row);
        Dialog dialog = ((DialogFragment) ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("inputDialog")).getDialog();
        ((EditText) dialog.findViewById(com.pelralia.xplan.common.R.id.input)).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks an item of the open single-choice dialog. */
    private static void choose(int position) {
        // The item view comes from the list's adapter, so the click goes through the dialog's own
        // item listener.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }
}
