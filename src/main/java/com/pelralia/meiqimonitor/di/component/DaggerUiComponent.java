/*
 * Supplies presenters to the app's activities and fragments. The Builder takes a PresenterModule,
 * or makes a default one, and the private constructor runs initialize. initialize wraps each
 * PresenterModule factory in DoubleCheck.provider and then builds one members injector per screen
 * from those cached providers. Each inject method hands its screen to the matching injector, which
 * fills the screen's presenter fields. Each provider caches its first result, so screens injected
 * by the same component instance share one object per presenter: UnBondPresenter reaches
 * BondDeviceActivity, TabHomeFragment and SettingActivity, and the person, manager and splash
 * presenters are each shared by two screens.
 */
package com.pelralia.meiqimonitor.di.component;

import com.pelralia.meiqimonitor.di.module.PresenterModule;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesBodyConditionPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesBondDevicePresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesCGMDetailPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesChangePasswordPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesConnectPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesLoadMarkerPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesLoginPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesMainPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesManagerPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesPersonPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesRecordPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesRegisterPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesScanPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesSelectDatePresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesSplashPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesTabHomePresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesTabTangPresenterFactory;
import com.pelralia.meiqimonitor.di.module.PresenterModule_ProvidesUnBondPresenterFactory;
import com.pelralia.meiqimonitor.mvp.contract.BodyConditionContract;
import com.pelralia.meiqimonitor.mvp.contract.CGMDetailContract;
import com.pelralia.meiqimonitor.mvp.contract.ChangePasswordContract;
import com.pelralia.meiqimonitor.mvp.contract.MainContract;
import com.pelralia.meiqimonitor.mvp.contract.ManagerContract;
import com.pelralia.meiqimonitor.mvp.contract.PersonContract;
import com.pelralia.meiqimonitor.mvp.contract.RecordContract;
import com.pelralia.meiqimonitor.mvp.presenter.BondDevicePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.ConnectPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.LoadMarkerPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.LoginPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.RegisterPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.ScanPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.SelectDatePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.SplashPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.TabHomePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.TabTangPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter;
import com.pelralia.meiqimonitor.ui.MainActivity;
import com.pelralia.meiqimonitor.ui.MainActivity_MembersInjector;
import com.pelralia.meiqimonitor.ui.SplashActivity;
import com.pelralia.meiqimonitor.ui.SplashActivity_MembersInjector;
import com.pelralia.meiqimonitor.ui.TabHomeFragment;
import com.pelralia.meiqimonitor.ui.TabHomeFragment_MembersInjector;
import com.pelralia.meiqimonitor.ui.TabMineFragment;
import com.pelralia.meiqimonitor.ui.TabMineFragment_MembersInjector;
import com.pelralia.meiqimonitor.ui.TabRecordFragment;
import com.pelralia.meiqimonitor.ui.TabRecordFragment_MembersInjector;
import com.pelralia.meiqimonitor.ui.TabTangFragment;
import com.pelralia.meiqimonitor.ui.TabTangFragment_MembersInjector;
import com.pelralia.meiqimonitor.ui.device.BondDeviceActivity;
import com.pelralia.meiqimonitor.ui.device.BondDeviceActivity_MembersInjector;
import com.pelralia.meiqimonitor.ui.device.BondDeviceSearchResultFragment;
import com.pelralia.meiqimonitor.ui.device.BondDeviceSearchResultFragment_MembersInjector;
import com.pelralia.meiqimonitor.ui.device.BondDeviceSearchingFragment;
import com.pelralia.meiqimonitor.ui.device.BondDeviceSearchingFragment_MembersInjector;
import com.pelralia.meiqimonitor.ui.home.CGMDetailActivity;
import com.pelralia.meiqimonitor.ui.home.CGMDetailActivity_MembersInjector;
import com.pelralia.meiqimonitor.ui.home.MarkerActivity;
import com.pelralia.meiqimonitor.ui.home.MarkerActivity_MembersInjector;
import com.pelralia.meiqimonitor.ui.mine.ChangePasswordActivity;
import com.pelralia.meiqimonitor.ui.mine.ChangePasswordActivity_MembersInjector;
import com.pelralia.meiqimonitor.ui.mine.ManagerActivity;
import com.pelralia.meiqimonitor.ui.mine.ManagerActivity_MembersInjector;
import com.pelralia.meiqimonitor.ui.mine.ManagerAddActivity;
import com.pelralia.meiqimonitor.ui.mine.ManagerAddActivity_MembersInjector;
import com.pelralia.meiqimonitor.ui.mine.PersonActivity;
import com.pelralia.meiqimonitor.ui.mine.PersonActivity_MembersInjector;
import com.pelralia.meiqimonitor.ui.mine.SettingActivity;
import com.pelralia.meiqimonitor.ui.mine.SettingActivity_MembersInjector;
import com.pelralia.meiqimonitor.ui.user.LoginActivity;
import com.pelralia.meiqimonitor.ui.user.LoginActivity_MembersInjector;
import com.pelralia.meiqimonitor.ui.user.RegisterActivity;
import com.pelralia.meiqimonitor.ui.user.RegisterActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements every inject method of UiComponent. All state lives in the provider and injector
 * fields below, which initialize assigns once from the constructor and nothing else assigns
 * afterwards.
 */
public final class DaggerUiComponent implements UiComponent {
  /**
   * Typed as the contract interface rather than a concrete presenter, as are the manager, main,
   * person, body-condition, record and CGM-detail providers; the module factory decides which
   * implementation stands behind it.
   */
  private Provider<ChangePasswordContract.Presenter> providesChangePasswordPresenterProvider;

  private MembersInjector<ChangePasswordActivity> changePasswordActivityMembersInjector;

  /**
   * Feeds both the ManagerAddActivity and ManagerActivity injectors, so those two screens get the
   * same presenter object from one component.
   */
  private Provider<ManagerContract.Presenter> providesManagerPresenterProvider;

  private MembersInjector<ManagerAddActivity> managerAddActivityMembersInjector;

  private MembersInjector<ManagerActivity> managerActivityMembersInjector;

  private Provider<MainContract.Presenter> providesMainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Read by both the splash and settings injectors, so SettingActivity receives the same
   * SplashPresenter that SplashActivity gets from this component.
   */
  private Provider<SplashPresenter> providesSplashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private Provider<LoginPresenter> providesLoginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<RegisterPresenter> providesRegisterPresenterProvider;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  /**
   * Shared by the PersonActivity and TabMineFragment injectors.
   */
  private Provider<PersonContract.Presenter> providesPersonPresenterProvider;

  private Provider<SelectDatePresenter> providesSelectDatePresenterProvider;

  private Provider<BodyConditionContract.Presenter> providesBodyConditionPresenterProvider;

  /**
   * Built from three providers, so one injection of PersonActivity sets its person, date-selection
   * and body-condition presenters together.
   */
  private MembersInjector<PersonActivity> personActivityMembersInjector;

  private Provider<BondDevicePresenter> providesBondDevicePresenterProvider;

  /**
   * The most widely shared provider here: the bond-device, home-tab and settings injectors all
   * hold it, so those three screens see one UnBondPresenter.
   */
  private Provider<UnBondPresenter> providesUnBondPresenterProvider;

  /**
   * Needs two providers, the bond-device one and the shared unbond one.
   */
  private MembersInjector<BondDeviceActivity> bondDeviceActivityMembersInjector;

  private Provider<ConnectPresenter> providesConnectPresenterProvider;

  private MembersInjector<BondDeviceSearchResultFragment>
      bondDeviceSearchResultFragmentMembersInjector;

  private Provider<ScanPresenter> providesScanPresenterProvider;

  private MembersInjector<BondDeviceSearchingFragment> bondDeviceSearchingFragmentMembersInjector;

  private Provider<TabTangPresenter> providesTabTangPresenterProvider;

  private MembersInjector<TabTangFragment> tabTangFragmentMembersInjector;

  private Provider<TabHomePresenter> providesTabHomePresenterProvider;

  /**
   * Combines the home-tab provider with the shared unbond provider.
   */
  private MembersInjector<TabHomeFragment> tabHomeFragmentMembersInjector;

  private Provider<LoadMarkerPresenter> providesLoadMarkerPresenterProvider;

  private MembersInjector<MarkerActivity> markerActivityMembersInjector;

  private Provider<RecordContract.Presenter> providesRecordPresenterProvider;

  private MembersInjector<TabRecordFragment> tabRecordFragmentMembersInjector;

  /**
   * Has no provider of its own; it is built only from the unbond and splash providers.
   */
  private MembersInjector<SettingActivity> settingActivityMembersInjector;

  private MembersInjector<TabMineFragment> tabMineFragmentMembersInjector;

  private Provider<CGMDetailContract.Presenter> providesCGMDetailPresenterProvider;

  private MembersInjector<CGMDetailActivity> cGMDetailActivityMembersInjector;

  /**
   * Private so that instances come only from Builder.build, which makes sure a module exists
   * before initialize reads builder.presenterModule.
   */
  private DaggerUiComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Use this path to pass in a specific PresenterModule; build fills in a default one if none is
   * set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build() with nothing set, so the component uses a newly constructed
   * PresenterModule.
   */
  public static UiComponent create() {
    return new Builder().build();
  }

  /**
   * Order matters here: every provider field must be assigned before any injector that takes it is
   * created, because the injector receives the field's value at that moment, and a field not yet
   * assigned is still null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck.provider calls the module factory at most once, on the first get(), and returns
    // that same object afterwards, with locking so that concurrent first calls still yield one
    // instance.
    this.providesChangePasswordPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesChangePasswordPresenterFactory.create(
                builder.presenterModule));

    // The injector keeps the provider, not a presenter, so no presenter is built until a
    // ChangePasswordActivity is actually injected.
    this.changePasswordActivityMembersInjector =
        ChangePasswordActivity_MembersInjector.create(providesChangePasswordPresenterProvider);

    // One provider for two injectors below, so ManagerAddActivity and ManagerActivity injected by
    // this component end up with the same ManagerContract.Presenter.
    this.providesManagerPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesManagerPresenterFactory.create(builder.presenterModule));

    this.managerAddActivityMembersInjector =
        ManagerAddActivity_MembersInjector.create(providesManagerPresenterProvider);

    this.managerActivityMembersInjector =
        ManagerActivity_MembersInjector.create(providesManagerPresenterProvider);

    this.providesMainPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesMainPresenterFactory.create(builder.presenterModule));

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(providesMainPresenterProvider);

    this.providesSplashPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesSplashPresenterFactory.create(builder.presenterModule));

    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(providesSplashPresenterProvider);

    this.providesLoginPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesLoginPresenterFactory.create(builder.presenterModule));

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(providesLoginPresenterProvider);

    this.providesRegisterPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesRegisterPresenterFactory.create(builder.presenterModule));

    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(providesRegisterPresenterProvider);

    // Created here but also reused much later by the TabMineFragment injector.
    this.providesPersonPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesPersonPresenterFactory.create(builder.presenterModule));

    this.providesSelectDatePresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesSelectDatePresenterFactory.create(builder.presenterModule));

    this.providesBodyConditionPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesBodyConditionPresenterFactory.create(builder.presenterModule));

    // Needs all three providers above to be assigned already, which is why the person,
    // date-selection and body-condition providers are set up first.
    this.personActivityMembersInjector =
        PersonActivity_MembersInjector.create(
            providesPersonPresenterProvider,
            providesSelectDatePresenterProvider,
            providesBodyConditionPresenterProvider);

    this.providesBondDevicePresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesBondDevicePresenterFactory.create(builder.presenterModule));

    // Kept for three injectors: the bond-device one right below, and the home-tab and settings
    // ones further down, which take this same cached instance.
    this.providesUnBondPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesUnBondPresenterFactory.create(builder.presenterModule));

    this.bondDeviceActivityMembersInjector =
        BondDeviceActivity_MembersInjector.create(
            providesBondDevicePresenterProvider, providesUnBondPresenterProvider);

    this.providesConnectPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesConnectPresenterFactory.create(builder.presenterModule));

    this.bondDeviceSearchResultFragmentMembersInjector =
        BondDeviceSearchResultFragment_MembersInjector.create(providesConnectPresenterProvider);

    this.providesScanPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesScanPresenterFactory.create(builder.presenterModule));

    this.bondDeviceSearchingFragmentMembersInjector =
        BondDeviceSearchingFragment_MembersInjector.create(providesScanPresenterProvider);

    this.providesTabTangPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesTabTangPresenterFactory.create(builder.presenterModule));

    this.tabTangFragmentMembersInjector =
        TabTangFragment_MembersInjector.create(providesTabTangPresenterProvider);

    this.providesTabHomePresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesTabHomePresenterFactory.create(builder.presenterModule));

    // Reuses the unbond provider from the bond-device step, so the home tab and BondDeviceActivity
    // share one UnBondPresenter.
    this.tabHomeFragmentMembersInjector =
        TabHomeFragment_MembersInjector.create(
            providesTabHomePresenterProvider, providesUnBondPresenterProvider);

    this.providesLoadMarkerPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesLoadMarkerPresenterFactory.create(builder.presenterModule));

    this.markerActivityMembersInjector =
        MarkerActivity_MembersInjector.create(providesLoadMarkerPresenterProvider);

    this.providesRecordPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesRecordPresenterFactory.create(builder.presenterModule));

    this.tabRecordFragmentMembersInjector =
        TabRecordFragment_MembersInjector.create(providesRecordPresenterProvider);

    // No new provider is made for settings; it combines the existing unbond and splash providers,
    // so it shares presenters with the bond-device, home-tab and splash screens.
    this.settingActivityMembersInjector =
        SettingActivity_MembersInjector.create(
            providesUnBondPresenterProvider, providesSplashPresenterProvider);

    // Reuses the person provider, so TabMineFragment and PersonActivity get the same person
    // presenter.
    this.tabMineFragmentMembersInjector =
        TabMineFragment_MembersInjector.create(providesPersonPresenterProvider);

    // Placed last because only the CGM-detail injector uses it.
    this.providesCGMDetailPresenterProvider =
        DoubleCheck.provider(
            PresenterModule_ProvidesCGMDetailPresenterFactory.create(builder.presenterModule));

    this.cGMDetailActivityMembersInjector =
        CGMDetailActivity_MembersInjector.create(providesCGMDetailPresenterProvider);
  }

  /**
   * Each inject method forwards to its injector, which calls get() on its providers (building the
   * presenter on the first call) and assigns the results, so the screen's presenter fields are set
   * only once this call returns.
   */
  @Override
  public void inject(ChangePasswordActivity changePasswordActivity) {
    changePasswordActivityMembersInjector.injectMembers(changePasswordActivity);
  }

  @Override
  public void inject(ManagerAddActivity managerAddActivity) {
    managerAddActivityMembersInjector.injectMembers(managerAddActivity);
  }

  @Override
  public void inject(ManagerActivity managerActivity) {
    managerActivityMembersInjector.injectMembers(managerActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    registerActivityMembersInjector.injectMembers(registerActivity);
  }

  /**
   * Sets three presenter fields in one call.
   */
  @Override
  public void inject(PersonActivity personActivity) {
    personActivityMembersInjector.injectMembers(personActivity);
  }

  @Override
  public void inject(BondDeviceActivity bondDeviceActivity) {
    // Sets both the bond and the unbond presenter.
    bondDeviceActivityMembersInjector.injectMembers(bondDeviceActivity);
  }

  @Override
  public void inject(BondDeviceSearchResultFragment bondDeviceSearchResultFragment) {
    bondDeviceSearchResultFragmentMembersInjector.injectMembers(bondDeviceSearchResultFragment);
  }

  @Override
  public void inject(BondDeviceSearchingFragment bondDeviceSearchingFragment) {
    bondDeviceSearchingFragmentMembersInjector.injectMembers(bondDeviceSearchingFragment);
  }

  @Override
  public void inject(TabTangFragment tabTangFragment) {
    tabTangFragmentMembersInjector.injectMembers(tabTangFragment);
  }

  @Override
  public void inject(TabHomeFragment tabHomeFragment) {
    // The UnBondPresenter set here is the same object BondDeviceActivity and SettingActivity get
    // from this component.
    tabHomeFragmentMembersInjector.injectMembers(tabHomeFragment);
  }

  @Override
  public void inject(MarkerActivity markerActivity) {
    markerActivityMembersInjector.injectMembers(markerActivity);
  }

  @Override
  public void inject(TabRecordFragment tabRecordFragment) {
    tabRecordFragmentMembersInjector.injectMembers(tabRecordFragment);
  }

  @Override
  public void inject(SettingActivity settingActivity) {
    // Receives unbond and splash presenter objects already handed to other screens of this
    // component.
    settingActivityMembersInjector.injectMembers(settingActivity);
  }

  @Override
  public void inject(TabMineFragment tabMineFragment) {
    tabMineFragmentMembersInjector.injectMembers(tabMineFragment);
  }

  @Override
  public void inject(CGMDetailActivity cGMDetailActivity) {
    cGMDetailActivityMembersInjector.injectMembers(cGMDetailActivity);
  }

  /**
   * Holds the optional module until build. Calling build twice on one Builder passes the same
   * module to two components, but each component wraps it in its own cached providers.
   */
  public static final class Builder {
    private PresenterModule presenterModule;

    private Builder() {}

    public UiComponent build() {
      // A null module means none was set, so a default PresenterModule is created; a module set
      // through presenterModule() is always kept.
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      return new DaggerUiComponent(this);
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      // A null argument fails here with a NullPointerException, so passing null never quietly
      // falls back to the default module in build.
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }
  }
}
