/*
 * Connects a compact player widget to a bound media player service and keeps the two in step. The
 * parent calls onParentStarted to bind and onParentStopped to unbind, so start must come before
 * stop. While bound, the binder is held in mediaPlayerService and this controller listens to it.
 * Service callbacks (track changed, completed, no track) push state into the view, and the view's
 * play button calls back into onPlaybackButtonPressed, which pauses or starts the service.
 * Clicking the widget opens the full-screen player activity.
 */
package com.jaltavan.audiojoy.track_playing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;
import com.jaltavan.audiojoy.ui.widget.SmallMediaPlayerView;

/**
 * Controller class that intermediates between a parent Activity or Fragment, the
 * {@link ServiceConnection} and the {@link com.jaltavan.audiojoy.ui.widget.SmallMediaPlayerView}
 */
public class SmallMediaPlayerController
        implements MediaPlayerService.MediaPlayerServiceListener,
        SmallMediaPlayerView.SmallMediaPlayerControllerListener {

    private Context context;
    private SmallMediaPlayerView smallPlayerView;
    private MediaPlayerService.MediaPlayerBinder mediaPlayerService;

    /**
     * The listener is registered before the view is refreshed, so any change the service reports
     * after connecting still reaches this controller.
     */
    protected ServiceConnection mediaPlayerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast holds only if the service's onBind returns a MediaPlayerBinder; any other
            // binder type throws ClassCastException here.
            mediaPlayerService = (MediaPlayerService.MediaPlayerBinder) service;
            mediaPlayerService.addMediaPlayerServiceListener(SmallMediaPlayerController.this);
            initOnServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Android calls this when the service connection is lost unexpectedly, not on
            // unbindService, so the view is reset to a paused state with no active button
            // listener.
            mediaPlayerService = null;
            initOnServiceDisconnected();
        }
    };

    /**
     * Constructor method for {@link SmallMediaPlayerController}.
     *
     * @param context         A valid Context.
     * @param smallPlayerView A valid SmallMediaPlayerView.
     */
    public SmallMediaPlayerController(
            Context context,
            SmallMediaPlayerView smallPlayerView) {

        this.context = context;
        this.smallPlayerView = smallPlayerView;
        // initOnServiceConnected registers the listener again, because onParentStopped removes it
        // from the view.
        this.smallPlayerView.setPlaybackListener(this);

        // launches the full player for playing in full screen when clicked
        this.smallPlayerView.setOnClickListener(view -> {
            Intent i = new Intent(context, MediaPlayerActivity.class);
            context.startActivity(i);
            ((FragmentActivity) context).overridePendingTransition(R.anim.anim_slide_in_from_bottom,
                    R.anim.anim_slide_out_to_top);
        });
    }

    /**
     * Binds to the media player service.
     */
    public void onParentStarted() {
        // The flags omit BIND_AUTO_CREATE, so onServiceConnected fires only once the service is
        // running, for example after a startService call.
        context.bindService(new Intent(context, MediaPlayerService.class), mediaPlayerServiceConnection,
                Context.BIND_IMPORTANT);
    }

    /**
     * Stops listening to the service, unbinds from it and removes the playback listener
     * from the small player view.
     */
    public void onParentStopped() {
        // The listener is removed before the reference is dropped, so the service stops calling
        // back into a stopped parent.
        if (mediaPlayerService != null) {
            mediaPlayerService.removeMediaPlayerServiceListener(SmallMediaPlayerController.this);
        }

        mediaPlayerService = null;
        // unbindService expects this connection to be bound, which is what the earlier
        // onParentStarted call does.
        context.unbindService(mediaPlayerServiceConnection);

        if (smallPlayerView != null) {
            // Play-button presses no longer reach the controller until the next connection
            // restores the listener.
            smallPlayerView.removePlaybackListener();
        }
    }

    /**
     * Sets up the small player view.
     */
    private void initOnServiceConnected() {
        if (smallPlayerView != null) {
            smallPlayerView.setPlaybackListener(SmallMediaPlayerController.this);
        }

        updateSmallMediaPlayerView();
    }

    private void initOnServiceDisconnected() {
        if (smallPlayerView != null) {
            smallPlayerView.setPlaying(false);
            smallPlayerView.removePlaybackListener();
        }
    }

    /**
     * Sets the visibility of the small player view based on whether a track is available.
     */
    private void handleSmallPlayerViewVisibility() {
        // A null current track hides the widget entirely (GONE), so it takes no layout space when
        // nothing is loaded.
        smallPlayerView.setVisibility(mediaPlayerService.getCurrentTrack() != null ?
                View.VISIBLE : View.GONE);
    }


    /**
     * Updates small player view.
     */
    protected void updateSmallMediaPlayerView() {
        // Visibility is set first because the isShown check below depends on it: with no track the
        // view is GONE, isShown is false, and the labels are left untouched.
        handleSmallPlayerViewVisibility();

        // isShown is also false when an ancestor is hidden or the view is detached, so the labels
        // are only written to a visible widget.
        if (smallPlayerView != null && mediaPlayerService != null && smallPlayerView.isShown()) {

            TrackModel track = mediaPlayerService.getCurrentTrack();

            if (track != null) {
                smallPlayerView.setContentGroupName(track.getContentGroupShortName());
                smallPlayerView.setTrackName(track.getContentTitle());
                smallPlayerView.setPlaying(mediaPlayerService.isPlaying());
            }
        }
    }

    @Override
    public void onTrackChanged(TrackModel currentTrack) {
        updateSmallMediaPlayerView();
    }

    @Override
    public void onNewTrackPlayed() {
        if (smallPlayerView != null) {
            // Only the play state is refreshed here; the title and group labels change through
            // onTrackChanged.
            smallPlayerView.setPlaying(mediaPlayerService.isPlaying());
        }
    }

    private void onNoTrackAvailable() {
        if (smallPlayerView != null) {
            // Running out of tracks in either direction, previous or next, ends here, showing one
            // short toast per call and marking the widget paused.
            Toast.makeText(context, R.string.no_track_available, Toast.LENGTH_SHORT).show();
            smallPlayerView.setPlaying(false);
        }
    }

    @Override
    public void onNoPreviousTrackAvailable() {
        onNoTrackAvailable();
    }

    @Override
    public void onNoNextTrackAvailable() {
        onNoTrackAvailable();
    }

    @Override
    public void onTrackCompleted() {
        updateSmallMediaPlayerView();
    }

    @Override
    public void onPlaybackButtonPressed() {
        // Toggle example: if the service reports playing, it is paused and the button shows
        // paused; otherwise playback starts and the button shows playing.
        if (smallPlayerView != null && mediaPlayerService != null) {
            if (mediaPlayerService.isPlaying()) {
                mediaPlayerService.pause();
                smallPlayerView.setPlaying(false);
            } else {
                mediaPlayerService.start();
                smallPlayerView.setPlaying(true);
            }
        }
    }
}
