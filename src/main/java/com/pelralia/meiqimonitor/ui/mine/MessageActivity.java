package com.pelralia.meiqimonitor.ui.mine;

import android.support.v7.widget.Toolbar;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.meiqimonitor.ui.widget.CommonToolbar;

/**
 * Message screen opened from the home tab. No messages are delivered to the app, so it shows the
 * toolbar and the empty-list text.
 */
public class MessageActivity extends CommonActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected Toolbar initToolbar() {
        CommonToolbar commonToolbar = findViewById(R.id.person_tool_bar);
        return commonToolbar.getToolbar();
    }
}
