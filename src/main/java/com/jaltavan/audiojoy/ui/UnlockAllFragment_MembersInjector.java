/*
 * A Dagger MembersInjector for UnlockAllFragment: it runs the BaseFragment injector, then assigns
 * prefs from its own provider.
 */
package com.jaltavan.audiojoy.ui;

import com.jaltavan.audiojoy.config.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnlockAllFragment_MembersInjector implements MembersInjector<UnlockAllFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<AppPreferences> prefsProvider;

  public UnlockAllFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<AppPreferences> prefsProvider) {
    // These null checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(UnlockAllFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // This is assigned after the supertype injection, so the subclass's own prefs field is set
    // last, from this injector's provider.
    instance.prefs = prefsProvider.get();
  }

  public static MembersInjector<UnlockAllFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<AppPreferences> prefsProvider) {
    return new UnlockAllFragment_MembersInjector(supertypeInjector, prefsProvider);
  }
}
