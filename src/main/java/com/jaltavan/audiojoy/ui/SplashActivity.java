package com.jaltavan.audiojoy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SplashActivity extends AppCompatActivity {

    /**
     * 2 seconds, that is 2000 ms, before MainActivity opens.
     */
    private final long DELAY_TIME = TimeUnit.SECONDS.toMillis(2);

    @Inject
    protected SavedContentManager savedContentManager;

    private final String TAG = getClass().getSimpleName();

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the savedContentManager calls below, which would otherwise hit a null
        // field.
        AudiojoyApplication.getComponent().inject(this);

        setContentView(R.layout.activity_splash);

        // delays main activity loading
        handler.postDelayed(() -> {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            // Removes the splash from the back stack, so Back from MainActivity does not return
            // here.
            finish();
        }, DELAY_TIME);

        // syncs the saved content groups
        savedContentManager.syncSavedContentGroups();
        // sets up push notifications if needed
        savedContentManager.setUpPushNotificationsIfNeeded();
        // loads the favorites if necessary
        savedContentManager.loadFavoritesIfNeeded();

        // starts the media player service
        Intent serviceIntent = new Intent(this, MediaPlayerService.class);
        // Started rather than bound, so it outlives activities. SmallMediaPlayerController binds
        // without BIND_AUTO_CREATE and relies on this start.
        startService(serviceIntent);
    }

    @Override
    protected void onDestroy() {
        // A splash destroyed before the delay, e.g. on rotation, does not open MainActivity; the
        // recreated one does.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
