/*
 * Supplies PlaylistManager through providePlaylistManager on every get(). The module builds a new
 * manager each time, so each call yields a new one, and a null result throws.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import dagger.internal.Factory;

public final class AppModule_ProvidePlaylistManagerFactory implements Factory<PlaylistManager> {
  private final AppModule module;

  public AppModule_ProvidePlaylistManagerFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public PlaylistManager get() {  
    // Nothing here caches, so two get() calls give two different managers.
    PlaylistManager provided = module.providePlaylistManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PlaylistManager> create(AppModule module) {  
    return new AppModule_ProvidePlaylistManagerFactory(module);
  }
}
