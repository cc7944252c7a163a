/*
 * Supplies Realm via provideRealm on every get(), so each call asks Realm for its default instance
 * again; a null result throws NullPointerException.
 */
package com.jaltavan.audiojoy.config;

import io.realm.Realm;

import dagger.internal.Factory;

public final class AppModule_ProvideRealmFactory implements Factory<Realm> {
  private final AppModule module;

  public AppModule_ProvideRealmFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public Realm get() {  
    // The module's result is passed through unchanged unless it is null.
    Realm provided = module.provideRealm();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Realm> create(AppModule module) {  
    return new AppModule_ProvideRealmFactory(module);
  }
}
