/*
 * Checks the custody managers screen end to end against the backend at backendUrl. Two people to
 * be added are registered, plus a signed-in account. They are added through the add helper, which
 * plays the add screen and hands its result back to the list. The backend then accepts one
 * custody, and the list is refreshed and checked row by row for name and state. A long-press and
 * confirm deletes a row, and the server's custody list confirms the delete.
 */
package com.pelralia.meiqimonitor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pelralia.meiqimonitor.ui.mine.ManagerActivity;
import com.pelralia.meiqimonitor.ui.mine.ManagerAddActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Custody managers are added by phone, listed with their status, refreshed and deleted by long-press. */
public class ManagerTest extends AppTestBase {

    @Test
    public void addListRefreshAndDeleteManagers() throws Exception {
        // The first person has the name Mum and the second none, so the list shows the second by
        // phone number.
        StandInAccount.register(backendUrl, "13900000251", "Mum");
        StandInAccount.register(backendUrl, "13900000252", null);
        StandInAccount account = StandInAccount.register(backendUrl, "13800000025", null).signInApp();
        ManagerActivity managers = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        RecyclerView list = managers.findViewById(R.id.recycler);
        // Lets the initial list load finish before the first add.
        runFor(500);

        add(managers, "");                                      // no phone: told so, nothing sent
        // The toast's text is read from its msg view.
        assertEquals(app().getString(R.string.string_tip_user), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString());
        add(managers, "13900000251");
        runUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
        add(managers, "13900000252");
        runUntil(() -> list.getAdapter().getItemCount() == 2, 10000);

        // The backend accepts the first request directly, so the refresh turns that row to
        // monitoring while the second stays applying.
        BackendServer.acceptCustody("13800000025", "13900000251");
        ((SmartRefreshLayout) managers.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        runUntil(() -> text(list.getChildAt(0), R.id.tv_state).equals(app().getString(R.string.str_monitoring)), 10000);
        assertEquals("Mum", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("13900000252", text(list.getChildAt(1), R.id.tv_name));
        assertEquals(app().getString(R.string.str_applying), text(list.getChildAt(1), R.id.tv_state));

        // A long-press on the second row's content view opens a confirm dialog; its positive
        // button sends the delete.
        list.getChildAt(1).findViewById(R.id.content).performLongClick();
        runFor(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
        // The server list must hold only the first person, matched by monitorUserName.
        JsonArray stored = account.call("/app/monitor/custodyList").getAsJsonArray("data");
        assertEquals(1, stored.size());
        assertEquals("13900000251", stored.get(0).getAsJsonObject().get("monitorUserName").getAsString());
    }

    /** Add from the menu: types the phone on the add screen and brings its result back to the list. */
    private static void add(ManagerActivity managers, String phone) throws Exception {
        // The menu starts the add screen for a result; that intent is taken from the shadow and
        // used to build the add screen, as the system would.
        shadowOf(managers).clickMenuItem(R.id.add);
        Intent intent = shadowOf(managers).getNextStartedActivityForResult().intent;
        ManagerAddActivity add = Robolectric.buildActivity(ManagerAddActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        add.findViewById(R.id.action_add).performClick();
        // An empty phone only shows a toast, so the add screen neither finishes nor sets a result,
        // and there is nothing to hand back.
        if (phone.isEmpty()) {
            runFor(100);
            return;
        }
        // The add screen finishes once the server accepts the request.
        runUntil(add::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(managers).receiveResult(intent, Activity.RESULT_OK, null);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
