/*
 * Base activity that runs a fixed set-up sequence inside onCreate and offers helpers for launching
 * other activities. Subclasses must supply the layout id, initView and initData; the other hooks
 * do nothing by default.
 */
package com.pelralia.xplan.common.basic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.pelralia.xplan.common.R;

/**
 * 基类Activity
 */
public abstract class CBasicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before setContentView, so the hook can request window features, which Android
        // accepts only before content is set.
        initBeforeOnCreate();

        setContentView(getLayoutId());

        initSystemBarTint();

        // Views are set up before both data hooks and the listeners, so those can use views found
        // here; the Bundle overload of initData runs last.
        initView();
        initData();
        initListener();
        initData(savedInstanceState);
    }

    protected void initBeforeOnCreate() {

    }

    /**
     * 改变原生标题栏颜色
     */
    protected void initSystemBarTint() {

    }

    protected abstract void initData();

    protected abstract void initView();

    /**
     * 事件监听
     */
    protected void initListener() {

    }

    /**
     * 额外的数据初始化
     */
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 设置布局Id
     */
    protected abstract int getLayoutId();


    protected void startActivityCommon(Class<? extends Activity> clazz) {
        startActivityCommon(clazz, null);
    }

    protected void startActivityCommon(Class<? extends Activity> clazz, Bundle bundle) {
        startActivityCommon(clazz, bundle, false);
    }

    /**
     * Extras are added only for a non-null bundle; with hasAnim true, the fade pair replaces the
     * default transition.
     */
    protected void startActivityCommon(Class<? extends Activity> clazz, Bundle bundle, boolean hasAnim) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (hasAnim) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

}
