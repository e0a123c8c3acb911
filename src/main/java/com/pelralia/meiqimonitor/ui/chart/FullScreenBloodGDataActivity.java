/*
 * Shows the blood-glucose data fragment full screen. initData reads the "key_sign" extra into
 * mSign, then puts a fragment built in "TYPE_FULL_SCREEN" mode with that sign into frame_content.
 * The close button finishes the activity.
 */
package com.pelralia.meiqimonitor.ui.chart;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;

public class FullScreenBloodGDataActivity extends CommonActivity {

    /**
     * Stays null when the intent or its extras are missing, and is then passed on to the fragment
     * as null.
     */
    private String mSign;

    @OnClick({R.id.action_close})
    public void onClick(View v) {
        if (v.getId() == R.id.action_close) {
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mSign = bundle.getString("key_sign");
            }
        }

        // the sign has to be read before the fragment is created with it
        initDataFragment();
    }

    /**
     * Uses replace rather than add, so a repeated call leaves a single fragment in frame_content;
     * commit only schedules the transaction.
     */
    private void initDataFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        BloodGDataFragment fragment = BloodGDataFragment.newInstance("TYPE_FULL_SCREEN", mSign);
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame_content, fragment);
        ft.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_screen_blood_gdata;
    }
}
