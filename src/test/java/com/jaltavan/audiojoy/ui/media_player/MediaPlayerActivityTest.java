/*
 * Plays the first track of the unlocked first group and drives the full player screen through its
 * text, pause and resume, next and previous, seeking, the move on at a track's end, and the fave
 * and share menu items. Pausing saves the position for the track in prefs, and going back to that
 * track must resume from at least there.
 */
package com.jaltavan.audiojoy.ui.media_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.ui.AppParts;
import com.jaltavan.audiojoy.ui.front.ContentGroupDetailsActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

public class MediaPlayerActivityTest extends AppCase {

    @Test
    public void fullPlayerShowsAndControlsTheTrack() {
        MainActivity main = launch();
        AppParts.unlock(main);
        ContentGroupDetailsActivity details = AppParts.openGroup(main, 0);
        ((RecyclerView) details.findViewById(R.id.content_group_tracks_list)).getChildAt(1).performClick();
        MediaPlayerActivity player = Host.startNext(details);
        MediaPlayerService.MediaPlayerBinder service = AppParts.player();
        assertEquals("First Light", player.trackTitle.getText().toString());
        assertEquals("A gentle start.", player.trackBody.getText().toString().trim());
        assertEquals("Morning", player.getTitle().toString());

        // After 3000 ms of play the paused position must be at least 2500 ms and equal to what
        // prefs saved for track 101.
        Host.run(3000);
        player.findViewById(R.id.media_controller_pause).performClick();
        assertFalse(service.isPlaying());
        int at = service.getCurrentPosition();
        assertTrue(at >= 2500);
        assertEquals(at, AppParts.prefs(player).getSavedPositionForTrack(101));
        // The same button toggles, so a second click resumes.
        player.findViewById(R.id.media_controller_pause).performClick();
        assertTrue(service.isPlaying());

        player.findViewById(R.id.media_controller_next).performClick();
        Host.run(200);
        assertEquals("Slow Breath", player.trackTitle.getText().toString());
        assertEquals("Breathe in, slowly.", player.trackBody.getText().toString().trim());
        player.findViewById(R.id.media_controller_previous).performClick();
        Host.run(200);
        assertEquals(101, service.getCurrentTrack().getId());
        // Going back to 101 resumes from the saved position rather than from zero.
        assertTrue(service.getCurrentPosition() >= at);

        SeekBar bar = player.findViewById(R.id.media_controller_progress);
        // The listener is called with fromUser true, as a drag would be. The check after the 1500
        // ms run finds 102 playing, so 59000 ms must lie within 1500 ms of the track's end.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 59000, true);
        Host.run(100);
        assertTrue(service.getCurrentPosition() >= 59000);
        Host.run(1500);
        assertEquals(102, service.getCurrentTrack().getId());
        assertEquals("Slow Breath", player.trackTitle.getText().toString());

        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_fave));
        assertTrue(AppParts.saved(player).getTrack(102).isFavorited());
        Host.await(() -> !AppParts.saved(player).getTrack(102).isLoading());
        player.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must carry the store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://store.example/app/54"));
    }
}
