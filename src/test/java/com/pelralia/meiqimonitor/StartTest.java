/*
 * Drives the app's start with Robolectric in two tests. The first checks that the launcher intent
 * resolves to SplashActivity and that a fresh start then reaches LoginActivity. The second raises
 * the versionCode the backend reports, so the splash shows an upgrade dialog; it declines the
 * upgrade and expects login to follow.
 */
package com.pelralia.meiqimonitor;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelralia.meiqimonitor.ui.SplashActivity;
import com.pelralia.meiqimonitor.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** A fresh install with no token checks the version with the server, then opens the login screen. */
public class StartTest extends AppTestBase {

    @Test
    public void freshInstallOpensLogin() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the splash through create, start and resume, which is where its version
        // check begins before the test waits for the next activity.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        nextActivity(LoginActivity.class);
    }

    @Test
    public void newerVersionOffersUpgradeAndCancelGoesOn() throws Exception {
        // A versionCode of 2 makes the server report a newer build, which is what leads the splash
        // to offer the upgrade.
        BackendServer.versionInfo().addProperty("versionCode", 2);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The dialog appears only after the version reply comes back, so the test polls for it
            // rather than reading it at once.
            runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app().getString(R.string.app_version_tips),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The negative button declines the upgrade, and the app must still go on to login.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            nextActivity(LoginActivity.class);
        } finally {
            // The change is undone in finally so that later tests see versionCode 1 even when an
            // assertion here fails.
            BackendServer.versionInfo().addProperty("versionCode", 1);
        }
    }
}
