/*
 * Connects the app's presenters and helper classes to network services, a data-loading model and
 * local database models. A Builder collects four modules and fills in a default for any that was
 * not supplied. The private constructor then runs initialize once, which assembles two chains of
 * providers. In the first, the OkHttp builder, cache and interceptors feed one OkHttpClient, which
 * is bound to the Retrofit builder that every service comes from. In the second, one DaoSession
 * feeds every database model. Each inject method hands a target the values of the providers chosen
 * for it, except two that inject nothing.
 */
package com.pelralia.meiqimonitor.di.component;

import com.pelralia.meiqimonitor.di.module.DbModule;
import com.pelralia.meiqimonitor.di.module.DbModule_ProvidesBloodGlucoseModelFactory;
import com.pelralia.meiqimonitor.di.module.DbModule_ProvidesCurrentDeviceModelFactory;
import com.pelralia.meiqimonitor.di.module.DbModule_ProvidesDaoSessionFactory;
import com.pelralia.meiqimonitor.di.module.DbModule_ProvidesMarkerModelFactory;
import com.pelralia.meiqimonitor.di.module.DbModule_ProvidesPersonModelFactory;
import com.pelralia.meiqimonitor.di.module.DbModule_ProvidesReferenceModelFactory;
import com.pelralia.meiqimonitor.di.module.DbModule_ProvidesSwitchSettingModelFactory;
import com.pelralia.meiqimonitor.di.module.ModelModule;
import com.pelralia.meiqimonitor.di.module.ModelModule_ProvidesLoadDataModelFactory;
import com.pelralia.meiqimonitor.di.module.ServiceModule;
import com.pelralia.meiqimonitor.di.module.ServiceModule_ProvideArticleServiceFactory;
import com.pelralia.meiqimonitor.di.module.ServiceModule_ProvideCommonServiceFactory;
import com.pelralia.meiqimonitor.di.module.ServiceModule_ProvideMonitorServiceFactory;
import com.pelralia.meiqimonitor.di.module.ServiceModule_ProvideUserServiceFactory;
import com.pelralia.meiqimonitor.di.module.ServiceModule_ProvideWeChatServiceFactory;
import com.pelralia.meiqimonitor.mvp.model.DbUtil;
import com.pelralia.meiqimonitor.mvp.model.DbUtil_MembersInjector;
import com.pelralia.meiqimonitor.mvp.model.ILoadDataModel;
import com.pelralia.meiqimonitor.mvp.model.UploadManager;
import com.pelralia.meiqimonitor.mvp.model.UploadManager_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.BodyConditionPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.BodyConditionPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.BondDevicePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.CGMDetailPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.CGMDetailPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.ChangePasswordPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.ChangePasswordPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.ConnectPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.ConnectPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.LoadMarkerPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.LoadMarkerPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.LoginPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.LoginPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.MainPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.MainPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.ManagerPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.ManagerPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.PersonPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.PersonPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.RecordPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.RecordPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.RegisterPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.RegisterPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.SelectDatePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.SplashPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.SplashPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.TabHomePresenter;
import com.pelralia.meiqimonitor.mvp.presenter.TabHomePresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.TabTangPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.TabTangPresenter_MembersInjector;
import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter;
import com.pelralia.meiqimonitor.mvp.presenter.UnBondPresenter_MembersInjector;
import com.pelralia.meiqimonitor.wxapi.WeChartService;
import com.pelralia.meiqimonitor.wxapi.WxHelper;
import com.pelralia.meiqimonitor.wxapi.WxHelper_MembersInjector;
import com.pelralia.platform.clove.di.module.HttpModule;
import com.pelralia.platform.clove.di.module.HttpModule_ProvideCacheFactory;
import com.pelralia.platform.clove.di.module.HttpModule_ProvideInterceptorFactory;
import com.pelralia.platform.clove.di.module.HttpModule_ProvideInterceptorsFactory;
import com.pelralia.platform.clove.di.module.HttpModule_ProvideOkHttpClientBuilderFactory;
import com.pelralia.platform.clove.di.module.HttpModule_ProvideOkHttpClientFactory;
import com.pelralia.platform.clove.di.module.HttpModule_ProvideRetrofitBuilderByOkHttpFactory;
import com.pelralia.platform.clove.di.module.HttpModule_ProvideRetrofitBuilderFactory;
import com.pelralia.xplan.http.data.dao.DaoSession;
import com.pelralia.xplan.http.data.model.IBloodGlucoseModel;
import com.pelralia.xplan.http.data.model.ICurrentDeviceModel;
import com.pelralia.xplan.http.data.model.IMarkerModel;
import com.pelralia.xplan.http.data.model.IPersonModel;
import com.pelralia.xplan.http.data.model.IReferenceModel;
import com.pelralia.xplan.http.data.model.ISwitchSettingModel;
import com.pelralia.xplan.http.service.ArticleService;
import com.pelralia.xplan.http.service.CommonService;
import com.pelralia.xplan.http.service.MonitorService;
import com.pelralia.xplan.http.service.UserService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerPresenterComponent implements PresenterComponent {
  /**
   * The only provider that is not wrapped in DoubleCheck, so each get() goes back to the module
   * factory. Its only reader is the cached by-OkHttp builder provider, so in practice the factory
   * is asked once per component.
   */
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

  private Provider<Cache> provideCacheProvider;

  private Provider<Interceptor> provideInterceptorProvider;

  private Provider<List<Interceptor>> provideInterceptorsProvider;

  /**
   * Cached, so every service built from this component talks through one shared OkHttpClient with
   * one cache and one interceptor setup.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * The Retrofit builder already bound to the shared client. All five service providers read this
   * one and not the bare builder above.
   */
  private Provider<Retrofit.Builder> provideRetrofitBuilderByOkHttpProvider;

  private Provider<UserService> provideUserServiceProvider;

  private MembersInjector<SplashPresenter> splashPresenterMembersInjector;

  private Provider<CommonService> provideCommonServiceProvider;

  private MembersInjector<BodyConditionPresenter> bodyConditionPresenterMembersInjector;

  private MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector;

  private Provider<MonitorService> provideMonitorServiceProvider;

  private MembersInjector<ManagerPresenter> managerPresenterMembersInjector;

  private MembersInjector<RecordPresenter> recordPresenterMembersInjector;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  /**
   * Depends on both the monitor and the user service, so it can only be built after both of those
   * providers exist.
   */
  private Provider<ILoadDataModel> providesLoadDataModelProvider;

  private MembersInjector<PersonPresenter> personPresenterMembersInjector;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private MembersInjector<RegisterPresenter> registerPresenterMembersInjector;

  private Provider<ArticleService> provideArticleServiceProvider;

  private MembersInjector<TabTangPresenter> tabTangPresenterMembersInjector;

  private MembersInjector<ConnectPresenter> connectPresenterMembersInjector;

  private MembersInjector<TabHomePresenter> tabHomePresenterMembersInjector;

  private MembersInjector<UnBondPresenter> unBondPresenterMembersInjector;

  private MembersInjector<UploadManager> uploadManagerMembersInjector;

  private MembersInjector<CGMDetailPresenter> cGMDetailPresenterMembersInjector;

  private MembersInjector<LoadMarkerPresenter> loadMarkerPresenterMembersInjector;

  /**
   * One session per component. The six database model providers all draw on it, so DbUtil's models
   * share it too.
   */
  private Provider<DaoSession> providesDaoSessionProvider;

  private Provider<IBloodGlucoseModel> providesBloodGlucoseModelProvider;

  private Provider<ICurrentDeviceModel> providesCurrentDeviceModelProvider;

  private Provider<IReferenceModel> providesReferenceModelProvider;

  private Provider<IMarkerModel> providesMarkerModelProvider;

  private Provider<ISwitchSettingModel> providesSwitchSettingModelProvider;

  private Provider<IPersonModel> providesPersonModelProvider;

  /**
   * Receives six model providers, all backed by the same DaoSession provider.
   */
  private MembersInjector<DbUtil> dbUtilMembersInjector;

  private Provider<WeChartService> provideWeChatServiceProvider;

  private MembersInjector<WxHelper> wxHelperMembersInjector;

  /**
   * Reached only through Builder.build, which has already replaced any missing module with a
   * default. As a result, initialize never reads a null module field.
   */
  private DaggerPresenterComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Use this when a caller needs to pass its own module instances, for example a different
   * HttpModule.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a component where all four modules are defaults.
   */
  public static PresenterComponent create() {
    return new Builder().build();
  }

  /**
   * The order of assignments matters. Each factory receives provider fields as arguments at the
   * moment it is created, so a provider must be assigned before any line that passes it on. Moving
   * a line above its dependency would hand the factory a null field. DoubleCheck caches the first
   * value returned by get() and gives that same object on later calls. Module methods therefore
   * run only when an injection first asks for the value, not when the component is built.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideRetrofitBuilderProvider =
        HttpModule_ProvideRetrofitBuilderFactory.create(builder.httpModule);

    // Cached so the client factory below always starts from one builder instance.
    this.provideOkHttpClientBuilderProvider =
        DoubleCheck.provider(
            HttpModule_ProvideOkHttpClientBuilderFactory.create(builder.httpModule));

    this.provideCacheProvider =
        DoubleCheck.provider(HttpModule_ProvideCacheFactory.create(builder.httpModule));

    this.provideInterceptorProvider =
        DoubleCheck.provider(HttpModule_ProvideInterceptorFactory.create(builder.httpModule));

    this.provideInterceptorsProvider =
        DoubleCheck.provider(HttpModule_ProvideInterceptorsFactory.create(builder.httpModule));

    // All four inputs are cached, and this provider is cached too. The OkHttpClient is assembled
    // on the first request and reused for the life of the component.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            HttpModule_ProvideOkHttpClientFactory.create(
                builder.httpModule,
                provideOkHttpClientBuilderProvider,
                provideCacheProvider,
                provideInterceptorProvider,
                provideInterceptorsProvider));

    // Combines the unscoped Retrofit builder with the shared client. Caching the result means the
    // unscoped factory above is only consulted once.
    this.provideRetrofitBuilderByOkHttpProvider =
        DoubleCheck.provider(
            HttpModule_ProvideRetrofitBuilderByOkHttpFactory.create(
                builder.httpModule, provideRetrofitBuilderProvider, provideOkHttpClientProvider));

    // The user service is shared by the splash, change-password, person, login and register
    // presenters, by the load-data model and by WxHelper. All of them receive this one cached
    // instance.
    this.provideUserServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideUserServiceFactory.create(
                builder.serviceModule, provideRetrofitBuilderByOkHttpProvider));

    // Splash presenter injection needs only the user service.
    this.splashPresenterMembersInjector =
        SplashPresenter_MembersInjector.create(provideUserServiceProvider);

    // The common service is used only by the body-condition presenter.
    this.provideCommonServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideCommonServiceFactory.create(
                builder.serviceModule, provideRetrofitBuilderByOkHttpProvider));

    this.bodyConditionPresenterMembersInjector =
        BodyConditionPresenter_MembersInjector.create(provideCommonServiceProvider);

    this.changePasswordPresenterMembersInjector =
        ChangePasswordPresenter_MembersInjector.create(provideUserServiceProvider);

    // The monitor service has the most consumers: manager, record, main, connect, tab-home, unbind
    // and load-marker presenters, the upload manager, and the load-data model.
    this.provideMonitorServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideMonitorServiceFactory.create(
                builder.serviceModule, provideRetrofitBuilderByOkHttpProvider));

    this.managerPresenterMembersInjector =
        ManagerPresenter_MembersInjector.create(provideMonitorServiceProvider);

    this.recordPresenterMembersInjector =
        RecordPresenter_MembersInjector.create(provideMonitorServiceProvider);

    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(provideMonitorServiceProvider);

    // Built lazily from the two cached services. The person, tab-home and CGM-detail presenters
    // therefore share one load-data model instance.
    this.providesLoadDataModelProvider =
        DoubleCheck.provider(
            ModelModule_ProvidesLoadDataModelFactory.create(
                builder.modelModule, provideMonitorServiceProvider, provideUserServiceProvider));

    // The person presenter gets two providers, the user service plus the shared load-data model.
    this.personPresenterMembersInjector =
        PersonPresenter_MembersInjector.create(
            provideUserServiceProvider, providesLoadDataModelProvider);

    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(provideUserServiceProvider);

    this.registerPresenterMembersInjector =
        RegisterPresenter_MembersInjector.create(provideUserServiceProvider);

    // The article service is consumed only by the TabTang presenter.
    this.provideArticleServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideArticleServiceFactory.create(
                builder.serviceModule, provideRetrofitBuilderByOkHttpProvider));

    this.tabTangPresenterMembersInjector =
        TabTangPresenter_MembersInjector.create(provideArticleServiceProvider);

    this.connectPresenterMembersInjector =
        ConnectPresenter_MembersInjector.create(provideMonitorServiceProvider);

    // The tab-home presenter gets the monitor service together with the load-data model.
    this.tabHomePresenterMembersInjector =
        TabHomePresenter_MembersInjector.create(
            provideMonitorServiceProvider, providesLoadDataModelProvider);

    this.unBondPresenterMembersInjector =
        UnBondPresenter_MembersInjector.create(provideMonitorServiceProvider);

    // UploadManager is not a presenter but is wired the same way, with the monitor service as its
    // only input.
    this.uploadManagerMembersInjector =
        UploadManager_MembersInjector.create(provideMonitorServiceProvider);

    // The CGM detail presenter reads data only through the load-data model, never through a
    // service directly.
    this.cGMDetailPresenterMembersInjector =
        CGMDetailPresenter_MembersInjector.create(providesLoadDataModelProvider);

    this.loadMarkerPresenterMembersInjector =
        LoadMarkerPresenter_MembersInjector.create(provideMonitorServiceProvider);

    // The session has no provider inputs, only the database module. It is created the first time
    // any database model is requested.
    this.providesDaoSessionProvider =
        DoubleCheck.provider(DbModule_ProvidesDaoSessionFactory.create(builder.dbModule));

    // Each of the six model factories is given the same session provider. That gives every model
    // one session per component.
    this.providesBloodGlucoseModelProvider =
        DoubleCheck.provider(
            DbModule_ProvidesBloodGlucoseModelFactory.create(
                builder.dbModule, providesDaoSessionProvider));

    this.providesCurrentDeviceModelProvider =
        DoubleCheck.provider(
            DbModule_ProvidesCurrentDeviceModelFactory.create(
                builder.dbModule, providesDaoSessionProvider));

    this.providesReferenceModelProvider =
        DoubleCheck.provider(
            DbModule_ProvidesReferenceModelFactory.create(
                builder.dbModule, providesDaoSessionProvider));

    this.providesMarkerModelProvider =
        DoubleCheck.provider(
            DbModule_ProvidesMarkerModelFactory.create(
                builder.dbModule, providesDaoSessionProvider));

    this.providesSwitchSettingModelProvider =
        DoubleCheck.provider(
            DbModule_ProvidesSwitchSettingModelFactory.create(
                builder.dbModule, providesDaoSessionProvider));

    this.providesPersonModelProvider =
        DoubleCheck.provider(
            DbModule_ProvidesPersonModelFactory.create(
                builder.dbModule, providesDaoSessionProvider));

    // The argument order must match the factory's parameter order: blood glucose, current device,
    // reference, marker, switch setting, person. The types differ, so swapping two would not
    // compile.
    this.dbUtilMembersInjector =
        DbUtil_MembersInjector.create(
            providesBloodGlucoseModelProvider,
            providesCurrentDeviceModelProvider,
            providesReferenceModelProvider,
            providesMarkerModelProvider,
            providesSwitchSettingModelProvider,
            providesPersonModelProvider);

    // The WeChat service comes from the same bound Retrofit builder as the other services, so it
    // shares the OkHttpClient.
    this.provideWeChatServiceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideWeChatServiceFactory.create(
                builder.serviceModule, provideRetrofitBuilderByOkHttpProvider));

    // WxHelper needs two services, the WeChat service and the shared user service.
    this.wxHelperMembersInjector =
        WxHelper_MembersInjector.create(provideWeChatServiceProvider, provideUserServiceProvider);
  }

  /**
   * Each inject call asks the injector's providers for their values at that moment. Because those
   * providers are cached, a second splash presenter injected later receives the same user service
   * object as the first.
   */
  @Override
  public void inject(SplashPresenter splashPresenter) {
    splashPresenterMembersInjector.injectMembers(splashPresenter);
  }

  @Override
  public void inject(BodyConditionPresenter bodyConditionPresenter) {
    bodyConditionPresenterMembersInjector.injectMembers(bodyConditionPresenter);
  }

  @Override
  public void inject(ChangePasswordPresenter changePasswordPresenter) {
    changePasswordPresenterMembersInjector.injectMembers(changePasswordPresenter);
  }

  @Override
  public void inject(ManagerPresenter managerPresenter) {
    managerPresenterMembersInjector.injectMembers(managerPresenter);
  }

  @Override
  public void inject(RecordPresenter recordPresenter) {
    recordPresenterMembersInjector.injectMembers(recordPresenter);
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    mainPresenterMembersInjector.injectMembers(mainPresenter);
  }

  @Override
  public void inject(PersonPresenter personPresenter) {
    personPresenterMembersInjector.injectMembers(personPresenter);
  }

  /**
   * Uses a no-op injector, so the presenter is left exactly as passed in. Nothing in this
   * component is handed to it.
   */
  @Override
  public void inject(SelectDatePresenter selectDatePresenter) {
    MembersInjectors.<SelectDatePresenter>noOp().injectMembers(selectDatePresenter);
  }

  /**
   * As with the date presenter, a no-op injector leaves the object untouched.
   */
  @Override
  public void inject(BondDevicePresenter bondDevicePresenter) {
    MembersInjectors.<BondDevicePresenter>noOp().injectMembers(bondDevicePresenter);
  }

  @Override
  public void inject(LoginPresenter loginPresenter) {
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  @Override
  public void inject(RegisterPresenter registerPresenter) {
    registerPresenterMembersInjector.injectMembers(registerPresenter);
  }

  @Override
  public void inject(TabTangPresenter tabTangPresenter) {
    tabTangPresenterMembersInjector.injectMembers(tabTangPresenter);
  }

  @Override
  public void inject(ConnectPresenter connectPresenter) {
    connectPresenterMembersInjector.injectMembers(connectPresenter);
  }

  @Override
  public void inject(TabHomePresenter tabHomePresenter) {
    tabHomePresenterMembersInjector.injectMembers(tabHomePresenter);
  }

  @Override
  public void inject(UnBondPresenter unBondPresenter) {
    unBondPresenterMembersInjector.injectMembers(unBondPresenter);
  }

  /**
   * The upload manager receives the monitor service instance shared with the presenters injected
   * by this component.
   */
  @Override
  public void inject(UploadManager uploadManager) {
    uploadManagerMembersInjector.injectMembers(uploadManager);
  }

  /**
   * The injector field is named cGM..., while the parameter is named cgm...; both refer to the
   * same type.
   */
  @Override
  public void inject(CGMDetailPresenter cgmDetailPresenter) {
    cGMDetailPresenterMembersInjector.injectMembers(cgmDetailPresenter);
  }

  @Override
  public void inject(LoadMarkerPresenter loadMarkerPresenter) {
    loadMarkerPresenterMembersInjector.injectMembers(loadMarkerPresenter);
  }

  /**
   * Filling DbUtil's fields forces the DaoSession to be created if no earlier injection has done
   * so.
   */
  @Override
  public void inject(DbUtil dbUtil) {
    dbUtilMembersInjector.injectMembers(dbUtil);
  }

  /**
   * WxHelper's injector pulls both the WeChat and user services, which may trigger the first build
   * of the HTTP chain.
   */
  @Override
  public void inject(WxHelper wxHelper) {
    wxHelperMembersInjector.injectMembers(wxHelper);
  }

  /**
   * Holds the four modules until build. Each field stays null unless its setter was called.
   */
  public static final class Builder {
    private HttpModule httpModule;

    private ServiceModule serviceModule;

    private ModelModule modelModule;

    private DbModule dbModule;

    private Builder() {}

    /**
     * Replaces each null module with a new default instance, then builds the component. Calling
     * build twice on one builder gives two components that share the module objects but not the
     * cached providers. Each component builds its own client and session.
     */
    public PresenterComponent build() {
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (modelModule == null) {
        this.modelModule = new ModelModule();
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      return new DaggerPresenterComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a module can be replaced
     * but never cleared back to null. A second call overwrites the first value. Each setter
     * returns the builder so calls can be chained.
     */
    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }

    /**
     * Same rules as the HTTP module setter. The service module given here is used by all five
     * service factories.
     */
    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * The model module only affects the load-data model provider.
     */
    public Builder modelModule(ModelModule modelModule) {
      this.modelModule = Preconditions.checkNotNull(modelModule);
      return this;
    }

    /**
     * The database module supplies the session and all six model factories.
     */
    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
  }
}
