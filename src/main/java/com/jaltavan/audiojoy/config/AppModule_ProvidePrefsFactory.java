/*
 * Supplies AppPreferences from providePrefs on every get(), throwing NullPointerException instead
 * of returning null.
 */
package com.jaltavan.audiojoy.config;

import dagger.internal.Factory;

public final class AppModule_ProvidePrefsFactory implements Factory<AppPreferences> {
  private final AppModule module;

  public AppModule_ProvidePrefsFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public AppPreferences get() {  
    // Each call builds new AppPreferences over the module's Context, since providePrefs does no
    // caching.
    AppPreferences provided = module.providePrefs();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppPreferences> create(AppModule module) {  
    return new AppModule_ProvidePrefsFactory(module);
  }
}
