package com.pelralia.meiqimonitor.ui.web;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.mvp.contract.WebViewContract;
import com.pelralia.meiqimonitor.mvp.presenter.WebViewPresenter;
import com.pelralia.meiqimonitor.mvp.view.CommonActivity;
import com.pelralia.platform.clove.mvp.IPresenter;

/**
 * Shows one page: key_title goes into the toolbar and key_url (an article address or an asset
 * such as file:///android_asset/privacy_policy.html) is loaded into the web view.
 */
public class WebActivity extends CommonActivity implements WebViewContract.View {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private WebView webView;

    @Override
    protected IPresenter[] injectPresenter() {
        return new IPresenter[]{new WebViewPresenter()};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        webView = findViewById(R.id.web_view);
        super.initView();
        // Links open inside this view rather than handing off to a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected Toolbar initToolbar() {
        return toolbar;
    }

    @Override
    protected void initData() {
        super.initData();
        String url = null;
        String title = null;
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                url = extras.getString("key_url");
                title = extras.getString("key_title");
            }
        }
        toolbarTitle.setText(title == null ? "" : title);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
