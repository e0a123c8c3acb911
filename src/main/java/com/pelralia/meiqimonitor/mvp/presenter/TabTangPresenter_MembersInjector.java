/*
 * Dagger members injector for TabTangPresenter that keeps an ArticleService provider and sets the
 * presenter's articleService field from it. injectMembers throws on a null presenter before
 * assigning, while the static injectArticleService assigns without that check. The field must be
 * set before getArticles runs.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.xplan.http.service.ArticleService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabTangPresenter_MembersInjector
    implements MembersInjector<TabTangPresenter> {
  private final Provider<ArticleService> articleServiceProvider;

  public TabTangPresenter_MembersInjector(Provider<ArticleService> articleServiceProvider) {
    this.articleServiceProvider = articleServiceProvider;
  }

  public static MembersInjector<TabTangPresenter> create(
      Provider<ArticleService> articleServiceProvider) {
    return new TabTangPresenter_MembersInjector(articleServiceProvider);
  }

  @Override
  public void injectMembers(TabTangPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.articleService = articleServiceProvider.get();
  }

  public static void injectArticleService(
      TabTangPresenter instance, Provider<ArticleService> articleServiceProvider) {
    instance.articleService = articleServiceProvider.get();
  }
}
