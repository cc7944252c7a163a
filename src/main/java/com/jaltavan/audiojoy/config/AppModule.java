/*
 * Wires the app's shared singletons: Realm, Gson, the Retrofit-backed AudiojoyApi and the managers
 * built on them. Providers take their dependencies as parameters. So the API gets the Gson
 * singleton, ApiService gets the API and prefs, and SavedContentManager gets Realm, ApiService,
 * the notifications manager and prefs. The Context given at construction is the one every
 * context-needing manager receives.
 */
package com.jaltavan.audiojoy.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaltavan.audiojoy.Const;
import com.jaltavan.audiojoy.api.ApiService;
import com.jaltavan.audiojoy.api.AudiojoyApi;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.realm.Realm;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    /**
     * System property that replaces Const.API_LINK as the API base URL, e.g. to reach a local
     * backend. The URL keeps its trailing slash.
     */
    public static final String API_LINK_PROPERTY = "audiojoy.api.link";

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides @Singleton
    public Realm provideRealm() {
        // Realm instances are confined to the thread that opened them, so this single shared one
        // belongs to whichever thread first asks for it.
        return Realm.getDefaultInstance();
    }

    @Provides @Singleton
    public Gson provideGson() {
        return new GsonBuilder().create();
    }

    @Provides @Singleton
    public AudiojoyApi provideApi(Gson gson) {
        // The property is read only once, when the API is first built, so it must be set before
        // then. Retrofit rejects a base URL that does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(API_LINK_PROPERTY, Const.API_LINK))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AudiojoyApi.class);
    }

    @Provides @Singleton
    public AppPreferences providePrefs() {
        return new AppPreferences(context);
    }

    @Provides @Singleton
    public ApiService provideService(AudiojoyApi audiojoyApi, AppPreferences prefs) {
        return new ApiService(audiojoyApi, prefs);
    }

    @Provides @Singleton
    public PushNotificationsManager providePushNotificationsManager() {
        return new PushNotificationsManager(context);
    }

    @Provides @Singleton
    public SavedContentManager provideSavedContentManager(Realm realm, ApiService apiService, PushNotificationsManager pushNotificationsManager, AppPreferences prefs) {
        return new SavedContentManager(context, realm, apiService, pushNotificationsManager, prefs);
    }

    @Provides @Singleton
    public PlaylistManager providePlaylistManager() {
        return new PlaylistManager();
    }
}
