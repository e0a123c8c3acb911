/*
 * Declares the screen-level component: each inject method takes an activity or fragment and fills
 * its presenter fields from PresenterModule bindings, with DaggerUiComponent as the
 * implementation.
 */
package com.pelralia.meiqimonitor.di.component;

import com.pelralia.meiqimonitor.di.module.PresenterModule;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.SplashActivity;
import com.pelralia.meiqimonitor.ui.TabHomeFragment;
import com.pelralia.meiqimonitor.ui.TabMineFragment;
import com.pelralia.meiqimonitor.ui.TabRecordFragment;
import com.pelralia.meiqimonitor.ui.TabTangFragment;
import com.pelralia.meiqimonitor.ui.device.BondDeviceActivity;
import com.pelralia.meiqimonitor.ui.device.BondDeviceSearchResultFragment;
import com.pelralia.meiqimonitor.ui.device.BondDeviceSearchingFragment;
import com.pelralia.meiqimonitor.ui.home.CGMDetailActivity;
import com.pelralia.meiqimonitor.ui.home.MarkerActivity;
import com.pelralia.meiqimonitor.ui.mine.ChangePasswordActivity;
import com.pelralia.meiqimonitor.ui.mine.ManagerActivity;
import com.pelralia.meiqimonitor.ui.mine.ManagerAddActivity;
import com.pelralia.meiqimonitor.ui.mine.PersonActivity;
import com.pelralia.meiqimonitor.ui.mine.SettingActivity;
import com.pelralia.meiqimonitor.ui.user.LoginActivity;
import com.pelralia.meiqimonitor.ui.user.RegisterActivity;

import dagger.Component;

import javax.inject.Singleton;

/**
 * DaggerUiComponent caches each presenter provider, so within one component instance every screen
 * listed below shares one object per presenter type.
 */
@Singleton
@Component(
  modules = {PresenterModule.class}
)
public interface UiComponent {

    // Injection goes by the declared class, so a subclass passed to one of these methods gets only
    // the listed class's fields. A new screen needs its own method here and its own implementing
    // method in DaggerUiComponent.
    void inject(MainActivity mainActivity);

    void inject(SplashActivity splashActivity);

    void inject(ChangePasswordActivity changePasswordActivity);

    void inject(ManagerAddActivity managerAddActivity);

    void inject(ManagerActivity managerActivity);

    void inject(LoginActivity loginActivity);

    void inject(RegisterActivity registerActivity);

    void inject(TabTangFragment tabTangFragment);

    void inject(TabHomeFragment tabHomeFragment);

    void inject(BondDeviceActivity bondDeviceActivity);

    void inject(BondDeviceSearchResultFragment bondDeviceSearchResultFragment);

    void inject(BondDeviceSearchingFragment bondDeviceSearchingFragment);

    void inject(CGMDetailActivity cgmDetailActivity);

    void inject(MarkerActivity markerActivity);

    void inject(TabRecordFragment tabRecordFragment);

    // PersonActivity receives three presenters in this single call.
    void inject(PersonActivity personActivity);

    void inject(SettingActivity settingActivity);

    void inject(TabMineFragment tabMineFragment);
}
