/*
 * Tests the main screen's content list. Groups appear in order, and group 1's row shows the
 * unlocked image. Its play button starts the first track and opens the group screen. A pull to
 * refresh starts a new content sync. The small player bar follows the current track, toggles
 * playback and opens the full player.
 */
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
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.ui.AppParts;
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
        // Group 2's row still shows a visible play button.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.item_unlocked_content_group_play).getVisibility());

        rows.getChildAt(0).findViewById(R.id.item_unlocked_content_group_play).performClick();
        Host.await(() -> AppParts.player().isPlaying());
        assertEquals(101, AppParts.player().getCurrentTrack().getId());
        AppParts.player().playNext();
        // Next leaves track 101 current, so playing from the list gave no following track to move
        // to.
        assertEquals(101, AppParts.player().getCurrentTrack().getId());
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ContentGroupDetailsActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The group screen is started for a result with request code 83, and the group id goes in
        // the extra.
        assertEquals(83, opened.requestCode);
        assertEquals(1L, opened.intent.getLongExtra(ContentGroupDetailsActivity.CONTENT_GROUP_ID_KEY, 0));
    }

    @Test
    public void pullToRefreshSyncsContentAgain() throws Exception {
        MainActivity main = launch();
        SwipeRefreshLayout swipe = main.findViewById(R.id.content_swipe_refresh_layout);
        Host.await(() -> !swipe.isRefreshing());
        // The current sync subject is kept so the test can prove the refresh created a new one.
        ReplaySubject<?> before = AppParts.saved(main).getContentSyncing();

        // The pull's spinner animation ends in a draw the host never makes, so its listener is called.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // getDeclaredField throws if the support library's private field name changes.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        ReplaySubject<?> after = AppParts.saved(main).getContentSyncing();
        // A refresh replaces the ReplaySubject, so the wait below watches the new one.
        assertNotSame(before, after);
        Host.await(() -> after.hasCompleted() && !swipe.isRefreshing());
    }

    @Test
    public void smallPlayerShowsCurrentTrackTogglesPlaybackAndOpensFullPlayer() {
        MainActivity main = launch();
        View bar = main.findViewById(R.id.small_media_player_view);
        // The bar stays hidden until something plays.
        assertEquals(View.GONE, bar.getVisibility());

        RecyclerView rows = main.findViewById(R.id.content_recycler_view);
        rows.getChildAt(0).findViewById(R.id.item_unlocked_content_group_play).performClick();
        Host.await(() -> AppParts.player().isPlaying());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("First Light", ((TextView) bar.findViewById(R.id.small_player_track_name)).getText().toString());
        // The bar shows the group's short name, Morning, not the list's full name, Morning Calm.
        assertEquals("Morning", ((TextView) bar.findViewById(R.id.small_player_content_group_name)).getText().toString());

        ImageView playPause = bar.findViewById(R.id.small_player_playback_controller);
        playPause.performClick();
        assertFalse(AppParts.player().isPlaying());
        // Pausing swaps the control's image to the play icon.
        assertEquals(R.mipmap.ic_media_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        // The host runs between taps so the pause takes effect before playback is resumed.
        Host.run(100);
        playPause.performClick();
        assertTrue(AppParts.player().isPlaying());

        // Earlier starts, such as the one from the play tap, are cleared, so the next started
        // activity is the one the bar opens.
        shadowOf(main).clearNextStartedActivities();
        bar.performClick();
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String name(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.item_unlocked_content_group_name)).getText().toString();
    }
}
