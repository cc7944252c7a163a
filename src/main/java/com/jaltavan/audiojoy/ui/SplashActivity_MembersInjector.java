/*
 * A Dagger MembersInjector for SplashActivity: it injects the AppCompatActivity members, then sets
 * savedContentManager from its provider.
 */
package com.jaltavan.audiojoy.ui;

import android.support.v7.app.AppCompatActivity;

import com.jaltavan.audiojoy.content.SavedContentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<SavedContentManager> savedContentManagerProvider;

  public SplashActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SavedContentManager> savedContentManagerProvider) {
    // The asserts run only with assertions enabled; otherwise a null argument fails during the
    // first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert savedContentManagerProvider != null;
    this.savedContentManagerProvider = savedContentManagerProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call takes a fresh get() result; reuse across calls depends on the provider's scope.
    instance.savedContentManager = savedContentManagerProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SavedContentManager> savedContentManagerProvider) {
    return new SplashActivity_MembersInjector(supertypeInjector, savedContentManagerProvider);
  }
}
