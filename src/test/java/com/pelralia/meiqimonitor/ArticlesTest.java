/*
 * Checks two ways into WebActivity. The first test signs up an account, registers a device started
 * an hour ago, waits for home to show the first page of articles, then on the articles tab scrolls
 * to the end to load the next page, scrolls again to see that an empty page changes nothing, pulls
 * to refresh back to page one and opens a row's article. The second goes from login to
 * RegisterActivity and follows the statement link to the privacy policy, loaded from the app's
 * assets.
 */
package com.pelralia.meiqimonitor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.user.LoginActivity;
import com.pelralia.meiqimonitor.ui.user.RegisterActivity;
import com.pelralia.meiqimonitor.ui.web.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The articles list opens an article in the web page screen; register opens the bundled privacy page. */
public class ArticlesTest extends AppTestBase {

    @Test
    public void articlesTabPagesRefreshesAndOpensArticle() throws Exception {
        StandInAccount account = StandInAccount.register(backendUrl, "13800000020", null).signInApp();
        long now = System.currentTimeMillis();
        // Start and initialisation times an hour back (3600000 ms) make home treat the device as
        // already worn.
        account.call("/app/monitor/registerDevice", "sign", "A1", "deviceMac", "00:11:22:33:44:55", "deviceName", "CGM-A1",
                "startingTime", String.valueOf(now - 3600000), "initislizeTime", String.valueOf(now - 3600000),
                "upperLimit", "11.1", "floorLimit", "3.9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // with a device worn, home shows the first page under the device, without the list's title
        runUntil(() -> {
            RecyclerView onHome = main.findViewById(R.id.frame_tang_home).findViewById(R.id.recycler);
            // Ten items is one full page.
            return onHome != null && onHome.getAdapter().getItemCount() == 10;
        }, 10000);
        assertEquals(View.GONE, main.findViewById(R.id.frame_tang_home).findViewById(R.id.title_content).getVisibility());
        while (shadowOf(app()).getNextStartedActivity() != null) ;   // home's own screens (reference entry)

        main.findViewById(R.id.tab_tang_home).performClick();
        runFor(100);
        View tab = main.getSupportFragmentManager().findFragmentByTag("fragment_tab_03").getView();
        RecyclerView list = tab.findViewById(R.id.recycler);
        runUntil(() -> list.getAdapter().getItemCount() == 10, 10000);
        runFor(200);

        // Scrolling far past the content reaches the end and asks for page two; 12 items means
        // page two added 2 to page one's 10.
        list.scrollBy(0, 100000);                     // the stand-in has 12: page 2 holds two
        runUntil(() -> list.getAdapter().getItemCount() == 12, 10000);
        runFor(200);
        list.scrollBy(0, 100000);                     // past the end: page 3 is empty, nothing changes
        // A full second, since no change can be waited on: nothing should arrive.
        runFor(1000);
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollBy(0, -100000);                    // back to the top, and pull down
        ((SmartRefreshLayout) tab.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // The refresh drops back to 10, page one only.
        runUntil(() -> list.getAdapter().getItemCount() == 10, 10000);
        runFor(200);

        View second = list.getChildAt(1);
        assertEquals("Why the sensor needs a warm-up", ((TextView) second.findViewById(R.id.message_title)).getText().toString());
        second.findViewById(R.id.content).performClick();
        WebActivity web = nextActivity(WebActivity.class);
        assertEquals("Why the sensor needs a warm-up", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // The web view is handed the article's detail URL, not a page built in the app.
        assertEquals("https://articles.example/api/article/detail/2", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void registerPrivacyLinkOpensBundledPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.action_register).performClick();
        RegisterActivity register = nextActivity(RegisterActivity.class);
        register.findViewById(R.id.tv_register_statement).performClick();
        WebActivity web = nextActivity(WebActivity.class);
        assertEquals(app().getString(R.string.privacy_policy), ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        try (InputStream page = app().getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("<html"));
        }
    }
}
