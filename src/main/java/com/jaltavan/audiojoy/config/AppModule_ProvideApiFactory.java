/*
 * Supplies AudiojoyApi by taking Gson from its provider and calling provideApi on every get(), and
 * turns a null result into a NullPointerException. The asserts on the constructor arguments run
 * only when assertions are enabled.
 */
package com.jaltavan.audiojoy.config;

import com.google.gson.Gson;
import com.jaltavan.audiojoy.api.AudiojoyApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideApiFactory implements Factory<AudiojoyApi> {
  private final AppModule module;
  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideApiFactory(AppModule module,Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override 
  public AudiojoyApi get() {  
    // The Gson provider is asked first, on every call, before the module method runs.
    AudiojoyApi provided = module.provideApi(gsonProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AudiojoyApi> create(AppModule module, Provider<Gson> gsonProvider) {  
    return new AppModule_ProvideApiFactory(module, gsonProvider);
  }
}
