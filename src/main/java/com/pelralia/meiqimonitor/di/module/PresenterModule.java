/*
 * Dagger module that creates each presenter with its no-argument constructor and logs every new
 * instance under the tag _dagger_. Seven presenters are bound to their contract's Presenter
 * interface, so this module answers only requests for that interface type. The other eleven are
 * bound to their concrete class. No provider takes parameters, so presenters get no dependencies
 * through this module. Under a component that honours @Singleton, each binding yields one shared
 * presenter, so all views injected from that component share the instance and any state it holds.
 */
package com.pelralia.meiqimonitor.di.module;

import android.util.Log;

import com.pelralia.meiqimonitor.mvp.contract.BodyConditionContract;
import com.pelralia.meiqimonitor.mvp.contract.CGMDetailContract;
import com.pelralia.meiqimonitor.mvp.contract.ChangePasswordContract;
import com.pelralia.meiqimonitor.mvp.contract.MainContract;
import com.pelralia.meiqimonitor.mvp.contract.ManagerContract;
import com.pelralia.meiqimonitor.mvp.contract.PersonContract;
import com.pelralia.meiqimonitor.mvp.contract.RecordContract;
import com.pelralia.meiqimonitor.mvp.presenter.BodyConditionPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.BondDevicePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.CGMDetailPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.ChangePasswordPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.ConnectPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.LoadMarkerPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.LoginPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.MainPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.ManagerPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.PersonPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.RecordPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.RegisterPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.ScanPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.SelectDatePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.SplashPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.TabHomePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.TabTangPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
@Singleton
public class PresenterModule {

    @Provides
    @Singleton
    BodyConditionContract.Presenter providesBodyConditionPresenter() {
        BodyConditionPresenter result = new BodyConditionPresenter();
        // The log line includes the instance's toString, so a second creation shows up as an extra
        // entry.
        Log.i("_dagger_", "BodyConditionPresenter: " + result.toString());
        return result;
    }

    @Provides
    @Singleton
    ChangePasswordContract.Presenter providesChangePasswordPresenter() {
        ChangePasswordPresenter result = new ChangePasswordPresenter();
        Log.i("_dagger_", "ChangePasswordPresenter: " + result.toString());
        return result;
    }

    @Provides
    @Singleton
    ManagerContract.Presenter providesManagerPresenter() {
        ManagerPresenter result = new ManagerPresenter();
        Log.i("_dagger_", "ManagerPresenter: " + result.toString());
        return result;
    }

    @Provides
    @Singleton
    RecordContract.Presenter providesRecordPresenter() {
        RecordPresenter result = new RecordPresenter();
        Log.i("_dagger_", "RecordPresenter: " + result.toString());
        return result;
    }

    @Provides
    @Singleton
    MainContract.Presenter providesMainPresenter() {
        MainPresenter mainPresenter = new MainPresenter();
        Log.i("_dagger_", "MainPresenter: " + mainPresenter.toString());
        return mainPresenter;
    }

    @Provides
    @Singleton
    CGMDetailContract.Presenter providesCGMDetailPresenter() {
        CGMDetailPresenter result = new CGMDetailPresenter();
        Log.i("_dagger_", "CGMDetailPresenter: " + result.toString());
        return result;
    }

    @Provides
    @Singleton
    PersonContract.Presenter providesPersonPresenter() {
        PersonPresenter personPresenter = new PersonPresenter();
        Log.i("_dagger_", "providesPersonPresenter: " + personPresenter.toString());
        return personPresenter;
    }

    @Provides
    @Singleton
    SelectDatePresenter providesSelectDatePresenter() {
        SelectDatePresenter selectDatePresenter = new SelectDatePresenter();
        Log.i("_dagger_", "providesSelectDatePresenter: " + selectDatePresenter.toString());
        return selectDatePresenter;
    }

    @Provides
    @Singleton
    ScanPresenter providesScanPresenter() {
        ScanPresenter scanPresenter = new ScanPresenter();
        Log.i("_dagger_", "ScanPresenter: " + scanPresenter.toString());
        return scanPresenter;
    }

    @Provides
    @Singleton
    BondDevicePresenter providesBondDevicePresenter() {
        BondDevicePresenter bondDevicePresenter = new BondDevicePresenter();
        Log.i("_dagger_", "BondDevicePresenter: " + bondDevicePresenter.toString());
        return bondDevicePresenter;
    }

    @Provides
    @Singleton
    LoginPresenter providesLoginPresenter() {
        LoginPresenter loginPresenter = new LoginPresenter();
        Log.i("_dagger_", "LoginPresenter: " + loginPresenter.toString());
        return loginPresenter;
    }

    @Provides
    @Singleton
    ConnectPresenter providesConnectPresenter() {
        ConnectPresenter connectPresenter = new ConnectPresenter();
        Log.i("_dagger_", "ConnectPresenter: " + connectPresenter.toString());
        return connectPresenter;
    }

    @Provides
    @Singleton
    RegisterPresenter providesRegisterPresenter() {
        RegisterPresenter registerPresenter = new RegisterPresenter();
        Log.i("_dagger_", "RegisterPresenter: " + registerPresenter.toString());
        return registerPresenter;
    }

    @Provides
    @Singleton
    SplashPresenter providesSplashPresenter() {
        SplashPresenter splashPresenter = new SplashPresenter();
        Log.i("_dagger_", "SplashPresenter: " + splashPresenter.toString());
        return splashPresenter;
    }

    @Provides
    @Singleton
    TabTangPresenter providesTabTangPresenter() {
        TabTangPresenter tabTangPresenter = new TabTangPresenter();
        Log.i("_dagger_", "TabTangPresenter: " + tabTangPresenter.toString());
        return tabTangPresenter;
    }

    @Provides
    @Singleton
    TabHomePresenter providesTabHomePresenter() {
        TabHomePresenter tabHomePresenter = new TabHomePresenter();
        Log.i("_dagger_", "TabHomePresenter: " + tabHomePresenter.toString());
        return tabHomePresenter;
    }

    @Provides
    @Singleton
    UnBondPresenter providesUnBondPresenter() {
        UnBondPresenter unBondPresenter = new UnBondPresenter();
        Log.i("_dagger_", "UnBondPresenter: " + unBondPresenter.toString());
        return unBondPresenter;
    }

    @Provides
    @Singleton
    LoadMarkerPresenter providesLoadMarkerPresenter() {
        LoadMarkerPresenter loadMarkerPresenter = new LoadMarkerPresenter();
        Log.i("_dagger_", "LoadMarkerPresenter: " + loadMarkerPresenter.toString());
        return loadMarkerPresenter;
    }
}
