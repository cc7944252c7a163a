/*
 * Gives every screen the injected managers and prefs, then sets and binds the layout named by
 * getContentView() in onCreate. alive is true from the end of onCreate until onDestroy begins, so
 * late callbacks can check isAlive() before touching the activity. The toolbar's home button is
 * routed to onBackPressed.
 */
package com.jaltavan.audiojoy.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.jaltavan.audiojoy.AppConfig;
import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.PlaylistManager;

import javax.inject.Inject;

/**
 * Injects the shared managers, sets and binds the content view, and tracks whether the activity is
 * still alive for late callbacks.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();

    @Inject
    protected SavedContentManager savedContentManager;
    @Inject
    protected PlaylistManager playlistManager;
    @Inject
    protected AppPreferences prefs;

    private boolean alive;

    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudiojoyApplication.getComponent().inject(this);
        setContentView(getContentView());
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is set.
        ButterKnife.bind(this);
        alive = true;
    }

    @Override
    protected void onDestroy() {
        alive = false;
        super.onDestroy();
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isUnlocked() {
        // IS_PAID short-circuits, so prefs is read only when it is false. Before injection, that
        // read would throw NullPointerException.
        return AppConfig.IS_PAID || prefs.isUnlockedAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
