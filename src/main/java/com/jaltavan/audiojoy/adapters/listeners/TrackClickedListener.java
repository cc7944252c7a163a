/*
 * Callback for a tap on a track, given the tapped track.
 */
package com.jaltavan.audiojoy.adapters.listeners;

import com.jaltavan.audiojoy.model.TrackModel;

public interface TrackClickedListener {
    void onTrackClicked(TrackModel track);
}
