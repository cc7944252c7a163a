/*
 * A Dagger MembersInjector for BaseFragment. injectMembers runs the Fragment supertype injector
 * first, then assigns SavedContentManager, PlaylistManager and AppPreferences from their providers
 * into the instance's fields. Instances are built through create.
 */
package com.jaltavan.audiojoy.ui;

import android.app.Fragment;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<SavedContentManager> savedContentManagerProvider;
  private final Provider<PlaylistManager> playlistManagerProvider;
  private final Provider<AppPreferences> prefsProvider;

  public BaseFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<SavedContentManager> savedContentManagerProvider,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider) {
    // These null checks run only when assertions are enabled; without them a null provider
    // surfaces as a NullPointerException on first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert savedContentManagerProvider != null;
    this.savedContentManagerProvider = savedContentManagerProvider;
    assert playlistManagerProvider != null;
    this.playlistManagerProvider = playlistManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members come first, so the base type's injected state is already in place when
    // this type's fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.savedContentManager = savedContentManagerProvider.get();
    instance.playlistManager = playlistManagerProvider.get();
    instance.prefs = prefsProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<SavedContentManager> savedContentManagerProvider,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider) {
    return new BaseFragment_MembersInjector(supertypeInjector, savedContentManagerProvider, playlistManagerProvider, prefsProvider);
  }
}
