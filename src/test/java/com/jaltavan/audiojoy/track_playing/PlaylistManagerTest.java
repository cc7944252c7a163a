/*
 * Unit tests of the playlist on its own. A listener records each callback as text in events, so a
 * whole sequence of steps can be checked with one list comparison. tracks is the same list object
 * given to setTrackList, so in-place replacements show up in it.
 */
package com.jaltavan.audiojoy.track_playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jaltavan.audiojoy.model.TrackModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class PlaylistManagerTest {

    private final PlaylistManager playlist = new PlaylistManager();
    private final List<String> events = new ArrayList<>();
    /**
     * JUnit creates a new instance for each test, so these fields start fresh every time.
     */
    private final List<TrackModel> tracks = new ArrayList<>(Arrays.asList(track(1), track(2), track(3)));

    private static TrackModel track(long id) {
        TrackModel track = new TrackModel();
        track.setId(id);
        return track;
    }

    @Before
    public void setUp() {
        playlist.setTrackList(tracks);
        playlist.addPlaylistChangesListener(new PlaylistManager.PlaylistChangesListener() {
            public void onCurrentTrackChanged(TrackModel current) {
                events.add(current == null ? "none" : "track " + current.getId());
            }

            public void onNoPreviousTrackAvailable() {
                events.add("no previous");
            }

            public void onNoNextTrackAvailable() {
                events.add("no next");
            }
        });
    }

    @Test
    public void stepsStopAtTheEnds() {
        playlist.previous();
        playlist.next();
        playlist.previous();
        playlist.next();
        playlist.next();
        playlist.next();
        playlist.previous();
        // Trace: with no current track, previous reports none and next selects track 1. At track
        // 1, previous again reports none. Two nexts reach tracks 2 and 3, next at the end reports
        // no next, and previous returns to track 2.
        assertEquals(Arrays.asList("no previous", "track 1", "no previous", "track 2", "track 3", "no next", "track 2"), events);
        assertSame(tracks.get(1), playlist.getCurrentTrack());

        playlist.setTrackList(Arrays.asList(track(4)));
        playlist.previous();
        // After a new one-track list, previous still reports that no previous track exists.
        assertEquals("no previous", events.get(events.size() - 1));
    }

    @Test
    public void updateTrackReplacesOthersButNeverTheCurrent() {
        playlist.setCurrentTrack(tracks.get(0));
        TrackModel current = tracks.get(0);
        TrackModel newCurrent = track(1);
        TrackModel newSecond = track(2);

        playlist.updateTrack(newCurrent);
        playlist.updateTrack(newSecond);
        // updateTrack replaces the list entry with the same id, so id 2 is swapped. Id 9 has no
        // entry, so nothing is replaced or added.
        playlist.updateTrack(track(9));

        assertSame(current, tracks.get(0));
        assertSame(newSecond, tracks.get(1));
        assertEquals(3, tracks.size());
        // The entry for the current track is left in place even though a track with the same id
        // was passed in.
        assertSame(current, playlist.getCurrentTrack());
    }
}
