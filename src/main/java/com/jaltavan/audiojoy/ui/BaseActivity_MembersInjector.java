/*
 * A Dagger MembersInjector that fills BaseActivity's injected fields. The AppCompatActivity
 * members are injected first through the supertype injector, then the SavedContentManager,
 * PlaylistManager and AppPreferences fields are set from their providers. Instances come from
 * create.
 */
package com.jaltavan.audiojoy.ui;

import android.support.v7.app.AppCompatActivity;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<SavedContentManager> savedContentManagerProvider;
  private final Provider<PlaylistManager> playlistManagerProvider;
  private final Provider<AppPreferences> prefsProvider;

  public BaseActivity_MembersInjector(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SavedContentManager> savedContentManagerProvider,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider) {
    // The asserts check for null only when Java assertions are enabled; otherwise a null provider
    // fails later, at get().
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
  public void injectMembers(BaseActivity instance) {
    // A null target is rejected at once, with a message naming the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the subclass fields.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again, so whether activities share one instance depends on the
    // provider's scoping.
    instance.savedContentManager = savedContentManagerProvider.get();
    instance.playlistManager = playlistManagerProvider.get();
    instance.prefs = prefsProvider.get();
  }

  public static MembersInjector<BaseActivity> create(
      MembersInjector<AppCompatActivity> supertypeInjector,
      Provider<SavedContentManager> savedContentManagerProvider,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider) {
    return new BaseActivity_MembersInjector(supertypeInjector, savedContentManagerProvider, playlistManagerProvider, prefsProvider);
  }
}
