/*
 * Supplies ApiService by passing the AudiojoyApi and AppPreferences from its providers to
 * AppModule.provideService on each get call. It has the same shape as the other module factories.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.api.AudiojoyApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideServiceFactory implements Factory<ApiService> {
  private final AppModule module;
  private final Provider<AudiojoyApi> audiojoyApiProvider;
  private final Provider<AppPreferences> prefsProvider;

  public AppModule_ProvideServiceFactory(AppModule module,Provider<AudiojoyApi> audiojoyApiProvider,Provider<AppPreferences> prefsProvider) {  
    assert module != null;
    this.module = module;
    assert audiojoyApiProvider != null;
    this.audiojoyApiProvider = audiojoyApiProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override 
  public ApiService get() {  
    // Both dependencies are fetched from their providers on every call; any caching comes from the
    // provider that wraps this factory.
    ApiService provided = module.provideService(audiojoyApiProvider.get(), prefsProvider.get());
    // Rejects a null from provideService, so no null ApiService reaches an injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiService> create(AppModule module, Provider<AudiojoyApi> audiojoyApiProvider, Provider<AppPreferences> prefsProvider) {  
    return new AppModule_ProvideServiceFactory(module, audiojoyApiProvider, prefsProvider);
  }
}
