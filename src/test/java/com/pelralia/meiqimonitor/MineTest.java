/*
 * Checks the fourth main tab and the home tab's message button against the backend at backendUrl.
 * The first test opens the mine tab, waits for the profile to load and checks that each entry row
 * starts its screen. It then changes the name and portrait at the server and shows that returning
 * from the profile screen reloads both. Native graphics mode gives real bitmap pixels, which isRed
 * needs in order to read the downloaded portrait.
 */
package com.pelralia.meiqimonitor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.mine.ManagerActivity;
import com.pelralia.meiqimonitor.ui.mine.MessageActivity;
import com.pelralia.meiqimonitor.ui.mine.PersonActivity;
import com.pelralia.meiqimonitor.ui.mine.RemindSettingActivity;
import com.pelralia.meiqimonitor.ui.mine.SettingActivity;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab shows the stand-in's profile and opens its screens; home opens the messages screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AppTestBase {

    @Test
    public void mineTabShowsProfileAndOpensEachEntry() throws Exception {
        StandInAccount account = StandInAccount.register(backendUrl, "13800000021", null).signInApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        // Lets the tab switch commit so that fragment_tab_04 has a view.
        runFor(100);
        View tab = main.getSupportFragmentManager().findFragmentByTag("fragment_tab_04").getView();
        runUntil(() -> text(tab, R.id.tv_phone).equals("13800000021"), 10000);
        // The account was registered without a name, so the tab shows "m" followed by the phone.
        assertEquals("m13800000021", text(tab, R.id.tv_name));     // no real name: the fallback

        tab.findViewById(R.id.item_remind_setting).performClick();
        // Each entry starts its screen through the application context, read as the next started
        // activity; runFor between taps lets each start settle.
        assertEquals(RemindSettingActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        runFor(100);
        tab.findViewById(R.id.item_manager).performClick();
        assertEquals(ManagerActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        runFor(100);
        tab.findViewById(R.id.item_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        runFor(100);

        // the name and portrait are changed at the server; coming back from the profile screen reloads them
        account.call("/app/monitorUser/updateUserInfo", "jsonStr", "{\"realName\":\"Ada Byron\"}");
        // A 120 by 120 pure red JPEG at quality 95, so the centre pixel stays within isRed's
        // limits after compression.
        Bitmap red = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        account.uploadPortrait(jpeg.toByteArray());
        tab.findViewById(R.id.head_content).performClick();
        Intent person = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
        // Even a cancelled return makes the tab reload the name and portrait.
        shadowOf(main).receiveResult(person, Activity.RESULT_CANCELED, null);
        runUntil(() -> text(tab, R.id.tv_name).equals("Ada Byron"), 10000);
        ImageView portrait = tab.findViewById(R.id.iv_img);
        // Passes only once the drawable is a bitmap whose centre is red.
        runUntil(() -> portrait.getDrawable() instanceof BitmapDrawable && isRed((BitmapDrawable) portrait.getDrawable()), 10000);
    }

    @Test
    public void homeOpensMessages() throws Exception {
        StandInAccount.register(backendUrl, "13800000028", null).signInApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().findFragmentByTag("fragment_tab_01").getView().findViewById(R.id.action_message).performClick();
        // nextActivity from the base class builds the started screen; with no messages it shows
        // str_no_message in tv_empty.
        MessageActivity messages = nextActivity(MessageActivity.class);
        assertEquals(app().getString(R.string.str_no_message), text(messages.getWindow().getDecorView(), R.id.tv_empty));
    }

    /** The middle of the shown picture is (JPEG-)red, not the grey placeholder. */
    private static boolean isRed(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();
        // Only the centre pixel is tested.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The limits 0xF0 and 0x10 allow for JPEG error: a pixel of (250, 3, 5) passes, a grey of
        // (128, 128, 128) fails.
        return Color.red(pixel) > 0xF0 && Color.green(pixel) < 0x10 && Color.blue(pixel) < 0x10;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
