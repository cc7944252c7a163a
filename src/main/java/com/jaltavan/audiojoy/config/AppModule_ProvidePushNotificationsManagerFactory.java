/*
 * Supplies PushNotificationsManager via providePushNotificationsManager on every get(); a null
 * result becomes a NullPointerException instead of being passed on.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;

import dagger.internal.Factory;

public final class AppModule_ProvidePushNotificationsManagerFactory implements Factory<PushNotificationsManager> {
  private final AppModule module;

  public AppModule_ProvidePushNotificationsManagerFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public PushNotificationsManager get() {  
    // Each call constructs a new manager with the module's Context, and this class keeps no
    // instance between calls.
    PushNotificationsManager provided = module.providePushNotificationsManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PushNotificationsManager> create(AppModule module) {  
    return new AppModule_ProvidePushNotificationsManagerFactory(module);
  }
}
