/*
 * Declares the singleton-scoped Dagger component built from AppModule. It fills the injected
 * fields of the listed activities, fragments, service and receiver. Each inject overload takes one
 * concrete type, and injecting a subclass through a parent overload fills only the parent's
 * fields.
 */
package com.jaltavan.audiojoy.config;

import com.jaltavan.audiojoy.push_notifications.PushNotificationsReceiver;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.ui.BaseActivity;
import com.jaltavan.audiojoy.ui.BaseFragment;
import com.jaltavan.audiojoy.ui.SplashActivity;
import com.jaltavan.audiojoy.ui.UnlockAllFragment;
import com.jaltavan.audiojoy.ui.front.MainActivity;
import com.jaltavan.audiojoy.ui.settings.SettingsFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton @Component(modules = AppModule.class)
public interface AppComponent {

    /**
     * The BaseActivity and BaseFragment overloads cover the shared fields. MainActivity and
     * UnlockAllFragment have their own overloads, and those also fill the base fields.
     */
    void inject(BaseActivity baseActivity);
    void inject(BaseFragment baseFragment);

    void inject(SettingsFragment settingsFragment);
    void inject(MediaPlayerService mediaPlayerService);

    void inject(SplashActivity splashActivity);
    void inject(UnlockAllFragment unlockAllFragment);
    void inject(PushNotificationsReceiver pushNotificationsReceiver);
    void inject(MainActivity mainActivity);

}
