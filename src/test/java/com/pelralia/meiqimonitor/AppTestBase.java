package com.pelralia.meiqimonitor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.SensorStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import stubs.backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android does (the manifest's application, then its activities) against the backend
 * stand-in on this machine, with the sensor stand-in emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected static String backendUrl;

    @BeforeClass
    public static void startBackend() throws Exception {
        backendUrl = BackendServer.start(0);
        System.setProperty("cgm.api.url", backendUrl);
        System.setProperty("cgm.wechat.url", backendUrl);
    }

    @Before
    public void resetSensor() {
        SensorStandIn.reset();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting background work (network, database, timers) go on, until done is true. */
    protected static void runUntil(Callable<Boolean> done, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs the main looper for this long, in real and looper time. */
    protected static void runFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A tap, then the main looper runs as it does between two taps (ButterKnife ignores a click until then). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A day-grouped list's rows as shown: a day's date, or an event's name or text. */
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView date = list.getChildAt(i).findViewById(R.id.tv_date);
            TextView text = list.getChildAt(i).findViewById(R.id.tv_text);
            rows.add((date != null ? date : text).getText().toString());
        }
        return rows;
    }

    /** One of the app's HTTP services on a phone without network: every request fails. */
    @SuppressWarnings("unchecked")
    protected static <S> S offline(Class<S> service) {
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(service, args) : Maybe.error(new UnknownHostException("offline")));
    }

    /** A presenter's screen that only writes down each call, as "method [args]". */
    @SuppressWarnings("unchecked")
    protected static <V> V recordingView(Class<V> view, List<String> calls) {
        return (V) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(calls, args);
            }
            calls.add(method.getName() + " " + Arrays.toString(args));
            return null;
        });
    }

    /** A field the app's component injected (a screen's presenter, a presenter's service). */
    protected static Object getField(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** Sets a field the app's component injected (a presenter's service or model). */
    protected static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The text of the latest toast, in the app's own toast view (XToast) or a plain one. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(com.pelralia.xplan.common.R.id.msg)).getText().toString();
    }

    /** Waits for the next activity the app starts and opens it as Android would. */
    protected static <T extends Activity> T nextActivity(Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null, 10000);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but " + started[0].getComponent().getClassName() + " was started");
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
