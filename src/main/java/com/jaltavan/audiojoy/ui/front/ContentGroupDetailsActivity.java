/*
 * Shows one content group's tracks, chosen by the id in the launching intent, and lets the user
 * play or favorite them. onCreate picks a locked or unlocked adapter once, from the unlock state
 * at that moment; onResume and favorite-change callbacks only swap the track list inside it. The
 * favorites listener is registered between onResume and onPause, and the small player controller
 * follows onStart and onStop. Tapping a paid track or the header while locked ends the screen with
 * UNLOCK_ALL_RESULT_CODE instead of playing.
 */
package com.jaltavan.audiojoy.ui.front;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.adapters.ContentGroupDetailsAdapter;
import com.jaltavan.audiojoy.adapters.ContentGroupDetailsLockedAdapter;
import com.jaltavan.audiojoy.adapters.ContentGroupDetailsUnlockedAdapter;
import com.jaltavan.audiojoy.adapters.listeners.FaveClickedListener;
import com.jaltavan.audiojoy.adapters.listeners.HeaderClickedListener;
import com.jaltavan.audiojoy.adapters.listeners.TrackClickedListener;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.track_playing.SmallMediaPlayerController;
import com.jaltavan.audiojoy.ui.BaseActivity;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;
import com.jaltavan.audiojoy.ui.widget.SmallMediaPlayerView;

public class ContentGroupDetailsActivity extends BaseActivity implements TrackClickedListener, FaveClickedListener, SavedContentManager.TrackFavoritesListener, HeaderClickedListener {
    public static final String CONTENT_GROUP_ID_KEY = "contentGroupId";
    public static final int UNLOCK_ALL_RESULT_CODE = 84;
    /**
     * Read once from the intent in onCreate; every getContentGroup() call looks the group up again
     * by this id.
     */
    private long contentGroupId;

    @Override
    protected int getContentView() {
        return R.layout.activity_content_group_details;
    }

    @Bind(R.id.small_media_player_view)
    protected SmallMediaPlayerView smallMediaPlayerView;
    private SmallMediaPlayerController smallMediaPlayerController;

    private ContentGroupDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the bound smallMediaPlayerView field, so this has to run after super.onCreate.
        smallMediaPlayerController = new SmallMediaPlayerController(this, smallMediaPlayerView);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An intent without the extra yields 0, which is then used as the group id.
        contentGroupId = getIntent().getLongExtra(CONTENT_GROUP_ID_KEY, 0);
        ContentGroupModel contentGroup = getContentGroup();
        setTitle(contentGroup.getContentGroupShortName());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tracksList.setLayoutManager(mLayoutManager);

        setContentGroupDetailsAdapter();
    }

    @Bind(R.id.content_group_tracks_list)
    protected RecyclerView tracksList;

    private ContentGroupModel getContentGroup() {
        return savedContentManager.getContentGroup(contentGroupId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        smallMediaPlayerController.onParentStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume and cleared on pause so only the foreground screen receives favorite
        // changes; the update right after picks up changes made while paused.
        savedContentManager.setTrackFavoritesListener(this);
        updateAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        savedContentManager.setTrackFavoritesListener(null);
    }

    private void setContentGroupDetailsAdapter() {
        // The choice is made once; if the unlock state changes later, updateAdapter keeps the
        // existing adapter type.
        if (isUnlocked()) {
            ContentGroupDetailsUnlockedAdapter adapter = new ContentGroupDetailsUnlockedAdapter(this, getContentGroup().getTracks(), getContentGroup());
            adapter.setTrackClickedListener(this);
            adapter.setFaveClickedListener(this);
            this.adapter = adapter;
        } else {
            ContentGroupDetailsLockedAdapter adapter = new ContentGroupDetailsLockedAdapter(this, getContentGroup().getTracks(), getContentGroup());
            adapter.setTrackClickedListener(this);
            adapter.setHeaderClickedListener(this);
            this.adapter = adapter;
        }
        tracksList.setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        smallMediaPlayerController.onParentStopped();
    }

    @Override
    public void onFaveClicked(TrackModel track) {
        // The toggle goes through the manager; the list refreshes when the manager reports back
        // through onTrackFavoritesChanged, not here.
        if (track.isFavorited()) {
            savedContentManager.unfaveTrack(track.getId());
        } else {
            savedContentManager.faveTrack(track.getId());
        }
    }

    @Override
    public void onTrackClicked(TrackModel track) {
        // Example: locked content and a paid track finish with the unlock result; a free track, or
        // any track once unlocked, plays.
        if (!isUnlocked() && !track.isFree()) {
            finishWithUnlockResult();
        } else {
            playlistManager.setCurrentTrack(track);
            // The playlist matches what the user may play: all tracks when unlocked, only the free
            // ones otherwise.
            if (isUnlocked()) {
                playlistManager.setTrackList(getContentGroup().getTracks());
            } else {
                playlistManager.setTrackList(getContentGroup().getFreeTracks());
            }
            Intent i = new Intent(this, MediaPlayerActivity.class);
            startActivity(i);
        }
    }

    private void updateAdapter() {
        // The group is looked up again so the adapter gets the manager's current track objects.
        adapter.setTracks(getContentGroup().getTracks());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTrackFavoritesChanged() {
        updateAdapter();
    }

    private void finishWithUnlockResult() {
        setResult(UNLOCK_ALL_RESULT_CODE);
        finish();
    }

    @Override
    public void onHeaderClicked() {
        // Only the locked adapter is given this listener, but the guard keeps an unlocked screen
        // from closing if it is ever called.
        if (!isUnlocked()) {
            finishWithUnlockResult();
        }
    }
}
