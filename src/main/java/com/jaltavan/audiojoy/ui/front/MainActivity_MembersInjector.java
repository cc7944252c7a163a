/*
 * Injects a MainActivity in two steps: BaseActivity's members through supertypeInjector, then
 * apiService from its provider.
 */
package com.jaltavan.audiojoy.ui.front;

import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.ui.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only apiService; BaseActivity's fields come from supertypeInjector.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<ApiService> apiServiceProvider;

  public MainActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ApiService> apiServiceProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity fails here with a clear message rather than deeper inside the injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are set first, so the activity's own field is set last.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection; whether that yields a shared ApiService depends on
    // the provider.
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<ApiService> apiServiceProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, apiServiceProvider);
  }
}
