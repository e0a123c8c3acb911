/*
 * Plays the profile screen against the backend at backendUrl and acts as the camera, album and
 * crop apps, answering the screen's started-for-result intents with files made by write. The main
 * test edits every field through the dialogs driven by input, choose and pickDate, then saves and
 * checks the server and the local Person row. It also replaces the portrait twice through crop and
 * deletes the account. The second test swaps the screen's services for offline ones and checks the
 * error toasts and the stored row. The third removes the folders under FileStorage and checks that
 * no portrait file is made.
 */
package com.pelralia.meiqimonitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelralia.meiqimonitor.app.SharedPreference;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.FileStorage;
import com.pelralia.meiqimonitor.ui.mine.PersonActivity;
import com.pelralia.meiqimonitor.ui.user.LoginActivity;
import com.pelralia.meiqimonitor.ui.widget.MineLayout;
import com.pelralia.xplan.http.data.Person;
import com.pelralia.xplan.http.data.model.CommonModel;
import com.pelralia.xplan.http.service.CommonService;
import com.pelralia.xplan.http.service.UserService;
import com.pelralia.xplan.picker.api.WheelDatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen loads, edits and saves each field, changes the portrait and deletes the account. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    private static final String PHONE = "13800000022";

    @Test
    public void editSaveReloadPortraitAndDeleteAccount() throws Exception {
        StandInAccount account = StandInAccount.register(backendUrl, PHONE, "Grace").signInApp();
        // a camera app and external storage, as on a phone
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers a camera activity with an ACTION_IMAGE_CAPTURE filter in the default category,
        // so the screen finds an app to start.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(camera, capture);

        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // Waits until the profile loaded from the server fills the rows.
        runUntil(() -> content(person, R.id.ml_nick_name).equals("Grace"), 10000);
        assertEquals(PHONE, content(person, R.id.ml_phone));

        choose(person, R.id.ml_img, 0);                         // camera, cancelled: nothing more
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        runFor(100);
        // After the cancel, no further screen such as the crop is started.
        assertNull(shadowOf(person).getNextStartedActivityForResult());
        choose(person, R.id.ml_img, 0);                         // camera: the photo, then crop and upload
        Intent photo = shadowOf(person).getNextStartedActivityForResult().intent;
        Uri photoUri = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo target is a content URI from the app's file provider under the cgm_temp path.
        assertEquals("content://com.pelralia.meiqimonitor.fileprovider/cgm_temp/" + photoUri.getLastPathSegment(), photoUri.toString());
        // Writes a 400 by 300 red JPEG at the external-storage file behind that URI before the
        // result is delivered, so the screen can read it.
        write(new File(Environment.getExternalStorageDirectory(), "_cgm_/temp/" + photoUri.getLastPathSegment()), Color.RED, 400, 300);
        shadowOf(person).receiveResult(photo, Activity.RESULT_OK, null);
        // The crop returns blue, so the uploaded portrait shows the crop output, not the red
        // photo; this is upload 1.
        crop(account, person, Color.BLUE, 1);

        input(person, R.id.ml_nick_name, "");                  // an empty name is not taken
        assertEquals("Grace", content(person, R.id.ml_nick_name));
        input(person, R.id.ml_nick_name, "Grace Hopper");
        input(person, R.id.ml_address_detail, "12 Harbour Road");
        // Item 1 of the sex list is saved as 2 and shown with the female label.
        choose(person, R.id.ml_sex, 1);
        choose(person, R.id.ml_body, 1);                        // the stand-in's list
        // Month 5 gives "-05-", so the wheel takes months counted from 1.
        pickDate(person, R.id.ml_birthday, 1990, 5, 17);
        pickDate(person, R.id.ml_confirm_date, 2015, 3, 2);
        shadowOf(person).clickMenuItem(R.id.save);
        runUntil(person::isFinishing, 10000);
        // Name, sex, body condition and diagnosis date are checked at the server; birthday and
        // address are checked in the local Person row.
        JsonObject saved = account.call("/app/monitorUser/userInfo").getAsJsonObject("data");
        assertEquals("Grace Hopper", saved.get("realName").getAsString());
        assertEquals(2, saved.get("sex").getAsInt());
        assertEquals("Type 2 diabetes", saved.get("physicalName").getAsString());
        assertEquals("2015-03-02", saved.get("diagnosisDate").getAsString());
        Person local = DbUtil.getInstance().getPersonModel().getPerson(PHONE);
        assertEquals("1990-05-17", local.getBirthDay());
        assertEquals("12 Harbour Road", local.getAddress());

        // opening the screen again loads and stores the profile once more; a new portrait from the album, then save
        PersonActivity again = Robolectric.buildActivity(PersonActivity.class).setup().get();
        runUntil(() -> content(again, R.id.ml_nick_name).equals("Grace Hopper"), 10000);
        assertEquals(app().getString(R.string.str_person_female), content(again, R.id.ml_sex));
        assertEquals("1990-05-17", content(again, R.id.ml_birthday));
        assertEquals("Type 2 diabetes", content(again, R.id.ml_body));
        // Item 1 of the portrait list is the album, started with ACTION_PICK.
        choose(again, R.id.ml_img, 1);
        Intent pick = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg");
        write(picture, Color.GREEN, 300, 300);
        // The album answers with a file URI to a 300 by 300 green JPEG; the crop then returns
        // yellow as upload 2.
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(account, again, Color.YELLOW, 2);
        shadowOf(again).clickMenuItem(R.id.save);
        runUntil(again::isFinishing, 10000);
        String portrait = account.call("/app/monitorUser/userInfo").getAsJsonObject("data").get("portrait").getAsString();
        assertTrue(portrait, portrait.endsWith("-2.png"));                // the new one, not the loaded one saved back

        while (shadowOf(app()).getNextStartedActivity() != null) ;   // the camera, album and crop intents
        PersonActivity last = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // Passing -1 only waits for the delete dialog to show.
        choose(last, R.id.action_delete, -1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        nextActivity(LoginActivity.class);
        // The stored token is cleared, and the old session is now answered with code 2003.
        assertEquals("", SharedPreference.getInstance().getToken());
        assertEquals(2003, account.call("/app/monitorUser/userInfo").get("code").getAsInt());
    }

    /** Offline: the body-condition list and a save say they failed; the phone keeps the profile the server has. */
    @Test
    public void failedRequestsSaySoAndKeepTheStoredProfile() throws Exception {
        StandInAccount.register(backendUrl, "13800000023", "Ann").signInApp();
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        runUntil(() -> content(person, R.id.ml_nick_name).equals("Ann"), 10000);
        // Private service fields are swapped by reflection after the load, so only later requests
        // fail.
        setField(getField(person, "bodyConditionPresenter"), "commonService", offline(CommonService.class));
        setField(getField(person, "presenter"), "userService", offline(UserService.class));
        // The exact toast text the screen shows on a network failure.
        String networkError = "网络错误，请重新再试";

        int toasts = ShadowToast.shownToastCount();
        // Tapping the body row asks the server for the list first; offline, that request gives the
        // toast.
        person.findViewById(R.id.ml_body).performClick();
        runUntil(() -> ShadowToast.shownToastCount() > toasts, 10000);
        assertEquals(networkError, toastText());

        input(person, R.id.ml_nick_name, "Anna");
        int before = ShadowToast.shownToastCount();
        // Saving the changed name fails the same way.
        shadowOf(person).clickMenuItem(R.id.save);
        runUntil(() -> ShadowToast.shownToastCount() > before, 10000);
        assertEquals(networkError, toastText());
        ((CommonModel) DbUtil.getInstance().getPersonModel()).getDaoSession().getPersonDao().detachAll();  // the row, not the screen's copy
        assertEquals("Ann", DbUtil.getInstance().getPersonModel().getPerson("13800000023").getRealName());
    }

    /** A portrait file that cannot be written (the system cleared the app's cache) is not used. */
    @Test
    public void portraitFilesThatCannotBeWrittenAreNotUsed() throws Exception {
        FileStorage files = FileStorage.getInstance();
        Bitmap square = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The parent of the temp folder; the icon folder sits beside temp in it, as the finally
        // block shows.
        File folders = files.getTempDir().getParentFile();
        delete(folders);                                              // the system clears the app's cache
        try {
            // Each create method returns null instead of a file when its folder is gone.
            assertNull(files.createTempFile(square));
            assertNull(files.createIconFile(square));
            assertNull(files.createIconFile(square, "portrait.png"));
        } finally {
            files.getTempDir().mkdirs();                              // for the other tests of this class
            new File(folders, "icon").mkdirs();
        }
    }

    /** As the crop app: checks the crop request, writes the square into its output and returns; then the upload. */
    private static void crop(StandInAccount account, PersonActivity activity, int color, int upload) throws Exception {
        // Lets the screen start the crop after the photo or album result.
        runFor(200);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The output extra is a file URI, and its path is where the crop writes a 250 by 250
        // square.
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), color, 250, 250);
        // Counted before the result, so only a new success toast ends the wait.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        String uploaded = app().getString(R.string.str_person_upload_success);
        runUntil(() -> ShadowToast.shownToastCount() > toasts && uploaded.equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.pelralia.xplan.common.R.id.msg)).getText().toString()), 10000);
        // A one-element array lets the lambda hand out the last portrait URL.
        String[] portrait = new String[1];
        runUntil(() -> {
            JsonObject data = account.call("/app/monitorUser/userInfo").getAsJsonObject("data");
            // An empty string when there is no portrait yet, so endsWith fails and polling goes
            // on.
            portrait[0] = data.has("portrait") ? data.get("portrait").getAsString() : "";
            // Upload number n shows as a "-n.png" suffix on the portrait URL.
            return portrait[0].endsWith("-" + upload + ".png");
        }, 10000);
        try (InputStream in = new URL(portrait[0]).openStream()) {
            // The centre pixel of the 250 by 250 square.
            assertColor(color, BitmapFactory.decodeStream(in).getPixel(125, 125));
        }
    }

    /** Each channel within 3 (JPEG). */
    private static void assertColor(int expected, int actual) {
        // Shifts 0, 8 and 16 check blue, green and red, and alpha is ignored. For expected
        // 0xFFFF0000, actual 0xFFFD0102 passes with differences 2, 1 and 2.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF)) <= 3);
        }
    }

    /**
     * Creates missing parent folders, then writes a solid-colour JPEG at quality 95.
     */
    private static void write(File file, int color, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private static void delete(File file) {
        // Depth-first, children before their folder, since File.delete fails on a non-empty
        // directory; listFiles gives null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    private static String content(Activity activity, int row) {
        // Each MineLayout row shows its value in its mine_content view.
        MineLayout layout = activity.findViewById(row);
        return ((TextView) layout.findViewById(R.id.mine_content)).getText().toString();
    }

    private static void input(Activity activity, int row, String text) throws Exception {
        // Tapping a text row opens a dialog with an input field, and its positive button applies
        // the text.
        activity.findViewById(row).performClick();
        runFor(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runFor(100);
    }

    /** Taps the row and, when which >= 0, picks that item of the list it opens (after a server call for some). */
    private static void choose(Activity activity, int row, int which) throws Exception {
        // Taken before the tap, so the wait needs a dialog other than the last one.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(row).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        if (which >= 0) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The row view at position which must already be laid out in the dialog's list.
            dialog.getListView().performItemClick(dialog.getListView().getChildAt(which), which, which);
            runFor(100);
        }
    }

    private static void pickDate(Activity activity, int row, int year, int month, int day) throws Exception {
        activity.findViewById(row).performClick();
        runFor(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The date dialog's wheel is set field by field, then confirmed with tv_confirm.
        WheelDatePicker wheel = dialog.findViewById(R.id.dialog_wheel_date);
        wheel.setSelectedYear(year);
        wheel.setSelectedMonth(month);
        wheel.setSelectedDay(day);
        dialog.findViewById(R.id.tv_confirm).performClick();
        runFor(100);
    }
}
