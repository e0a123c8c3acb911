/*
 * Declares the singleton-scoped component that fills fields in presenters and in three helpers,
 * UploadManager, WxHelper and DbUtil. It draws on bindings from the model, database, HTTP and
 * service modules, and callers pass an already constructed object to the matching inject method,
 * so nothing here constructs the presenters themselves.
 */
package com.pelralia.meiqimonitor.di.component;

import com.pelralia.meiqimonitor.di.module.DbModule;
import com.pelralia.meiqimonitor.di.module.ModelModule;
import com.pelralia.meiqimonitor.di.module.ServiceModule;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.UploadManager;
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
import com.pelralia.meiqimonitor.mvp.presenter.SelectDatePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.SplashPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.TabHomePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.TabTangPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter;
import com.pelralia.meiqimonitor.wxapi.WxHelper;
import com.pelralia.platform.clove.di.module.HttpModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Scoped bindings in the four modules are created once per component instance and shared by every
 * object it injects, so two presenters injected by one component see the same scoped dependencies.
 */
@Singleton
@Component(
  modules = {ModelModule.class, DbModule.class, HttpModule.class, ServiceModule.class}
)
public interface PresenterComponent {

    // Dagger matches these methods by declared class, so a subclass passed here gets only
    // LoginPresenter's fields, and a new presenter needs its own method.
    void inject(LoginPresenter loginPresenter);

    void inject(RegisterPresenter registerPresenter);

    void inject(TabTangPresenter tabTangPresenter);

    void inject(ConnectPresenter connectPresenter);

    void inject(TabHomePresenter tabHomePresenter);

    void inject(BondDevicePresenter bondDevicePresenter);

    void inject(CGMDetailPresenter cgmDetailPresenter);

    void inject(LoadMarkerPresenter loadMarkerPresenter);

    void inject(RecordPresenter recordPresenter);

    // UploadManager, WxHelper and DbUtil are not presenters, but they get their fields the same
    // way: an existing instance is passed in.
    void inject(UploadManager uploadManager);

    void inject(BodyConditionPresenter bodyConditionPresenter);

    void inject(WxHelper wxHelper);

    void inject(PersonPresenter personPresenter);

    void inject(UnBondPresenter unBondPresenter);

    void inject(MainPresenter mainPresenter);

    void inject(SelectDatePresenter selectDatePresenter);

    void inject(ChangePasswordPresenter changePasswordPresenter);

    void inject(SplashPresenter splashPresenter);

    void inject(ManagerPresenter managerPresenter);

    void inject(DbUtil dbUtil);
}
