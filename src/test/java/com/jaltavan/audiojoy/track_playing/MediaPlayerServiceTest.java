/*
 * Tests previous/next navigation and per-track saved positions on the running player service.
 * startApp launches the app, takes group 1's tracks, the service from Host and its binder. play
 * loads the track list and selects a track, then runs the host 100 ms so it starts. pauseAt
 * pauses, seeks, lets the seek settle and pauses again, so the saved position is the requested
 * one.
 */
package com.jaltavan.audiojoy.track_playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.ui.AppParts;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class MediaPlayerServiceTest extends AppCase {

    private MediaPlayerService service;
    private MediaPlayerService.MediaPlayerBinder player;
    private List<TrackModel> tracks;

    @Before
    public void startApp() {
        tracks = AppParts.saved(launch()).getContentGroup(1).getTracks();
        service = Host.service.get();
        player = AppParts.player();
    }

    @Test
    public void previousReplaysFromTwoSecondsInElseGoesBack() {
        // A one-element array acts as a counter the anonymous listener can change.
        int[] noPrevious = {0};
        player.addMediaPlayerServiceListener(new MediaPlayerService.MediaPlayerServiceListener() {
            public void onNewTrackPlayed() { }
            public void onTrackChanged(TrackModel track) { }
            public void onTrackCompleted() { }
            public void onNoPreviousTrackAvailable() { noPrevious[0]++; }
            public void onNoNextTrackAvailable() { }
        });
        player.playPrevious();
        // With nothing selected, previous only reports that no previous track exists.
        assertEquals(1, noPrevious[0]);

        play(tracks.get(1));
        pauseAt(2000);
        assertEquals(2000, service.prefs.getSavedPositionForTrack(102));
        player.playPrevious();
        Host.run(100);
        assertEquals(102, player.getCurrentTrack().getId());
        assertEquals(0, service.prefs.getSavedPositionForTrack(102));
        // At 2000 ms, previous restarts track 102 from the beginning and clears its saved position
        // instead of going back.
        assertTrue(player.isPlaying() && player.getCurrentPosition() < 2000);

        pauseAt(1999);
        player.playPrevious();
        assertEquals(101, player.getCurrentTrack().getId());
        // At 1999 ms, just under the limit, previous moves to track 101, and the no-previous
        // counter stays at 1.
        assertEquals(1, noPrevious[0]);
    }

    @Test
    public void switchingSavesThePositionAndCompletionDropsIt() {
        play(tracks.get(0));
        player.seekTo(7000);
        Host.run(100);
        // The position is read after playback has run for a moment, so it may be past 7000. The
        // saved value must match this reading.
        int at = player.getCurrentPosition();
        player.playNext();
        Host.run(100);
        // Moving to the next track saves the position the old track had reached.
        assertEquals(at, service.prefs.getSavedPositionForTrack(101));

        pauseAt(59800);
        assertEquals(59800, service.prefs.getSavedPositionForTrack(102));
        player.start();
        Host.run(500);
        // Playing on from 59800 ms for 500 ms counts as completion here. Completion clears track
        // 102's saved position and leaves track 101's alone.
        assertEquals(0, service.prefs.getSavedPositionForTrack(102));
        assertEquals(at, service.prefs.getSavedPositionForTrack(101));
        player.playNext();
        Host.run(100);
        // After completion, moving on does not store a position for track 102 again.
        assertEquals(0, service.prefs.getSavedPositionForTrack(102));
    }

    @Test
    public void switchingAwayWhilePreparingKeepsTheSavedPosition() {
        play(tracks.get(1));
        pauseAt(5000);
        play(tracks.get(0));
        service.playlistManager.setCurrentTrack(tracks.get(1));
        // Track 102 is selected and left again without running the host, so it is still preparing.
        // Its saved 5000 must not be overwritten.
        service.playlistManager.setCurrentTrack(tracks.get(0));
        assertEquals(5000, service.prefs.getSavedPositionForTrack(102));
    }

    private void pauseAt(int position) {
        player.pause();
        player.seekTo(position);
        Host.run(100);
        // Pausing saves the current position, so this second pause stores the position reached by
        // the seek rather than the one before it.
        player.pause();
    }

    private void play(TrackModel track) {
        service.playlistManager.setTrackList(tracks);
        service.playlistManager.setCurrentTrack(track);
        Host.run(100);
    }
}
