/*
 * Fills SettingsFragment's four @Inject fields from Dagger providers through the MembersInjector
 * interface. The constructor stores the supertype injector and one provider per field. Each
 * injectMembers call first runs the supertype injector and then sets every field from its
 * provider's get(). create is a static factory that forwards to the constructor.
 */
package com.jaltavan.audiojoy.ui.settings;

import android.preference.PreferenceFragment;

import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.push_notifications.PushNotificationsManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector
        implements MembersInjector<SettingsFragment> {
    private final MembersInjector<PreferenceFragment> supertypeInjector;
    private final Provider<PlaylistManager> playlistManagerProvider;
    private final Provider<AppPreferences> prefsProvider;
    private final Provider<PushNotificationsManager> pushNotificationsManagerProvider;
    private final Provider<SavedContentManager> savedContentManagerProvider;

    public SettingsFragment_MembersInjector(
            MembersInjector<PreferenceFragment> supertypeInjector,
            Provider<PlaylistManager> playlistManagerProvider,
            Provider<AppPreferences> prefsProvider,
            Provider<PushNotificationsManager> pushNotificationsManagerProvider,
            Provider<SavedContentManager> savedContentManagerProvider) {
        // These checks run only when JVM assertions are enabled; otherwise a null provider is
        // accepted here and fails later inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert playlistManagerProvider != null;
        this.playlistManagerProvider = playlistManagerProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert pushNotificationsManagerProvider != null;
        this.pushNotificationsManagerProvider = pushNotificationsManagerProvider;
        assert savedContentManagerProvider != null;
        this.savedContentManagerProvider = savedContentManagerProvider;
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        // A null target is rejected before anything else runs, so the supertype injector never
        // sees null.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The PreferenceFragment members are injected before the subclass fields, which are then
        // set in declaration order.
        supertypeInjector.injectMembers(instance);
        instance.playlistManager = playlistManagerProvider.get();
        instance.prefs = prefsProvider.get();
        instance.pushNotificationsManager = pushNotificationsManagerProvider.get();
        instance.savedContentManager = savedContentManagerProvider.get();
    }

    /**
     * Applies the same constructor checks and is the usual way a component obtains this injector.
     */
    public static MembersInjector<SettingsFragment> create(
            MembersInjector<PreferenceFragment> supertypeInjector,
            Provider<PlaylistManager> playlistManagerProvider,
            Provider<AppPreferences> prefsProvider,
            Provider<PushNotificationsManager> pushNotificationsManagerProvider,
            Provider<SavedContentManager> savedContentManagerProvider) {
        return new SettingsFragment_MembersInjector(
                supertypeInjector,
                playlistManagerProvider,
                prefsProvider,
                pushNotificationsManagerProvider,
                savedContentManagerProvider);
    }
}
