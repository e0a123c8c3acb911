/*
 * Drives the login, registration, forgotten-password, WeChat sign-in, password-change and
 * expired-token flows through the real activities, pumping the main looper with AppTestBase's
 * runUntil and runFor while requests finish in the background. Accounts are mostly set up and
 * checked straight over the backend's HTTP endpoints (register, logIn, session, userInfo), so each
 * screen starts from a known server state and its effect is proven on the server, not only on
 * screen. Tests that watch the SMS countdown swap RxJava's computation scheduler for a
 * TestScheduler and restore it in finally, since that hook is global. WeChat's reply is simulated
 * by sending a SendAuth.Resp through the WeChat SDK from a context that claims WeChat's package,
 * which the app receives in WXEntryActivity.
 */
package com.pelralia.meiqimonitor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.mvp.contract.RegisterContract;
import com.pelralia.meiqimonitor.mvp.presenter.RegisterPresenter;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.SplashActivity;
import com.pelralia.meiqimonitor.ui.mine.ChangePasswordActivity;
import com.pelralia.meiqimonitor.ui.user.LoginActivity;
import com.pelralia.meiqimonitor.ui.user.RegisterActivity;
import com.pelralia.meiqimonitor.wxapi.WXEntryActivity;
import com.pelralia.meiqimonitor.wxapi.WeChartService;
import com.pelralia.meiqimonitor.wxapi.WxHelper;
import com.pelralia.xplan.common.util.StringUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.Maybe;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.ResponseBody;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens against the backend stand-in. */
public class AccountTest extends AppTestBase {

    /** A wrong password shows the server's message and stays; the right one stores the token and opens Main. */
    @Test
    public void logInStoresTokenAndOpensMain() throws Exception {
        // Two accounts make the first password real yet wrong for the second phone, so the refusal
        // comes from the password check on a known user.
        register("13800000021", "first-pw");
        register("13800000022", "second-pw");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000022");
        type(login, R.id.et_password, "first-pw");
        // toastAfterClick counts toasts before the click and then waits up to 10 s for a new one,
        // so the text is read only after the login reply has arrived.
        assertEquals("wrong password", toastAfterClick(login, R.id.action_login));
        assertFalse(login.isFinishing());
        // getNextStartedActivity also takes the intent off the queue, so an empty queue here means
        // the failed login started nothing and the later nextActivity check is about the second
        // attempt alone.
        assertNull(shadowOf(app()).getNextStartedActivity());

        assertShownAsText(login, R.id.password_eye, R.id.et_password);
        type(login, R.id.et_password, "second-pw");
        click(login, R.id.action_login);
        // nextActivity fails if any activity other than MainActivity was started, then builds that
        // one from the started intent.
        nextActivity(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("13800000022", SharedPreference.getInstance().getUserName());
        // The stored token is checked against the server: userInfo with it must return the same
        // phone, so the app saved the session it was given.
        assertEquals("13800000022", userInfo(SharedPreference.getInstance().getToken()).get("phone").getAsString());
    }

    /** SMS code with 60 s countdown, statement required, wrong code refused, then the account logs in. */
    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        // Every computation scheduler request now gets this clock, so the countdown advances only
        // when the test moves clock; real time passing in runFor does not tick it.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.action_register);
            RegisterActivity register = nextActivity(RegisterActivity.class);
            type(register, R.id.et_phone, "13800000031");
            type(register, R.id.et_password, "new-pw-31");
            assertShownAsText(register, R.id.password_eye, R.id.et_password);
            Button smsButton = register.findViewById(R.id.action_sms_code);
            click(register, R.id.action_sms_code);
            // The button is disabled some time after the click, so it is polled for up to 10 s
            // rather than checked at once.
            runUntil(() -> !smsButton.isEnabled(), 10000);
            // 100 ms of scheduler time lets the first tick out, and runFor then lets the main
            // looper show it, giving 60 as the first value.
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            runFor(100);
            assertEquals("Resend in 60s", smsButton.getText().toString());
            // smsCode(phone) gives the code the backend issued for that phone, the same one the
            // user would receive.
            String code = BackendServer.smsCode("13800000031");

            type(register, R.id.et_sms_code, code);
            // A correct code is still refused while the statement box is unchecked.
            assertEquals(app().getString(R.string.read_and_check_service_info), toastAfterClick(register, R.id.action));
            ((CheckBox) register.findViewById(R.id.cb_register_statement)).setChecked(true);
            type(register, R.id.et_sms_code, "000000");
            assertEquals("wrong verification code", toastAfterClick(register, R.id.action));
            // Another 60 s of scheduler time takes the countdown past its last tick, so the button
            // is enabled and shows string_get_sms again.
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            runFor(100);
            assertTrue(smsButton.isEnabled());
            assertEquals(app().getString(R.string.string_get_sms), smsButton.getText().toString());

            type(register, R.id.et_sms_code, code);
            // The first code issued is reused here, so the wrong attempt before did not use it up.
            assertEquals(app().getString(R.string.register_success), toastAfterClick(register, R.id.action));
            assertTrue(register.isFinishing());
        } finally {
            // Restored in finally so a failed assertion cannot leave the fake clock in place for
            // later tests.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        // Checked over HTTP after the screen closed; 1000 is the code a good login returns, the
        // same code the register helper expects.
        assertEquals(1000, logIn("13800000031", "new-pw-31"));
    }

    /** The SMS countdown tells the screen each second once (0 resets the button), then that it ended. */
    @Test
    public void smsCountdownTellsEachSecondOnce() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            // The presenter is driven alone with a view that records calls, so exactly its calls
            // to the screen are compared.
            RegisterPresenter presenter = new RegisterPresenter();
            List<String> calls = new ArrayList<>();
            presenter.attachView(recordingView(RegisterContract.View.class, calls));
            // Counting from 2 gives three onCountDown calls (2, 1, 0) a second apart and then the
            // end; all four fit in 2100 ms only because the first tick comes at once.
            presenter.startCountDown(2);
            clock.advanceTimeBy(2100, TimeUnit.MILLISECONDS);
            runFor(100);
            // A call with no arguments records "null", since Arrays.toString of a null array
            // returns that text.
            assertEquals(Arrays.asList("onCountDown [2]", "onCountDown [1]", "onCountDown [0]", "onCountDownEnd null"), calls);
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** A wrong code is refused; the right one sets the new password and the old one stops working. */
    @Test
    public void forgotPasswordSetsNewPassword() throws Exception {
        // The account is made over HTTP so that only the reset flow runs through the screens.
        register("13800000041", "old-pw-41");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.action_forget_password);
        RegisterActivity forgot = nextActivity(RegisterActivity.class);
        type(forgot, R.id.et_phone, "13800000041");
        type(forgot, R.id.et_password, "new-pw-41");
        click(forgot, R.id.action_sms_code);
        // Waits for the server to hold an issued code instead of watching the button, so the read
        // below cannot return null.
        runUntil(() -> BackendServer.smsCode("13800000041") != null, 10000);
        type(forgot, R.id.et_sms_code, "000000");
        assertEquals("wrong verification code", toastAfterClick(forgot, R.id.action));
        type(forgot, R.id.et_sms_code, BackendServer.smsCode("13800000041"));
        // The reset succeeds with edit_success, without the statement box ever being checked.
        assertEquals(app().getString(R.string.edit_success), toastAfterClick(forgot, R.id.action));
        assertTrue(forgot.isFinishing());
        // 1002 for the old password and 1000 for the new one show that the server stored the
        // change.
        assertEquals(1002, logIn("13800000041", "old-pw-41"));
        assertEquals(1000, logIn("13800000041", "new-pw-41"));
    }

    /**
     * Without WeChat the button says so; an unknown WeChat user registers (with an SMS code that starts with 0)
     * and lands on Main, and signing in again with WeChat logs the same account in.
     */
    @Test
    public void weChatSignInRegistersUnknownUserAndLogsInKnownOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no WeChat reply yet, tapping the WeChat button shows non_wx_or_lower.
        assertEquals(app().getString(R.string.non_wx_or_lower), toastAfterClick(login, R.id.btn_wx));

        // Sending the reply makes the app start WXEntryActivity; startedIntent then takes that
        // intent so the screen is built exactly as it was started.
        weChatAnswers("wx-code-51");
        Robolectric.buildActivity(WXEntryActivity.class, startedIntent(WXEntryActivity.class)).setup();
        RegisterActivity register = nextActivity(RegisterActivity.class);
        // The password block is hidden, so a WeChat user registers with a phone and SMS code only.
        assertEquals(View.GONE, register.findViewById(R.id.input_password_content).getVisibility());
        type(register, R.id.et_phone, "13800000051");
        // A code with a leading 0 checks that the code travels as text; as a number it would drop
        // to five digits.
        BackendServer.issueNextSmsCode("012345");
        click(register, R.id.action_sms_code);
        runUntil(() -> BackendServer.smsCode("13800000051") != null, 10000);
        type(register, R.id.et_sms_code, "012345");
        ((CheckBox) register.findViewById(R.id.cb_register_statement)).setChecked(true);
        click(register, R.id.action);
        nextActivity(MainActivity.class);
        // The account's realName holds the WeChat name, showing that the WeChat profile was tied
        // to the new account.
        assertEquals("WeChat wx-code-51", userInfo(SharedPreference.getInstance().getToken()).get("realName").getAsString());

        // Clearing preferences signs the app out; the same WeChat code then leads straight to Main
        // with no register screen, under the phone given before.
        SharedPreference.getInstance().clear();
        weChatAnswers("wx-code-51");
        Robolectric.buildActivity(WXEntryActivity.class, startedIntent(WXEntryActivity.class)).setup();
        nextActivity(MainActivity.class);
        assertEquals("13800000051", SharedPreference.getInstance().getUserName());
    }

    /**
     * The entry screen stays open while it signs in; a user info answer that WeChat's API refuses (an expired
     * access token) shows the login failure, stores nothing and closes it. Signed in already, it closes too.
     */
    @Test
    public void weChatSignInFailureShowsLoginFailAndStoresNothing() throws Exception {
        // The real service is kept so the wrapper can pass calls on to it and so finally can put
        // it back.
        final WeChartService api = (WeChartService) getField(WxHelper.getInstance(), "weChartService");
        final CountDownLatch answer = new CountDownLatch(1);
        setField(WxHelper.getInstance(), "weChartService", new WeChartService() {
            @Override
            public Maybe<ResponseBody> getAccessTokenUrl(String appId, String appSecret, String grantType, String code) {
                return api.getAccessTokenUrl(appId, appSecret, grantType, code);
            }

            @Override
            public Maybe<ResponseBody> userinfo(String accessToken, String openId) {
                // Maybe.defer runs this body only when the request is subscribed, and the await
                // holds the answer back until the test counts down, keeping the sign-in pending
                // while the screen is checked.
                return Maybe.defer(() -> {
                    answer.await();
                    // An access token that WeChat's API refuses gives the failed user info answer
                    // this test needs.
                    return api.userinfo("expired-access-token", openId);
                });
            }
        });
        try {
            int toasts = ShadowToast.shownToastCount();
            weChatAnswers("wx-code-52");
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, startedIntent(WXEntryActivity.class)).setup().get();
            assertFalse(entry.isFinishing());
            answer.countDown();
            // The toast count taken before the reply was released makes only the new toast count.
            runUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
            assertEquals(app().getString(R.string.login_fail), toastText());
            assertTrue(entry.isFinishing());
            assertEquals("", SharedPreference.getInstance().getWeChat());
            assertNull(shadowOf(app()).getNextStartedActivity());
        } finally {
            // Counting down again releases a held request if an assertion failed first, and the
            // real service is restored because WxHelper.getInstance() is shared by later tests.
            answer.countDown();
            setField(WxHelper.getInstance(), "weChartService", api);
        }
        // With a token already stored, the entry screen must still finish on its own.
        SharedPreference.getInstance().setToken("token-53");
        weChatAnswers("wx-code-53");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, startedIntent(WXEntryActivity.class)).setup().get();
        runUntil(entry::isFinishing, 10000);
    }

    /** Differing new and confirm fields are refused; then the new password works and the old one no longer. */
    @Test
    public void changePasswordReplacesOldOne() throws Exception {
        register("13800000241", "old-pw-241");
        // The token comes from a real login, so the change screen acts for this account.
        SharedPreference.getInstance().setToken(session("13800000241", "old-pw-241"));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.et_password_old, "old-pw-241");
        type(change, R.id.et_password_new, "new-pw-241");
        type(change, R.id.et_password_confirm, "new-pw-242");
        assertShownAsText(change, R.id.password_eye_new, R.id.et_password_new);
        assertEquals(app().getString(R.string.error_password_two_plz_re_input), toastAfterClick(change, R.id.action));
        // The old password still logs in, so the refused change did not reach the server.
        assertEquals(1000, logIn("13800000241", "old-pw-241"));

        type(change, R.id.et_password_confirm, "new-pw-241");
        assertEquals(app().getString(R.string.edit_success), toastAfterClick(change, R.id.action));
        assertTrue(change.isFinishing());
        assertEquals(1002, logIn("13800000241", "old-pw-241"));
        assertEquals(1000, logIn("13800000241", "new-pw-241"));
    }

    /** A 2003 answer restarts the app with preferences cleared and push stopped, also once Main's 1 s alias timer falls due. */
    @Test
    public void unknownTokenSendsUserBackToStart() throws Exception {
        // The fake clock lets the test fire MainActivity's 1 s alias timer exactly when it
        // chooses.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            // Push is resumed first, so isPushStopped below proves the expired session stopped it.
            JPushInterface.resumePush(app());
            // A token the backend does not know makes Main's first request come back with 2003.
            SharedPreference.getInstance().setToken("token-unknown-to-server");
            SharedPreference.getInstance().setUserName("13800000271");
            SharedPreference.getInstance().setCountry("China");
            Robolectric.buildActivity(MainActivity.class).setup();
            Intent restart = startedIntent(SplashActivity.class);
            // The restart must carry FLAG_ACTIVITY_CLEAR_TASK so Main does not stay beneath the
            // splash screen.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertEquals(app().getString(R.string.str_token_error), toastText());
            // The alias timer falls due only after the sign-out, and the checks below show it did
            // not undo it.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            runFor(100);
            assertTrue(JPushInterface.isPushStopped(app()));
            // The home check that the expired session ends in may store an empty sign again afterwards.
            assertEquals("", SharedPreference.getInstance().getToken());
            assertEquals("", SharedPreference.getInstance().getUserName());
            assertEquals("", SharedPreference.getInstance().getCountry());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** The eye box shows the password as plain text that is still typed as text. */
    private static void assertShownAsText(Activity activity, int eye, int field) {
        ((CheckBox) activity.findViewById(eye)).setChecked(true);
        // setChecked runs the box's listener at once, so the new input type can be read right
        // away.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) activity.findViewById(field)).getInputType());
    }

    /**
     * The main looper runs 50 ms before the tap, because ButterKnife ignores a click until the
     * looper has run, and 50 ms after, so work the click posted has started.
     */
    private static void click(Activity activity, int id) throws Exception {
        runFor(50);
        // performClick returns true only if a click listener ran, so a view with no handler fails
        // here.
        assertTrue(activity.findViewById(id).performClick());
        runFor(50);
    }

    private static String toastAfterClick(Activity activity, int id) throws Exception {
        int before = ShadowToast.shownToastCount();
        click(activity, id);
        runUntil(() -> ShadowToast.shownToastCount() > before, 10000);
        return toastText();
    }

    /**
     * Like nextActivity, but it returns the intent unbuilt, for tests that check its flags or
     * build the screen themselves.
     */
    private static Intent startedIntent(Class<? extends Activity> expected) throws Exception {
        final Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, 10000);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** What the WeChat app does after the user allows sign-in: sends a SendAuth.Resp to wxapi.WXEntryActivity. */
    private static void weChatAnswers(String code) {
        // The response is written into a bundle and sent by the SDK, as WeChat itself does after
        // the user allows sign-in.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "cgm_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=" + WxHelper.APP_ID;
        args.bundle = bundle;
        // The wrapper reports WeChat's package name, so the message appears to come from WeChat;
        // send returns true once the message is handed on.
        Context weChat = new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
    }

    /**
     * Upper-case MD5 hex is the form the screens send, which is why accounts made over HTTP can
     * then log in through LoginActivity.
     */
    private static String md5(String password) {
        return StringUtil.encodeMD5(password).toUpperCase();
    }

    private static void register(String phone, String password) throws Exception {
        // The SMS request must come first, so smsCode(phone) has a code for registerMonitor.
        StandInAccount.post(backendUrl, "/app/monitorUser/getSmsCode", "phone", phone, "country", "China");
        JsonObject reply = StandInAccount.post(backendUrl, "/app/monitorUser/registerMonitor", "userName", phone, "password", md5(password),
                "code", BackendServer.smsCode(phone), "type", "2");
        assertEquals(1000, reply.get("code").getAsInt());
    }

    private static int logIn(String phone, String password) throws Exception {
        return StandInAccount.post(backendUrl, "/app/login/monitor", "userName", phone, "password", md5(password)).get("code").getAsInt();
    }

    /**
     * The token sits under data in a good login's reply.
     */
    private static String session(String phone, String password) throws Exception {
        return StandInAccount.post(backendUrl, "/app/login/monitor", "userName", phone, "password", md5(password))
                .getAsJsonObject("data").get("token").getAsString();
    }

    private static JsonObject userInfo(String token) throws Exception {
        return StandInAccount.post(backendUrl, "/app/monitorUser/userInfo", "token", token).getAsJsonObject("data");
    }
}
