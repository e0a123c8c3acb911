/*
 * Supplies WxHelper's two injected services: it keeps one Provider per service and, in
 * injectMembers, takes an instance from each and writes it into WxHelper's package-private fields.
 * A null target throws before any field is touched.
 */
package com.pelralia.meiqimonitor.wxapi;

import com.pelralia.xplan.http.service.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WxHelper_MembersInjector implements MembersInjector<WxHelper> {
  private final Provider<WeChartService> weChartServiceProvider;

  private final Provider<UserService> userServiceProvider;

  public WxHelper_MembersInjector(
      Provider<WeChartService> weChartServiceProvider,
      Provider<UserService> userServiceProvider) {
    this.weChartServiceProvider = weChartServiceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<WxHelper> create(
      Provider<WeChartService> weChartServiceProvider,
      Provider<UserService> userServiceProvider) {
    return new WxHelper_MembersInjector(weChartServiceProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(WxHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.weChartService = weChartServiceProvider.get();
    instance.userService = userServiceProvider.get();
  }

  /**
   * The static helpers each set a single field from its provider, for callers that inject the
   * fields one at a time.
   */
  public static void injectWeChartService(
      WxHelper instance, Provider<WeChartService> weChartServiceProvider) {
    instance.weChartService = weChartServiceProvider.get();
  }

  public static void injectUserService(
      WxHelper instance, Provider<UserService> userServiceProvider) {
    instance.userService = userServiceProvider.get();
  }
}
