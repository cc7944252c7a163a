/*
 * Drives the group details screen of the app that AppCase launches, once locked and once after
 * AppParts.unlock, checking the header, the track rows and what a tap does. Locked, only the first
 * track plays, and taps on locked rows or the header finish the screen with
 * UNLOCK_ALL_RESULT_CODE, which MainActivity must turn into the Unlock All screen. Unlocked, each
 * row gets a favourite toggle and playing the first track queues the whole group. The header is
 * child 0 of tracksList, so track i sits at child i + 1.
 */
package com.jaltavan.audiojoy.ui.front;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.ui.AppParts;
import com.jaltavan.audiojoy.ui.UnlockAllFragment;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A 900dp screen height lets the list lay out the header and all three rows as children; on a
 * shorter screen getChildAt(3) could be null.
 */
@Config(qualifiers = "h900dp")
public class ContentGroupDetailsActivityTest extends AppCase {

    @Test
    public void lockedGroupPlaysFreeTrackAndSendsLockedTapsToUnlockAll() {
        MainActivity main = launch();
        ContentGroupDetailsActivity details = AppParts.openGroup(main, 0);
        // The details screen must be started for a result with this code, which is fed back to
        // main by hand at the end of the test.
        assertEquals(MainActivity.CONTENT_GROUP_DETAILS_CODE, shadowOf(main).getNextStartedActivityForResult().requestCode);
        View header = details.tracksList.getChildAt(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.content_group_details_header_image).getVisibility());
        assertEquals("Short sessions to start the day gently.", text(header, R.id.content_group_details_header_description));
        assertEquals("$1.99", text(header, R.id.content_group_details_header_price));
        String[] names = {"First Light", "Slow Breath", "Open Window"};
        // Only the free first track shows the play icon. Each icon is compared by the resource id
        // its drawable was created from.
        int[] icons = {R.mipmap.ic_media_play, R.drawable.ic_lock, R.drawable.ic_lock};
        for (int i = 0; i < 3; i++) {
            View row = details.tracksList.getChildAt(i + 1);
            assertEquals(names[i], text(row, R.id.item_locked_track_name));
            // The icon is taken as the row's second child, so this check breaks if the row layout
            // reorders its views.
            ImageView icon = (ImageView) ((ViewGroup) row).getChildAt(1);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        details.tracksList.getChildAt(1).performClick();
        Host.run(200);
        MediaPlayerService.MediaPlayerBinder player = AppParts.player();
        assertEquals(101, player.getCurrentTrack().getId());
        assertTrue(player.isPlaying());
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The test expects playNext to leave 101 current, so the locked tracks are not queued
        // after the free one.
        player.playNext();
        assertEquals(101, player.getCurrentTrack().getId());

        details.tracksList.getChildAt(2).performClick();
        assertTrue(details.isFinishing());
        assertEquals(ContentGroupDetailsActivity.UNLOCK_ALL_RESULT_CODE, shadowOf(details).getResultCode());
        // A fresh screen built from the same intent has its child 0, the header, tapped, which
        // must also finish with the unlock-all result.
        ContentGroupDetailsActivity again = Robolectric.buildActivity(ContentGroupDetailsActivity.class, details.getIntent()).setup().get();
        Host.await(() -> again.tracksList.getChildCount() > 0);
        again.tracksList.getChildAt(0).performClick();
        assertTrue(again.isFinishing());
        assertEquals(ContentGroupDetailsActivity.UNLOCK_ALL_RESULT_CODE, shadowOf(again).getResultCode());

        // Robolectric does not return the finished screen's result by itself, so it is passed to
        // main directly.
        main.onActivityResult(MainActivity.CONTENT_GROUP_DETAILS_CODE, ContentGroupDetailsActivity.UNLOCK_ALL_RESULT_CODE, null);
        Host.run(200);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_content) instanceof UnlockAllFragment);
        assertEquals("Unlock All", main.getTitle().toString());
    }

    @Test
    public void unlockedGroupFavouritesAndPlaysAllTracks() {
        MainActivity main = launch();
        AppParts.unlock(main);
        ContentGroupDetailsActivity details = AppParts.openGroup(main, 0);
        assertEquals(View.GONE, details.tracksList.getChildAt(0).findViewById(R.id.content_group_details_header_price).getVisibility());
        String[] names = {"First Light", "Slow Breath", "Open Window"};
        for (int i = 0; i < 3; i++) {
            View row = details.tracksList.getChildAt(i + 1);
            assertEquals(names[i], text(row, R.id.unlocked_track_name));
            assertEquals(View.VISIBLE, row.findViewById(R.id.unlocked_track_fave).getVisibility());
        }

        // Faving track 102 (child 2) sets isFavorited at once, while isLoading stays true until
        // its download ends. The icon is checked only after that.
        details.tracksList.getChildAt(2).findViewById(R.id.unlocked_track_fave).performClick();
        TrackModel faved = AppParts.saved(details).getTrack(102);
        assertTrue(faved.isFavorited());
        Host.await(() -> !AppParts.saved(details).getTrack(102).isLoading());
        Host.run(200);
        ImageView fave = details.tracksList.getChildAt(2).findViewById(R.id.unlocked_track_fave);
        assertEquals(R.drawable.ic_faved, shadowOf(fave.getDrawable()).getCreatedFromResId());

        details.tracksList.getChildAt(1).performClick();
        Host.run(200);
        MediaPlayerService.MediaPlayerBinder player = AppParts.player();
        assertEquals(101, player.getCurrentTrack().getId());
        assertTrue(player.isPlaying());
        // Unlocked, the queue runs through the group in order: 101, 102, 103.
        player.playNext();
        assertEquals(102, player.getCurrentTrack().getId());
        player.playNext();
        assertEquals(103, player.getCurrentTrack().getId());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
