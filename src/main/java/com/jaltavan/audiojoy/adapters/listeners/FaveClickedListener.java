/*
 * Callback for a fave tap on a track, given that track.
 */
package com.jaltavan.audiojoy.adapters.listeners;

import com.jaltavan.audiojoy.model.TrackModel;

public interface FaveClickedListener {
    void onFaveClicked(TrackModel track);
}
