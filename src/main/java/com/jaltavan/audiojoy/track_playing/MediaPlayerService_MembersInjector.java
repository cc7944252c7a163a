/*
 * A Dagger members injector for MediaPlayerService. It first applies the Service supertype
 * injector and then fills playlistManager and prefs from their providers, asking each provider
 * once per injectMembers call.
 */
package com.jaltavan.audiojoy.track_playing;

import android.app.Service;

import com.jaltavan.audiojoy.config.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPlayerService_MembersInjector implements MembersInjector<MediaPlayerService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<PlaylistManager> playlistManagerProvider;
  private final Provider<AppPreferences> prefsProvider;

  public MediaPlayerService_MembersInjector(
      MembersInjector<Service> supertypeInjector,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider) {
    // These null checks take effect only when the JVM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert playlistManagerProvider != null;
    this.playlistManagerProvider = playlistManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(MediaPlayerService instance) {
    // A null instance fails straight away with a clear message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fields are protected, so they can be written directly from this class in the same
    // package.
    instance.playlistManager = playlistManagerProvider.get();
    instance.prefs = prefsProvider.get();
  }

  /**
   * Static factory that passes its three arguments to the constructor unchanged.
   */
  public static MembersInjector<MediaPlayerService> create(
      MembersInjector<Service> supertypeInjector,
      Provider<PlaylistManager> playlistManagerProvider,
      Provider<AppPreferences> prefsProvider) {
    return new MediaPlayerService_MembersInjector(
        supertypeInjector, playlistManagerProvider, prefsProvider);
  }
}
