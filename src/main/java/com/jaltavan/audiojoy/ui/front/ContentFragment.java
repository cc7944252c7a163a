/*
 * Shows the list of content groups and keeps it in step with the saved-content manager's sync
 * stream. On view creation it shows the cached groups and subscribes to the current sync,
 * replacing the adapter with whatever list the stream emits; pull-to-refresh restarts syncing and
 * subscribes again. The swipe indicator goes on when a sync is joined and off when it terminates,
 * with onResume as a fallback. Group taps open the details screen through the host activity, and
 * track taps load the group's free tracks into the playlist.
 */
package com.jaltavan.audiojoy.ui.front;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.adapters.ContentAdapter;
import com.jaltavan.audiojoy.adapters.listeners.ContentGroupClickedListener;
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.ui.media_player.BaseFragmentWithSmallPlayer;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentFragment extends BaseFragmentWithSmallPlayer implements ContentGroupClickedListener, TrackClickedListener {
    @Override
    protected int getContentView() {
        return R.layout.fragment_content;
    }

    @Bind(R.id.content_swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.content_recycler_view)
    protected RecyclerView contentGroupsList;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // sync() only turns the indicator on and subscribes, so the cached list set on the next
        // line is what appears until the stream emits.
        sync();
        setContentGroupsListAdapter(savedContentManager.getContentGroupsList());
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Restarting first means the following sync() subscribes to the stream the manager
            // holds once the refresh has begun.
            savedContentManager.syncSavedContentGroups();
            sync();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // doAfterTerminate leaves the indicator on when the layout isn't shown at that moment, so
        // a sync that finished while the fragment was away is cleared here.
        if (savedContentManager.getContentSyncing() != null && savedContentManager.getContentSyncing().hasCompleted()) {
            setRefreshing(false);
        }
    }

    private void sync() {
        // With no sync stream there is nothing to wait for, so the indicator is never switched on.
        if (savedContentManager.getContentSyncing() == null) {
            return;
        }
        if (swipeRefreshLayout != null) {
            setRefreshing(true);
        }

        savedContentManager.getContentSyncing()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
                        setRefreshing(false);
                    }
                })
                .subscribe(contentGroupList -> {
                    // Lists emitted while the fragment is not visible are dropped, and the adapter
                    // already shown stays as it was.
                    if (isVisible()) {
                        setContentGroupsListAdapter(contentGroupList);
                    }
                }, throwable -> {
                    Log.e(TAG, "", throwable);
                });
    }

    private void setRefreshing(boolean refreshing) {
        // Posting runs the change later on the view's queue; the inner null check covers unbind
        // clearing the field before it runs.
        swipeRefreshLayout.post(() -> {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    private void setContentGroupsListAdapter(List<ContentGroupModel> contentGroupList) {
        // A fresh adapter is built on every call; the third argument is true when the content is
        // not unlocked.
        ContentAdapter adapter = new ContentAdapter(getActivity(), contentGroupList, !isUnlocked());
        adapter.setOnItemClickListener(this);
        adapter.setPlayClickedListener(this);
        contentGroupsList.setAdapter(adapter);
    }

    @Override
    public void onContentGroupClicked(ContentGroupModel contentGroupClicked) {
        Intent intent = new Intent(getActivity(), ContentGroupDetailsActivity.class);
        intent.putExtra(ContentGroupDetailsActivity.CONTENT_GROUP_ID_KEY, contentGroupClicked.getContentGroupId());
        // The request code goes to the host activity, not this fragment. The details screen may
        // answer with UNLOCK_ALL_RESULT_CODE.
        getActivity().startActivityForResult(intent, MainActivity.CONTENT_GROUP_DETAILS_CODE);
    }

    @Override
    public void onTrackClicked(TrackModel track) {
        ContentGroupModel contentGroup = savedContentManager.getContentGroup(track.getContentGroupId());
        // The track list goes in before the current track, and only the group's free tracks are
        // queued whatever the unlock state.
        playlistManager.setTrackList(contentGroup.getFreeTracks());
        playlistManager.setCurrentTrack(track);
    }
}
