/*
 * Lists favorited tracks grouped by content group, or an empty-state message when there are none.
 * onResume registers listeners for favorite changes and track loads and builds a new adapter; each
 * callback recomputes the favorited groups, toggles the two views and pushes the list into the
 * existing adapter. onPause removes the manager listeners and the adapter's click listeners, so it
 * relies on onResume having set the adapter first.
 */
package com.jaltavan.audiojoy.ui.front;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.adapters.FavoritedContentGroupsAdapter;
import com.jaltavan.audiojoy.adapters.listeners.FaveClickedListener;
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.ui.media_player.BaseFragmentWithSmallPlayer;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;

import java.util.List;

public class FavoritesFragment extends BaseFragmentWithSmallPlayer {
    @Override
    protected int getContentView() {
        return R.layout.fragment_favorites;
    }

    @Bind(R.id.favorites_recycler_view)
    protected RecyclerView contentGroupsList;
    @Bind(R.id.no_favorites_text_view)
    protected TextView noFavoritesTextView;

    @Override
    public void onResume() {
        super.onResume();
        savedContentManager.setTrackFavoritesListener(trackFavoritesListener);
        savedContentManager.setTrackLoadedListener(trackLoadedListener);

        // Exactly one of the message and the list is visible: the message when the favorited
        // groups list is empty.
        if (savedContentManager.getFavoritedContentGroups().isEmpty()) {
            noFavoritesTextView.setVisibility(View.VISIBLE);
            contentGroupsList.setVisibility(View.GONE);
        } else {
            noFavoritesTextView.setVisibility(View.GONE);
            contentGroupsList.setVisibility(View.VISIBLE);
        }
        setContentGroupsListAdapter(savedContentManager.getFavoritedContentGroups());
    }

    @Override
    public void onPause() {
        super.onPause();
        savedContentManager.setTrackLoadedListener(null);
        savedContentManager.setTrackFavoritesListener(null);
        // The adapter outlives the pause, so its click listeners are dropped too and taps can't
        // reach this fragment while paused.
        adapter.setFaveClickedListener(null);
        adapter.setTrackClickedListener(null);
    }

    private FavoritedContentGroupsAdapter adapter;
    /**
     * Every item shown here is a favorite, so the fave button only removes it; the manager's
     * favorites callback then refreshes the list.
     */
    private final FaveClickedListener faveClickedListener = track -> savedContentManager.unfaveTrack(track.getId());
    private final TrackClickedListener trackClickedListener = track -> {
        ContentGroupModel contentGroup = savedContentManager.getContentGroup(track.getContentGroupId());
        // Playback covers only the favorited tracks of the tapped track's group, set before the
        // current track.
        playlistManager.setTrackList(contentGroup.getFavoritedTracks());
        playlistManager.setCurrentTrack(track);

        Intent i = new Intent(getActivity(), MediaPlayerActivity.class);
        startActivity(i);
    };

    private void setContentGroupsListAdapter(List<ContentGroupModel> contentGroupList) {
        adapter = new FavoritedContentGroupsAdapter(getActivity(), contentGroupList);
        adapter.setFaveClickedListener(faveClickedListener);
        adapter.setTrackClickedListener(trackClickedListener);
        contentGroupsList.setAdapter(adapter);
    }

    /**
     * Held in final fields so each resume hands the manager the same listener object.
     */
    private final SavedContentManager.TrackFavoritesListener trackFavoritesListener = new SavedContentManager.TrackFavoritesListener() {
        @Override
        public void onTrackFavoritesChanged() {
            updateAdapter();
        }
    };

    private final SavedContentManager.TrackLoadedListener trackLoadedListener = new SavedContentManager.TrackLoadedListener() {
        @Override
        public void onTrackLoaded() {
            updateAdapter();
        }
    };

    private void updateAdapter() {
        if (savedContentManager.getFavoritedContentGroups().isEmpty()) {
            noFavoritesTextView.setVisibility(View.VISIBLE);
            contentGroupsList.setVisibility(View.GONE);
        } else {
            noFavoritesTextView.setVisibility(View.GONE);
            contentGroupsList.setVisibility(View.VISIBLE);
        }
        // Unlike onResume, this keeps the adapter and replaces its items, so the click listeners
        // attached earlier stay in place.
        adapter.setItems(savedContentManager.getFavoritedContentGroups());
        adapter.notifyDataSetChanged();
    }
}
