/*
 * Exercises the HTTP and local data layers against the backend at backendUrl inherited from
 * AppTestBase. Some services are read out of presenters injected by ComponentHelper's presenter
 * component, so those calls use the Retrofit setup the app itself gets. Others are built directly
 * from HttpModule's generated factories. Replies pass through RxUtil's compose transformers and
 * are read with blockingGet, while failures are captured as values through materialize in the
 * error helper. The database tests go through DbUtil's singleton models, so a row saved in one
 * step is what the next step reads back.
 */
package com.pelralia.meiqimonitor;

import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.LoadDataModel;
import com.pelralia.meiqimonitor.mvp.presenter.LoginPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.ManagerPresenter;
import com.pelralia.platform.clove.di.module.HttpModule;
import com.pelralia.platform.clove.di.module.HttpModule_ProvideRetrofit1Factory;
import com.pelralia.platform.clove.di.module.HttpModule_ProvideRetrofitBuilderByOkHttpFactory;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.common.util.StringUtil;
import com.pelralia.xplan.http.data.Person;
import com.pelralia.xplan.http.data.SwitchSetting;
import com.pelralia.xplan.http.data.event.TokenInvalidEvent;
import com.pelralia.xplan.http.data.model.IPersonModel;
import com.pelralia.xplan.http.data.model.ISwitchSettingModel;
import com.pelralia.xplan.http.http.core.RxUtil;
import com.pelralia.xplan.http.http.exceptions.ApiException;
import com.pelralia.xplan.http.http.exceptions.CommonErrorHelper;
import com.pelralia.xplan.http.response.UserResponse;
import com.pelralia.xplan.http.service.ArticleService;
import com.pelralia.xplan.http.service.CommonService;
import com.pelralia.xplan.http.service.CustodyService;
import com.pelralia.xplan.http.service.MonitorService;
import com.pelralia.xplan.http.service.UserService;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import io.reactivex.Maybe;
import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The HTTP and data layer: RxUtil's code rules on the services the app's component makes, and the model writes. */
public class DataLayerTest extends AppTestBase {

    /** 1000 gives the data (or true); another code an ApiException with the server's message; 2003 also TokenInvalidEvent. */
    @Test
    public void rxUtilCodeRules() throws Exception {
        // Injecting two presenters gives both services without building Retrofit here. getField
        // reads their private fields by name, so renaming userService or monitorService in the
        // presenters breaks this test only when it runs.
        LoginPresenter login = new LoginPresenter();
        ManagerPresenter managers = new ManagerPresenter();
        ComponentHelper.newInstance().getPresenterComponent().inject(login);
        ComponentHelper.newInstance().getPresenterComponent().inject(managers);
        UserService users = (UserService) getField(login, "userService");
        MonitorService monitor = (MonitorService) getField(managers, "monitorService");
        List<TokenInvalidEvent> events = new ArrayList<>();
        // Subscribed before any request, so every TokenInvalidEvent posted during the test lands
        // in the list. It is disposed in finally so the subscription does not keep receiving
        // events after the test.
        Disposable bus = RxBus.getDefault().toFlowable(TokenInvalidEvent.class).subscribe(events::add);
        try {
            String phone = "13900000001";
            // Login and registration both take the MD5 string, and the same value is reused later
            // for updatePassword.
            String password = StringUtil.encodeMD5("secret1");
            assertTrue(users.getSmsCode(phone, "86").compose(RxUtil.parseMayBeBooleanByCode()).blockingGet());
            // The code is not read from the getSmsCode reply; BackendServer.smsCode(phone) gives
            // the code the server issued, so the registration goes through.
            users.registerMonitor(phone, password, BackendServer.smsCode(phone), "1", "Ann")
                    .compose(RxUtil.parseMayBeBooleanByCode()).blockingGet();
            // parseMayBeByCode unwraps the data of a code-1000 reply: here the user whose token is
            // used for the custody list.
            UserResponse user = users.login(phone, password).compose(RxUtil.parseMayBeByCode()).blockingGet();
            assertEquals(phone, user.getPhone());
            // A freshly registered user has no custodies, so the list parser yields an empty list
            // rather than an error.
            assertTrue(monitor.custodyList(user.getToken()).compose(RxUtil.parseListMayBeByCode()).blockingGet().isEmpty());

            // error() returns the failure instead of throwing it, and the cast expects the
            // transformer to turn a non-1000 code into an ApiException.
            ApiException wrong = error(users.login(phone, "wrong").compose(RxUtil.parseMayBeByCode()));
            assertEquals(1002, wrong.getCode());
            assertEquals("wrong password", CommonErrorHelper.parse(wrong));
            // A wrong-password reply must post no TokenInvalidEvent.
            assertTrue(events.isEmpty());

            assertEquals(2003, error(users.userInfo("expired").compose(RxUtil.parseMayBeByCode())).getCode());
            assertEquals(2003, error(users.updatePassword("expired", password).compose(RxUtil.parseMayBeBooleanByCode())).getCode());
            assertEquals(2003, error(monitor.custodyList("expired").compose(RxUtil.parseListMayBeByCode())).getCode());
            // One event per 2003 reply, and one from each transformer: the boolean, single-object
            // and list parsers all post it.
            assertEquals(3, events.size());
        } finally {
            bus.dispose();
        }
    }

    /** A release build (not debuggable) writes no request to the log: no password of a login. */
    @Test
    public void releaseBuildLogsNoRequestBodies() throws Exception {
        LoginPresenter login = new LoginPresenter();
        ComponentHelper.newInstance().getPresenterComponent().inject(login);
        UserService users = (UserService) getField(login, "userService");
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(logged, new SimpleFormatter());
        // Every record logged under the logger named after OkHttpClient is formatted into the byte
        // stream.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(handler);
        try {
            String password = StringUtil.encodeMD5("secret3");
            // materialize keeps a failed login from throwing; only the request having been made
            // matters, not its answer.
            users.login("13900000003", password).materialize().blockingGet();
            // StreamHandler buffers its output, so it is flushed before the stream is read.
            handler.flush();
            // The assertion message is the whole log, so a failure shows exactly what was written.
            assertFalse(logged.toString(), logged.toString().contains(password));
        } finally {
            // Removing the handler stops the shared logger from writing into this stream during
            // later tests.
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(handler);
        }
    }

    /** Parameterless POSTs reach the server and get its answer (404 where the stand-in has no such path), an article's detail by its id. */
    @Test
    public void parameterlessPostsAreSent() throws Exception {
        // Built through the module's factory with a fresh client and then pointed at backendUrl,
        // so the calls reach the local backend with whatever the module adds to the builder.
        Retrofit retrofit = HttpModule_ProvideRetrofitBuilderByOkHttpFactory.proxyProvideRetrofitBuilderByOkHttp(
                new HttpModule(), new Retrofit.Builder(), new OkHttpClient()).baseUrl(backendUrl).build();
        CustodyService custody = retrofit.create(CustodyService.class);
        UserService users = retrofit.create(UserService.class);
        ArticleService articles = retrofit.create(ArticleService.class);
        CommonService common = retrofit.create(CommonService.class);
        MonitorService monitor = retrofit.create(MonitorService.class);
        List<Observable<?>> calls = Arrays.asList(custody.monitorList(), custody.confirmCustody(), custody.refrenceDataList(),
                custody.calculationDataList(), custody.referenceAlarmList(), custody.signDataList(), custody.updateMonitorUserInfo(),
                custody.getCalCulationDates(), custody.delMonitorUserInfo(), custody.updateBaseRegisterDeviceSetting(),
                custody.bindHandheldMachine(), users.checkWxIsRegister(), users.registerMonitorWithWx(), users.validateWechat(),
                users.logout(), users.validateWx(), users.bindWxWithUser(), users.unbindWx(), articles.notice(),
                common.getProvince(), common.getCity(), common.getCounty(), monitor.referenceAlarmList(),
                monitor.getRegisterDeviceList(), monitor.referenceAlarmUpload(), monitor.delSignInfo(), monitor.delRegisterDevice(),
                monitor.referenceAlarmEdit(), monitor.updateRegisterDeviceSetting(), monitor.referenceAlarmDel(),
                monitor.getCalCulationDates(), monitor.updateMonitorUserInfo());
        for (Observable<?> call : calls) {
            // blockingFirst on a materialized Observable returns the first notification, either a
            // value or an error, so no call throws here.
            Notification<?> answer = call.materialize().blockingFirst();
            // Anything other than a parsed answer or an HTTP status error fails the test, for
            // example a conversion or connection failure. A 404 still shows that the request was
            // sent.
            assertTrue(answer.isOnNext() || answer.getError() instanceof HttpException);
        }
        // The test expects this call to fail with an HTTP status, so the request that was sent can
        // be read from the response it carries. The id must end up in the path.
        HttpException detail = (HttpException) articles.detail("2").materialize().blockingFirst().getError();
        assertEquals("/api/article/detail/2", detail.response().raw().request().url().encodedPath());
    }

    /** The retrofit1 Retrofit has the module's base URL also when it is the first one made. */
    @Test
    public void retrofit1HasTheBaseUrlWhenMadeFirst() {
        // Only this provider is called here, with a fresh module and builder and no baseUrl call,
        // so the URL asserted below comes from the provider itself.
        Retrofit retrofit = HttpModule_ProvideRetrofit1Factory.proxyProvideRetrofit1(new HttpModule(), new Retrofit.Builder(), new OkHttpClient());
        assertEquals("http://api-test.example/", retrofit.baseUrl().toString());
    }

    /** A fresh profile or synced remote settings replace the user's row; a local setting not yet uploaded is kept. */
    @Test
    public void personAndRemoteSettingsReplaceTheUsersRow() {
        // Two saves for one username: the second replaces the first, leaving a single row with the
        // later real name.
        String name = "13900000002";
        IPersonModel persons = DbUtil.getInstance().getPersonModel();
        for (String realName : new String[]{"Ann", "Bea"}) {
            Person person = new Person();
            person.setUsername(name);
            person.setRealName(realName);
            persons.savePerson(person);
        }
        assertEquals("Bea", persons.getPerson(name).getRealName());
        // An unknown username gives null, not an empty Person.
        assertNull(persons.getPerson("13900000009"));

        ISwitchSettingModel settings = DbUtil.getInstance().getSwitchSettingModel();
        // setting() marks each row as synced, so each remote save replaces it: 7 and then 8 leaves
        // 8.
        settings.saveFromRemote(setting(name, 7f), name);
        settings.saveFromRemote(setting(name, 8f), name);
        assertEquals(8f, settings.getSwitchSetting(name).getUpperLimit(), 0);
        SwitchSetting local = settings.getSwitchSetting(name);
        local.setUpperLimit(9f);
        // Clearing sync marks the row as a local edit that has not been uploaded yet, so the
        // remote value 10 saved next must not overwrite the 9.
        local.setSync(false);
        settings.save(local, name);
        settings.saveFromRemote(setting(name, 10f), name);
        assertEquals(9f, settings.getSwitchSetting(name).getUpperLimit(), 0);
    }

    /** Offline, the settings and profile loaders give what the phone has stored, as they promise. */
    @Test
    public void loadersFallBackToTheStoredRowsOffline() {
        String name = "13900000003";
        // The user name is put into SharedPreference before the rows are stored, and the loaders
        // below are called without any name.
        SharedPreference.getInstance().setUserName(name);
        DbUtil.getInstance().getSwitchSettingModel().saveFromRemote(setting(name, 9f), name);
        Person person = new Person();
        person.setUsername(name);
        person.setRealName("Cid");
        DbUtil.getInstance().getPersonModel().savePerson(person);

        // offline(...) from AppTestBase gives services that cannot reach a server; the loaders
        // must then answer from the rows stored above.
        LoadDataModel model = new LoadDataModel(offline(MonitorService.class), offline(UserService.class));
        assertEquals(9f, model.loadSettings().blockingGet().getUpperLimit(), 0);
        assertEquals("Cid", model.loadPerson().blockingGet().getRealName());
    }

    /**
     * sync is true, so saveFromRemote treats the row as already uploaded and may replace it.
     */
    private static SwitchSetting setting(String userName, float upper) {
        SwitchSetting setting = new SwitchSetting();
        setting.setUsername(userName);
        setting.setUpperLimit(upper);
        setting.setSync(true);
        return setting;
    }

    /**
     * materialize turns the Maybe's error into a Notification value that blockingGet returns. On
     * success getError is null, so a caller's getCode fails with a NullPointerException instead of
     * an assertion error.
     */
    private static ApiException error(Maybe<?> call) {
        return (ApiException) call.materialize().blockingGet().getError();
    }
}
