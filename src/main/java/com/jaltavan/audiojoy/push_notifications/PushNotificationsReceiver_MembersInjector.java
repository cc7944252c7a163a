/*
 * Dagger members injector for PushNotificationsReceiver: it runs the BroadcastReceiver supertype
 * injector first and then sets savedContentManager and prefs from their providers. create is a
 * static factory that takes the same three arguments as the constructor.
 */
package com.jaltavan.audiojoy.push_notifications;

import android.content.BroadcastReceiver;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationsReceiver_MembersInjector implements MembersInjector<PushNotificationsReceiver> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final Provider<SavedContentManager> savedContentManagerProvider;
  private final Provider<AppPreferences> prefsProvider;

  public PushNotificationsReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> supertypeInjector, 
      Provider<SavedContentManager> savedContentManagerProvider, 
      Provider<AppPreferences> prefsProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert savedContentManagerProvider != null;
    this.savedContentManagerProvider = savedContentManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public void injectMembers(PushNotificationsReceiver instance) {
    // A null instance is rejected with an explicit NullPointerException before any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so whether the receiver gets a shared or a fresh
    // SavedContentManager depends on how the provider is bound.
    instance.savedContentManager = savedContentManagerProvider.get();
    instance.prefs = prefsProvider.get();
  }

  public static MembersInjector<PushNotificationsReceiver> create(
      MembersInjector<BroadcastReceiver> supertypeInjector, 
      Provider<SavedContentManager> savedContentManagerProvider, 
      Provider<AppPreferences> prefsProvider) {
    return new PushNotificationsReceiver_MembersInjector(supertypeInjector, savedContentManagerProvider, prefsProvider);
  }
}
