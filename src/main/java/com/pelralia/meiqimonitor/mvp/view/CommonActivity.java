/*
 * A base activity for the app's screens that sets up shared view plumbing and keeps the screen in
 * the app's chosen language. `initView` binds the `@BindView` fields. It also installs a toolbar
 * with a back arrow, but only when a subclass returns one from `initToolbar`. The saved language
 * is applied to the base context when the activity is attached, and again to the activity in
 * `initData`. `initData` also subscribes to language-change events on the `RxBus`; each event
 * reapplies the language and rebuilds the screen. `onDestroy` releases the view bindings and the
 * bus subscription.
 */
package com.pelralia.meiqimonitor.mvp.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelralia.meiqimonitor.R;
import com.pelralia.meiqimonitor.data.event.ChanguageLanguageEvent;
import com.pelralia.meiqimonitor.mvp.model.AppLanguageUtils;
import com.pelralia.platform.clove.base.BaseActivity;
import com.pelralia.platform.clove.mvp.IActivity;
import com.pelralia.xplan.common.rx.RxBus;
import com.pelralia.xplan.common.util.StatusBarUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Objects;

public abstract class CommonActivity extends BaseActivity implements IActivity {

    private Unbinder mUnBinder;
    private Toolbar toolbar;
    private Disposable disposable;

    @Override
    protected void initView() {
        // Binding fills the concrete subclass's `@BindView` fields. The returned `Unbinder` is
        // kept so that `onDestroy` can clear those fields.
        mUnBinder = ButterKnife.bind(this);
        Log.i("bindB","initView: "+mUnBinder );
        toolbar = initToolbar();

        if (null != toolbar) {
            setSupportActionBar(toolbar);
            // `requireNonNull` throws if no action bar exists after `setSupportActionBar`. The
            // toolbar's own title display is turned off.
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(R.drawable.icon_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The back arrow simply closes this activity.
                    finish();
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The incoming context is wrapped with the saved language before the framework uses it, so
        // resources resolved through the base context follow that language.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, AppLanguageUtils.getAppLanguage(newBase)));
    }

    @Override
    protected void initData() {
        initRxBus();
        // The language is read from the application context and applied to this activity at
        // runtime as well.
        AppLanguageUtils.changeAppLanguage(this, AppLanguageUtils.getAppLanguage(this.getApplicationContext()));
    }

    private void initRxBus() {
        // The subscription is stored so that `onDestroy` can dispose it; otherwise the bus would
        // keep calling into a destroyed activity.
        disposable = RxBus.getDefault().toDefaultFlowable(ChanguageLanguageEvent.class, new Consumer<ChanguageLanguageEvent>() {
            @Override
            public void accept(ChanguageLanguageEvent languageEvent) throws Exception {
                String language = AppLanguageUtils.getAppLanguage(CommonActivity.this.getApplicationContext());
                AppLanguageUtils.changeAppLanguage(CommonActivity.this, language);
                // `recreate` builds a new instance, so `attachBaseContext` runs again and every
                // view reloads its strings in the new language.
                recreate();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover an activity destroyed before `initView` or `initData` ran.
        if (mUnBinder != null)
            mUnBinder.unbind();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void initSystemBarTint() {
        StatusBarUtil.setTranslucentDefault(this, 0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * This is a hook. Returning `null` skips all toolbar setup in `initView`.
     */
    protected Toolbar initToolbar() {
        return null;
    }
}
