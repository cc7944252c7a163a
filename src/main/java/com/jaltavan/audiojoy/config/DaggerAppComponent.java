/*
 * Implements AppComponent by wiring AppModule's provider methods into cached providers and then
 * into one members injector per injectable type. A caller builds it through Builder with an
 * AppModule, then calls inject on each object whose fields need filling; each inject call hands
 * the object to the matching injector. Every provider is wrapped in ScopedProvider, so each
 * dependency, such as Realm, Gson, AppPreferences or SavedContentManager, is created once on first
 * request and shared by every object this component injects. Inside initialize, the providers are
 * built in dependency order and the injectors are built last from them.
 */
package com.jaltavan.audiojoy.config;

import com.google.gson.Gson;
import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.api.AudiojoyApi;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsReceiver;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsReceiver_MembersInjector;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService_MembersInjector;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;
import com.jaltavan.audiojoy.ui.BaseActivity;
import com.jaltavan.audiojoy.ui.BaseActivity_MembersInjector;
import com.jaltavan.audiojoy.ui.BaseFragment;
import com.jaltavan.audiojoy.ui.BaseFragment_MembersInjector;
import com.jaltavan.audiojoy.ui.SplashActivity;
import com.jaltavan.audiojoy.ui.SplashActivity_MembersInjector;
import com.jaltavan.audiojoy.ui.UnlockAllFragment;
import com.jaltavan.audiojoy.ui.UnlockAllFragment_MembersInjector;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity_MembersInjector;
import com.jaltavan.audiojoy.ui.settings.SettingsFragment;
import com.jaltavan.audiojoy.ui.settings.SettingsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import io.realm.Realm;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * initialize fills these fields once and nothing reassigns them; the inject methods only read
   * them.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private Provider<Realm> provideRealmProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<AudiojoyApi> provideApiProvider;
  private Provider<AppPreferences> providePrefsProvider;
  private Provider<ApiService> provideServiceProvider;
  private Provider<PushNotificationsManager> providePushNotificationsManagerProvider;
  private Provider<SavedContentManager> provideSavedContentManagerProvider;
  private Provider<PlaylistManager> providePlaylistManagerProvider;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;
  private MembersInjector<MediaPlayerService> mediaPlayerServiceMembersInjector;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private MembersInjector<UnlockAllFragment> unlockAllFragmentMembersInjector;
  private MembersInjector<PushNotificationsReceiver> pushNotificationsReceiverMembersInjector;
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Only reachable from Builder.build, which has already checked that appModule is set. The assert
   * runs only when assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Each statement passes earlier provider fields into later factories, so a provider must be
    // assigned before any statement that uses it. For example, moving the ApiService statement
    // above the AudiojoyApi statement would hand its factory a null provider. ScopedProvider
    // caches the first object the factory returns, so one Realm is reused for the life of the
    // component.
    this.provideRealmProvider = ScopedProvider.create(AppModule_ProvideRealmFactory.create(builder.appModule));
    this.provideGsonProvider = ScopedProvider.create(AppModule_ProvideGsonFactory.create(builder.appModule));
    this.provideApiProvider = ScopedProvider.create(AppModule_ProvideApiFactory.create(builder.appModule, provideGsonProvider));
    this.providePrefsProvider = ScopedProvider.create(AppModule_ProvidePrefsFactory.create(builder.appModule));
    this.provideServiceProvider = ScopedProvider.create(AppModule_ProvideServiceFactory.create(builder.appModule, provideApiProvider, providePrefsProvider));
    this.providePushNotificationsManagerProvider = ScopedProvider.create(AppModule_ProvidePushNotificationsManagerFactory.create(builder.appModule));
    // SavedContentManager takes four providers, so it comes after Realm, the service, the
    // push-notifications manager and the preferences have all been assigned.
    this.provideSavedContentManagerProvider = ScopedProvider.create(AppModule_ProvideSavedContentManagerFactory.create(builder.appModule, provideRealmProvider, provideServiceProvider, providePushNotificationsManagerProvider, providePrefsProvider));
    this.providePlaylistManagerProvider = ScopedProvider.create(AppModule_ProvidePlaylistManagerFactory.create(builder.appModule));
    // noOp supplies the supertype injector for classes whose parent adds no injected fields, so
    // only the listed providers are used.
    this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(MembersInjectors.noOp(), provideSavedContentManagerProvider, providePlaylistManagerProvider, providePrefsProvider);
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideSavedContentManagerProvider, providePlaylistManagerProvider, providePrefsProvider);
    this.settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(MembersInjectors.noOp(), providePlaylistManagerProvider, providePrefsProvider, providePushNotificationsManagerProvider, provideSavedContentManagerProvider);
    this.mediaPlayerServiceMembersInjector = MediaPlayerService_MembersInjector.create(MembersInjectors.noOp(), providePlaylistManagerProvider, providePrefsProvider);
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(MembersInjectors.noOp(), provideSavedContentManagerProvider);
    // UnlockAllFragment chains to the BaseFragment injector, so the content manager, playlist
    // manager and preferences from the base injector are filled before its own preferences. This
    // needs baseFragmentMembersInjector to be assigned above this statement.
    this.unlockAllFragmentMembersInjector = UnlockAllFragment_MembersInjector.create(baseFragmentMembersInjector, providePrefsProvider);
    this.pushNotificationsReceiverMembersInjector = PushNotificationsReceiver_MembersInjector.create(MembersInjectors.noOp(), provideSavedContentManagerProvider, providePrefsProvider);
    // MainActivity chains to the BaseActivity injector in the same way and then adds the
    // ApiService; this needs baseActivityMembersInjector to be built first.
    this.mainActivityMembersInjector = MainActivity_MembersInjector.create(baseActivityMembersInjector, provideServiceProvider);
  }

  /**
   * Each inject overload forwards to the injector built for that exact type.
   */
  @Override
  public void inject(BaseActivity baseActivity) {  
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {  
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {  
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  @Override
  public void inject(MediaPlayerService mediaPlayerService) {  
    mediaPlayerServiceMembersInjector.injectMembers(mediaPlayerService);
  }

  @Override
  public void inject(SplashActivity splashActivity) {  
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(UnlockAllFragment unlockAllFragment) {  
    unlockAllFragmentMembersInjector.injectMembers(unlockAllFragment);
  }

  @Override
  public void inject(PushNotificationsReceiver pushNotificationsReceiver) {  
    pushNotificationsReceiverMembersInjector.injectMembers(pushNotificationsReceiver);
  }

  @Override
  public void inject(MainActivity mainActivity) {  
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Collects the one required module: appModule rejects null, and build rejects a module that was
   * never set, both before any provider is created.
   */
  public static final class Builder {
    private AppModule appModule;
  
    private Builder() {  
    }
  
    public AppComponent build() {  
      // Failing here stops initialize from building factories around a null module.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }
  
    public Builder appModule(AppModule appModule) {  
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
