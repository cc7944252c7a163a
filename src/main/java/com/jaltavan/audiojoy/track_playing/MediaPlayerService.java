/*
 * A bound Android Service that plays the current track of the injected PlaylistManager through one
 * MediaPlayer and keeps a saved playback position per track id in AppPreferences. Navigation flows
 * one way: playNext, playPrevious and startup call into the PlaylistManager, which calls back
 * onCurrentTrackChanged; that saves or drops a position and calls startPlayback, which resets the
 * player and prepares it asynchronously. onPrepared then seeks to the saved position, starts
 * playing and informs listeners. Clients drive everything through MediaPlayerBinder. The flags
 * isMediaPlayerPrepared and isTrackCompleted, together with currentTrackId, decide when a position
 * may be stored.
 */
package com.jaltavan.audiojoy.track_playing;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.ui.widget.MediaPlayerController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MediaPlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, PlaylistManager.PlaylistChangesListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Values reported while no player exists, for example after onDestroy.
     */
    private static final int DEFAULT_CURRENT_POSITION = 0;
    private static final int DEFAULT_DURATION = 0;

    // Position (ms) after which "previous" restarts the current track instead of going back
    private static final int RESTART_THRESHOLD = 2000;

    /**
     * One binder instance is returned from every onBind.
     */
    private final IBinder binder = new MediaPlayerBinder();

    private MediaPlayer mediaPlayer;
    /**
     * Set only in onPrepared and cleared on each reset in startPlayback; start(), position saving
     * and the restart check in playPrevious all depend on it.
     */
    private boolean isMediaPlayerPrepared = false;
    /**
     * True from onCompletion until the player starts again or another track is set, so the
     * finished track's end position is not saved again.
     */
    private boolean isTrackCompleted = false;
    /**
     * Created in onCreate; until then the add and remove helpers do nothing.
     */
    private List<MediaPlayerServiceListener> listeners;
    @Inject protected PlaylistManager playlistManager;
    @Inject
    protected AppPreferences prefs;
    /**
     * Id of the track most recently passed to onCurrentTrackChanged; it stays 0 until the first
     * track is chosen.
     */
    private long currentTrackId;

    /**
     * Gives bound clients and the controller widget access to the service's private playback
     * methods by forwarding each call to the enclosing service. Pausing and seeking in both
     * directions are always reported as allowed.
     */
    public class MediaPlayerBinder extends Binder implements MediaPlayerController.MediaPlayerControl {

        private MediaPlayerService service = MediaPlayerService.this;

        @Nullable
        public TrackModel getCurrentTrack() {
            return service.playlistManager.getCurrentTrack();
        }

        public void addMediaPlayerServiceListener(MediaPlayerServiceListener listener) {
            service.addMediaPlayerServiceListener(listener);
        }

        public void removeMediaPlayerServiceListener(MediaPlayerServiceListener listener) {
            service.removeMediaPlayerServiceListener(listener);
        }

        public void playNext() {
            service.playNext();
        }

        public void playPrevious() {
            service.playPrevious();
        }

        @Override
        public void start() {
            service.start();
        }

        @Override
        public void pause() {
            service.pause();
        }

        @Override
        public int getDuration() {
            return service.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return service.getCurrentPosition();
        }

        @Override
        public void seekTo(int pos) {
            service.seekTo(pos);
        }

        @Override
        public boolean isPlaying() {
            return service.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return service.getBufferPercentage();
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return true;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Unregisters from the PlaylistManager so that later playlist changes no longer call back into
     * this destroyed service.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playlistManager.removePlaylistChangesListener(this);
        super.onDestroy();
    }

    /**
     * The player is normally created in onCreate, so this branch runs only after it has been
     * released; advancing the playlist afterwards is what starts loading a track.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (mediaPlayer == null) {
            initMediaPlayer();
            playlistManager.next();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void addMediaPlayerServiceListener(MediaPlayerServiceListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    private void removeMediaPlayerServiceListener(MediaPlayerServiceListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Injection has to run first, because playlistManager and prefs are used straight afterwards.
     * The service registers as a playlist listener before calling next(), so the
     * onCurrentTrackChanged callback that next() fires reaches it and starts playback.
     */
    @Override public void onCreate() {
        super.onCreate();
        AudiojoyApplication.getComponent().inject(this);

        playlistManager.addPlaylistChangesListener(this);
        listeners = new ArrayList<>();
        initMediaPlayer();
        playlistManager.next();
    }

    /**
     * Every notifier calls the listeners in the order they were added and skips null entries.
     */
    private void notifyListenersAboutTrackChanged() {
        if (listeners != null && !listeners.isEmpty()) {
            for (MediaPlayerServiceListener listener : listeners) {
                if (listener != null) {
                    listener.onTrackChanged(playlistManager.getCurrentTrack());
                }
            }
        }
    }

    private void notifyListenersAboutTrackPlayed() {
        if (listeners != null && !listeners.isEmpty()) {
            for (MediaPlayerServiceListener listener : listeners) {
                if (listener != null) {
                    listener.onNewTrackPlayed();
                }
            }
        }
    }

    private void notifyListenersAboutNoNextTrackAvailable() {
        if (listeners != null && !listeners.isEmpty()) {
            for (MediaPlayerServiceListener listener : listeners) {
                if (listener != null) {
                    listener.onNoNextTrackAvailable();
                }
            }
        }
    }

    private void notifyListenersAboutNoPreviousTrackAvailable() {
        if (listeners != null && !listeners.isEmpty()) {
            for (MediaPlayerServiceListener listener : listeners) {
                if (listener != null) {
                    listener.onNoPreviousTrackAvailable();
                }
            }
        }
    }

    private void notifyListenersAboutTrackCompleted() {
        if (listeners != null && !listeners.isEmpty()) {
            for (MediaPlayerServiceListener listener : listeners) {
                if (listener != null) {
                    listener.onTrackCompleted();
                }
            }
        }
    }

    /**
     * The error listener only logs. Returning true marks the error as handled, so MediaPlayer does
     * not also call onCompletion.
     */
    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
            Log.d("Media Player Error", "code: " + what + " extra: " + extra);
            return true;
        });
    }

    /**
     * Playback resumes at the position saved for the current track's id. If there is no current
     * track once preparation ends, nothing starts and listeners hear that no next track exists.
     */
    @Override public void onPrepared(final MediaPlayer mp) {
        if (playlistManager.getCurrentTrack() != null) {
            mediaPlayer.seekTo(prefs.getSavedPositionForTrack(playlistManager.getCurrentTrack().getId()));
            mediaPlayer.start();
            isMediaPlayerPrepared = true;
            notifyListenersAboutTrackPlayed();
        } else {
            notifyListenersAboutNoNextTrackAvailable();
        }
    }

    /**
     * Pausing first stores the position of the track that is playing, then the service stops
     * itself when its task is removed.
     */
    @Override public void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        pause();
        stopSelf();
    }

    /**
     * Playback starts indirectly: next() fires onCurrentTrackChanged, which loads the new track.
     */
    public void playNext() {
        if (playlistManager.getCurrentTrack() != null) {
            playlistManager.next();
        } else {
            notifyListenersAboutNoNextTrackAvailable();
        }
    }

    /**
     * After RESTART_THRESHOLD the same track is handed to onCurrentTrackChanged again, which
     * deletes its saved position and reloads it. For example, previous at 5000 ms restarts the
     * track, while previous at 1500 ms, or before preparation ends, moves to the preceding track.
     */
    public void playPrevious() {
        if (playlistManager.getCurrentTrack() != null) {
            if (mediaPlayer != null
                    && isMediaPlayerPrepared
                    && mediaPlayer.getCurrentPosition() >= RESTART_THRESHOLD) {
                onCurrentTrackChanged(playlistManager.getCurrentTrack());
            } else {
                playlistManager.previous();
            }
        } else {
            notifyListenersAboutNoPreviousTrackAvailable();
        }
    }

    /**
     * reset() puts the player back in its idle state, which setDataSource needs. Clearing both
     * flags keeps pause() from saving a position for the half-loaded track. Listeners hear
     * onTrackChanged before loading begins; actual playback starts later, in onPrepared.
     */
    public void startPlayback(TrackModel trackToPlay) {
        if (mediaPlayer != null) {
            if (trackToPlay == null) {
                notifyListenersAboutNoNextTrackAvailable();
            } else {
                try {
                    mediaPlayer.reset();
                    isMediaPlayerPrepared = false;
                    isTrackCompleted = false;
                    notifyListenersAboutTrackChanged();
                    mediaPlayer.setDataSource(this,
                            Uri.parse(trackToPlay.getContentAudioUrl()));
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    // After a failure the player stays reset and unprepared, so start() and
                    // position saving do nothing until another track is set.
                    Log.e(TAG, "", e);
                }
            }
        }
    }

    /**
     * Ignored until preparation finishes. Clearing isTrackCompleted lets positions be saved again
     * once a finished track is replayed.
     */
    private void start() {
        if (mediaPlayer != null && isMediaPlayerPrepared) {
            mediaPlayer.start();
            isTrackCompleted = false;
        }
    }

    /**
     * savePositionForTrack applies its own rules about whether this position is stored.
     */
    private void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            savePositionForTrack();
        }
    }

    private int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : DEFAULT_DURATION;
    }

    private int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : DEFAULT_CURRENT_POSITION;
    }

    private void seekTo(int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    private boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private int getBufferPercentage() {
        return 0;
    }

    /**
     * Pausing instead of stopping leaves the player prepared, so start() can replay the track. The
     * finished track's saved position is removed.
     */
    @Override
    public void onCompletion(final MediaPlayer mp) {
        mediaPlayer.pause();
        prefs.removeSavedPositionForTrack(currentTrackId);
        isTrackCompleted = true;
        notifyListenersAboutTrackCompleted();
    }

    /**
     * Picking the track that is already current throws away its saved position, so it replays from
     * the beginning; picking a different track first saves the outgoing track's position. The save
     * reads currentTrackId, so it has to run before the id is updated. For example, with track 7
     * at 30000 ms, switching to track 8 stores 30000 for 7 and then loads 8.
     */
    @Override
    public void onCurrentTrackChanged(TrackModel currentTrack) {
        if (currentTrack.getId() == currentTrackId) {
            prefs.removeSavedPositionForTrack(currentTrackId);
        } else {
            savePositionForTrack();
        }
        currentTrackId = currentTrack.getId();
        startPlayback(currentTrack);
    }

    @Override
    public void onNoPreviousTrackAvailable() {
        notifyListenersAboutNoPreviousTrackAvailable();
    }

    @Override
    public void onNoNextTrackAvailable() {
        notifyListenersAboutNoNextTrackAvailable();
    }

    private void savePositionForTrack() {
        // Id 0 is the unset value used before any track has been played. An unprepared player's
        // position is not the track's, and a finished track starts over.
        if (currentTrackId != 0 && isMediaPlayerPrepared && !isTrackCompleted) {
            prefs.savePositionForTrack(currentTrackId, mediaPlayer.getCurrentPosition());
        }
    }

    /**
     * onTrackChanged fires when loading of a new track begins, and onNewTrackPlayed fires once
     * that track has been prepared and started.
     */
    public interface MediaPlayerServiceListener {
        void onNewTrackPlayed();

        void onTrackChanged(TrackModel track);

        void onTrackCompleted();

        void onNoPreviousTrackAvailable();

        void onNoNextTrackAvailable();
    }
}
