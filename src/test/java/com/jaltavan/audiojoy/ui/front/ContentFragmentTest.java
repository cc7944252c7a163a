package com.jaltavan.audiojoy.ui.front;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.ui.BaseFragment;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import rx.subjects.ReplaySubject;

public class ContentFragmentTest extends AppCase {

    @Test
    public void listsGroupsInOrderAndLockedPlayPlaysFirstFreeTrackAndOpensGroup() {
        MainActivity main = launch();
        RecyclerView rows = main.findViewById(R.id.content_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Morning Calm", name(rows, 0));
        assertEquals("Deep Sleep", name(rows, 1));
        assertNotNull(rows.getChildAt(0).findViewById(R.id.item_unlocked_content_group_image));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.item_unlocked_content_group_play).getVisibility());

        rows.getChildAt(0).findViewById(R.id.item_unlocked_content_group_play).performClick();
        Host.await(() -> player().isPlaying());
        assertEquals(101, player().getCurrentTrack().getId());
        player().playNext();
        assertEquals(101, player().getCurrentTrack().getId());
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ContentGroupDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(83, opened.requestCode);
        assertEquals(1L, opened.intent.getLongExtra(ContentGroupDetailsActivity.CONTENT_GROUP_ID_KEY, 0));
    }

    @Test
    public void pullToRefreshSyncsContentAgainKeepingFavourites() throws Exception {
        MainActivity main = launch();
        SwipeRefreshLayout swipe = main.findViewById(R.id.content_swipe_refresh_layout);
        Host.await(() -> !swipe.isRefreshing());
        SavedContentManager content = Managers.content();
        content.faveTrack(101);
        Host.await(() -> content.isLoaded(101));
        ReplaySubject<?> before = content.getContentSyncing();

        // The pull's spinner animation ends in a draw the host never makes, so its listener is called.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ReplaySubject<?> after = content.getContentSyncing();
        assertNotSame(before, after);
        Host.await(() -> after.hasCompleted() && !swipe.isRefreshing());
        assertTrue(content.getTrack(101).isFavorited() && content.isLoaded(101));
        assertFalse(content.getTrack(102).isFavorited());
    }

    @Test
    public void smallPlayerShowsCurrentTrackTogglesPlaybackAndOpensFullPlayer() {
        MainActivity main = launch();
        View bar = main.findViewById(R.id.small_media_player_view);
        assertEquals(View.GONE, bar.getVisibility());

        RecyclerView rows = main.findViewById(R.id.content_recycler_view);
        rows.getChildAt(0).findViewById(R.id.item_unlocked_content_group_play).performClick();
        Host.await(() -> player().isPlaying());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("First Light", ((TextView) bar.findViewById(R.id.small_player_track_name)).getText().toString());
        assertEquals("Morning", ((TextView) bar.findViewById(R.id.small_player_content_group_name)).getText().toString());

        ImageView playPause = bar.findViewById(R.id.small_player_playback_controller);
        playPause.performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.mipmap.ic_media_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        Host.run(100);
        playPause.performClick();
        assertTrue(player().isPlaying());

        shadowOf(main).clearNextStartedActivities();
        bar.performClick();
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String name(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.item_unlocked_content_group_name)).getText().toString();
    }

    private static MediaPlayerService.MediaPlayerBinder player() {
        return (MediaPlayerService.MediaPlayerBinder) Host.service.get().onBind(null);
    }

    /** Reaches the app's shared managers the way its screens do. */
    public static class Managers extends BaseFragment {
        @Override
        protected int getContentView() {
            return 0;
        }

        static SavedContentManager content() {
            Managers managers = new Managers();
            AudiojoyApplication.getComponent().inject(managers);
            return managers.savedContentManager;
        }
    }
}
