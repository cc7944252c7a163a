/*
 * Supplies SavedContentManager instances to the component by calling
 * AppModule.provideSavedContentManager with a Realm, ApiService, PushNotificationsManager and
 * AppPreferences taken from the held providers. The constructor only stores the module and the
 * providers, so nothing is built until get is called. Each get call asks every provider again and
 * calls the module method again.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;

import dagger.internal.Factory;

import io.realm.Realm;

import javax.inject.Provider;

public final class AppModule_ProvideSavedContentManagerFactory implements Factory<SavedContentManager> {
  private final AppModule module;
  private final Provider<Realm> realmProvider;
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<PushNotificationsManager> pushNotificationsManagerProvider;
  private final Provider<AppPreferences> prefsProvider;

  public AppModule_ProvideSavedContentManagerFactory(AppModule module,Provider<Realm> realmProvider,Provider<ApiService> apiServiceProvider,Provider<PushNotificationsManager> pushNotificationsManagerProvider,Provider<AppPreferences> prefsProvider) {  
    // These asserts run only when the JVM has assertions enabled; on a normal run, a null argument
    // is stored as is.
    assert module != null;
    this.module = module;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert pushNotificationsManagerProvider != null;
    this.pushNotificationsManagerProvider = pushNotificationsManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override 
  public SavedContentManager get() {  
    // The providers are read in parameter order. Whether each one returns a shared object depends
    // on the provider passed in, such as a ScopedProvider.
    SavedContentManager provided = module.provideSavedContentManager(realmProvider.get(), apiServiceProvider.get(), pushNotificationsManagerProvider.get(), prefsProvider.get());
    // A null result from the module method is turned into an immediate exception instead of being
    // injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SavedContentManager> create(AppModule module, Provider<Realm> realmProvider, Provider<ApiService> apiServiceProvider, Provider<PushNotificationsManager> pushNotificationsManagerProvider, Provider<AppPreferences> prefsProvider) {  
    return new AppModule_ProvideSavedContentManagerFactory(module, realmProvider, apiServiceProvider, pushNotificationsManagerProvider, prefsProvider);
  }
}
