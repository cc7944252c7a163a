/*
 * Keeps an ordered list of tracks and a current-track cursor, moves the cursor forward or back,
 * and tells each registered listener about every change or about hitting either end. The cursor's
 * position is always found through indexOf, so it depends on the current track matching a list
 * element by equals. MediaPlayerService registers here and starts playback whenever
 * onCurrentTrackChanged fires.
 */
package com.jaltavan.audiojoy.track_playing;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaltavan.audiojoy.model.TrackModel;

import java.util.ArrayList;
import java.util.List;

public class PlaylistManager {

    /**
     * Called by next, previous, setCurrentTrack and clear; after clear, onCurrentTrackChanged
     * receives null.
     */
    public interface PlaylistChangesListener {
        void onCurrentTrackChanged(TrackModel currentTrack);
        void onNoPreviousTrackAvailable();
        void onNoNextTrackAvailable();
    }

    private List<TrackModel> trackList;
    private TrackModel currentTrack;
    private List<PlaylistChangesListener> listeners;

    public PlaylistManager() {
        trackList = new ArrayList<>();
        listeners = new ArrayList<>();
    }

    /**
     * Duplicates are not checked, so a listener added twice hears each event twice.
     */
    public void addPlaylistChangesListener(@NonNull PlaylistChangesListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removes only one occurrence of a listener that was added more than once.
     */
    public void removePlaylistChangesListener(@NonNull PlaylistChangesListener listener) {
        if (listeners != null && !listeners.isEmpty() && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Takes the caller's list by reference without moving the cursor or notifying anyone;
     * addTrack, updateTrack and clear then change that same list.
     */
    public void setTrackList(@NonNull List<TrackModel> newTrackList) {
        this.trackList = newTrackList;
    }

    @Nullable
    public TrackModel getCurrentTrack() {
        return currentTrack;
    }

    /**
     * The track need not be in the list. If it is missing, next() jumps to index 0 and previous()
     * reports that no previous track exists.
     */
    public void setCurrentTrack(TrackModel currentTrack) {
        this.currentTrack = currentTrack;
        notifyListenersCurrentTrackChanged();
    }

    /**
     * Puts the given object at the index of the element equal to it, so a newer copy replaces the
     * stale one in place. The current track and tracks not in the list are left alone.
     */
    public void updateTrack(TrackModel trackToUpdate) {
        if (trackList.contains(trackToUpdate) && (currentTrack == null || !currentTrack.equals(trackToUpdate))) {
            int indexOfTrack = trackList.indexOf(trackToUpdate);
            trackList.remove(indexOfTrack);
            trackList.add(indexOfTrack, trackToUpdate);
        }
    }

    public void addTrack(@NonNull TrackModel newTrack) {
        if (trackList != null) {
            trackList.add(newTrack);
        }
    }

    public void clear() {
        trackList.clear();
        currentTrack = null;
        notifyListenersCurrentTrackChanged();
    }

    /**
     * With no current track, the first track becomes current; otherwise the track after it does.
     * For example, in a list of 3, a cursor at index 1 moves to 2, while a cursor at index 2, or
     * an empty list, makes listeners hear that no next track exists.
     */
    public void next() {
        if (!trackList.isEmpty() && !isLastTrack()) {
            if (currentTrack == null) {
                currentTrack = getFirstTrack();
            } else {
                currentTrack = trackList.get(getNextTrackPosition());
            }
            notifyListenersCurrentTrackChanged();
        } else {
            notifyListenersNoNextTrackAvailable();
        }
    }

    public void previous() {
        // With no current track, one missing from the list, or at index 0, listeners hear that no
        // previous track exists.
        if (currentTrack != null && !trackList.isEmpty() && !isFirstTrack()) {
            currentTrack = trackList.get(getPreviousTrackPosition());
            notifyListenersCurrentTrackChanged();
        } else {
            notifyListenersNoPreviousTrackAvailable();
        }
    }

    /**
     * When the current track is missing from the list, indexOf gives -1, so this returns 0, the
     * first track.
     */
    private int getNextTrackPosition() {
        return (trackList.indexOf(currentTrack) + 1);
    }

    private int getPreviousTrackPosition() {
        return (trackList.indexOf(currentTrack) - 1);
    }

    private boolean isFirstTrack() {
        return trackList.indexOf(currentTrack) <= 0;
    }

    /**
     * When the current track is missing, its index -1 never matches the last index of a non-empty
     * list, so next() is not blocked.
     */
    private boolean isLastTrack() {
        return trackList.indexOf(currentTrack) == (trackList.size() - 1);
    }

    @Nullable
    private TrackModel getFirstTrack() {
        return !trackList.isEmpty() ? trackList.get(0) : null;
    }

    /**
     * Listeners are called in the order they were added, and null entries are skipped.
     */
    private void notifyListenersCurrentTrackChanged() {
        if (listeners != null && !listeners.isEmpty()) {
            for (PlaylistChangesListener listener : listeners) {
                if (listener != null) {
                    listener.onCurrentTrackChanged(currentTrack);
                }
            }
        }
    }

    private void notifyListenersNoNextTrackAvailable() {
        if (listeners != null && !listeners.isEmpty()) {
            for (PlaylistChangesListener listener : listeners) {
                if (listener != null) {
                    listener.onNoNextTrackAvailable();
                }
            }
        }
    }

    private void notifyListenersNoPreviousTrackAvailable() {
        if (listeners != null && !listeners.isEmpty()) {
            for (PlaylistChangesListener listener : listeners) {
                if (listener != null) {
                    listener.onNoPreviousTrackAvailable();
                }
            }
        }
    }
}
