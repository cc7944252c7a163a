/*
 * Shows the track that MediaPlayerService is playing, with its title, its HTML body, a playback
 * controller and menu actions to fave and share it. onStart binds to the service, and on
 * connection the activity keeps the binder, registers itself as a listener and builds the
 * controller and views from the current track as read back from SavedContentManager. Service
 * callbacks then redraw the text, the menu icon and the controller as tracks change. Favorite
 * changes arrive through a listener that is set only between onResume and onPause. onStop
 * unregisters, unbinds and hides the controller.
 */
package com.jaltavan.audiojoy.ui.media_player;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.ui.BaseActivity;
import com.jaltavan.audiojoy.ui.widget.MediaPlayerController;
import com.jaltavan.audiojoy.utils.ShareUtils;

public class MediaPlayerActivity extends BaseActivity implements MediaPlayerService.MediaPlayerServiceListener,
        SavedContentManager.TrackFavoritesListener {

    /**
     * Rebuilt on each service connection, and hidden then nulled on disconnect or in onStop, so it
     * is null whenever no service is bound.
     */
    private MediaPlayerController mediaPlayerController;
    /**
     * Null before connection, after onServiceDisconnected and after onStop, which is why every use
     * checks it first.
     */
    private MediaPlayerService.MediaPlayerBinder mediaPlayerService;

    @Bind(R.id.media_player_track_body)
    protected TextView trackBody;

    @Bind(R.id.media_player_track_title)
    protected TextView trackTitle;

    @Bind(R.id.media_player_controller_container)
    protected LinearLayout controllerContainer;
    /**
     * Cached favorite flag for the current track, read by onPrepareOptionsMenu to pick the icon.
     * It is always set before redrawViews calls invalidateOptionsMenu.
     */
    private boolean isFavorited;

    /**
     * Joins the listening-to string, the app name, the platforms string and the short link with
     * single spaces, then launches the intent that ShareUtils builds.
     */
    private void share() {
        String content = getString(R.string.listening_to) + " " + prefs.getAppName() + " " + getString(R.string.on_ios_android) + " " + prefs.getAppShortLink();
        Intent shareIntent = ShareUtils.getShareIntent(this,
                getString(R.string.share_title), content, prefs.getAppShortLink());

        startActivity(shareIntent);
    }

    /**
     * Toggles using the stored track's own flag, looked up by the playing track's id, rather than
     * the isFavorited cache. Does nothing when no service is bound or no track is playing.
     */
    private void fave() {
        if (mediaPlayerService != null && mediaPlayerService.getCurrentTrack() != null) {
            long trackId = mediaPlayerService.getCurrentTrack().getId();
            TrackModel track = savedContentManager.getTrack(trackId);
            if (track.isFavorited()) {
                savedContentManager.unfaveTrack(track.getId());
            } else {
                savedContentManager.faveTrack(track.getId());
            }
        }
    }

    protected ServiceConnection mediaPlayerServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mediaPlayerService = (MediaPlayerService.MediaPlayerBinder) service;

            mediaPlayerService.addMediaPlayerServiceListener(MediaPlayerActivity.this);
            initOnServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mediaPlayerService = null;
            initOnServiceDisconnected();
        }
    };

    /**
     * Builds the controller first so redrawMediaPlayerController has one to show. With no current
     * track, the controller exists but is not shown, and the title and text stay unchanged.
     */
    protected void initOnServiceConnected() {
        initMediaPlayerController();
        if (mediaPlayerService != null && mediaPlayerService.getCurrentTrack()!=null) {
            TrackModel currentTrack = savedContentManager.getTrack(mediaPlayerService.getCurrentTrack().getId());
            // The action bar title is the short name of the content group the track belongs to.
            setTitle(savedContentManager.getContentGroup(currentTrack.getContentGroupId()).getContentGroupShortName());
            isFavorited = currentTrack.isFavorited();
            redrawViews(currentTrack);
            redrawMediaPlayerController();
        }
    }

    protected void initOnServiceDisconnected() {
        if (mediaPlayerController != null) {
            mediaPlayerController.hide();
            mediaPlayerController = null;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_media_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the listener is cleared in onPause, onTrackFavoritesChanged only fires while the
        // activity is resumed.
        savedContentManager.setTrackFavoritesListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        savedContentManager.setTrackFavoritesListener(null);
    }

    private void initMediaPlayerController() {
        mediaPlayerController = new MediaPlayerController(this, false);
        if (mediaPlayerService != null) {
            mediaPlayerController.setMediaPlayer(mediaPlayerService);
        }
        mediaPlayerController.setAnchorView(controllerContainer);
        // The first listener plays the next track and the second plays the previous one. Both do
        // nothing once the service reference is cleared.
        mediaPlayerController.setPrevNextListeners(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mediaPlayerService != null) {
                    mediaPlayerService.playNext();
                }
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mediaPlayerService != null) {
                    mediaPlayerService.playPrevious();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without BIND_AUTO_CREATE this bind does not create the service, so onServiceConnected
        // fires only once the service exists.
        bindService(new Intent(this, MediaPlayerService.class), mediaPlayerServiceConnection, BIND_IMPORTANT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This cleanup is done here because Android does not call onServiceDisconnected for an
        // unbind the client asks for.
        if (mediaPlayerService != null) {
            mediaPlayerService.removeMediaPlayerServiceListener(MediaPlayerActivity.this);
        }
        mediaPlayerService = null;
        unbindService(mediaPlayerServiceConnection);
        if (mediaPlayerController != null) {
            mediaPlayerController.hide();
            mediaPlayerController = null;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_from_top, R.anim.anim_slide_out_to_bottom);
    }

    @Override
    public void onTrackChanged(TrackModel currentTrack) {
        // Unlike the other callbacks, this one skips the isAlive check and uses the track passed
        // in, not a fresh lookup.
        isFavorited = currentTrack.isFavorited();
        redrawViews(currentTrack);
    }

    @Override
    public void onNewTrackPlayed() {
        if (isAlive()) {
            redrawMediaPlayerController();
        }
    }

    @Override
    public void onNoPreviousTrackAvailable() {
        if (isAlive()) {
            Toast.makeText(this, R.string.no_track_available, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNoNextTrackAvailable() {
        // A locked app shows the purchase prompt. If the app is unlocked, or the activity is not
        // alive, control goes to onNoPreviousTrackAvailable, which checks isAlive again, so a dead
        // activity shows nothing.
        if (isAlive() && !isUnlocked()) {
            Toast.makeText(this, R.string.buy_app_to_listen, Toast.LENGTH_SHORT).show();
        } else {
            onNoPreviousTrackAvailable();
        }
    }

    @Override
    public void onTrackCompleted() {
        // Advances to the next track automatically when one finishes, but only while the activity
        // is alive and bound.
        if (isAlive() && mediaPlayerService != null) {
            mediaPlayerService.playNext();
        }
    }

    private void redrawMediaPlayerController() {
        // Redraws only when a controller, a bound service and a root view all exist. invalidate
        // refreshes the controller's state before show displays it.
        if (mediaPlayerController != null && mediaPlayerService != null && mediaPlayerController.getRootView() != null) {
            mediaPlayerController.invalidate();
            mediaPlayerController.show();
        }
    }

    private void redrawViews(TrackModel newTrack) {
        if (newTrack != null) {
            // The body is HTML and is rendered through Html.fromHtml. invalidateOptionsMenu makes
            // onPrepareOptionsMenu run again so the fave icon matches isFavorited.
            trackBody.setText(Html.fromHtml(newTrack.getContentFull()));
            trackTitle.setText(newTrack.getContentTitle());
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onTrackFavoritesChanged() {
        if (isAlive() && mediaPlayerService != null && mediaPlayerService.getCurrentTrack() != null) {
            // Rereads the stored track because the binder's copy may not reflect the changed
            // favorite state.
            TrackModel currentTrack = savedContentManager.getTrack(mediaPlayerService.getCurrentTrack().getId());
            isFavorited = currentTrack.isFavorited();
            redrawViews(currentTrack);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_media_player_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Picks the filled icon when the cached flag is true and the outline action icon
        // otherwise.
        menu.findItem(R.id.action_fave).setIcon(isFavorited ? R.drawable.ic_faved : R.drawable.ic_action_fave);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_fave:
                fave();
                break;
            case R.id.action_share:
                share();
                break;
        }
        // The fave and share items still fall through to the superclass, so the return value comes
        // from BaseActivity.
        return super.onOptionsItemSelected(item);
    }
}
