/*
 * Checks the favourites flow end to end. Faving two tracks of the unlocked first group starts
 * their downloads, and the Favourites screen lists them under a group header, with a progress bar
 * until each file is saved. A row tap plays through the favourites only, and unfaving deletes the
 * file and the row until the empty text shows. Track ids map to files named track<id>.ogg in the
 * app's files directory, and a saved track's audio URL switches from the backend URL to that
 * file's URI.
 */
package com.jaltavan.audiojoy.ui.front;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.ui.AppParts;
import com.jaltavan.audiojoy.ui.media_player.MediaPlayerActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h900dp")
public class FavoritesFragmentTest extends AppCase {

    @Test
    public void favouritesDownloadListPlayAndUnfavourite() {
        MainActivity main = launch();
        AppParts.unlock(main);
        ContentGroupDetailsActivity details = AppParts.openGroup(main, 0);
        SavedContentManager saved = AppParts.saved(details);
        // Children 1 and 3 are tracks 101 and 103; 102 is left out so the test can see playNext
        // skip it.
        details.tracksList.getChildAt(1).findViewById(R.id.unlocked_track_fave).performClick();
        Host.run(100);
        details.tracksList.getChildAt(3).findViewById(R.id.unlocked_track_fave).performClick();
        TrackModel loading = saved.getTrack(103);
        assertTrue(loading.isFavorited() && loading.isLoading());
        // Until its download ends the track still points at the test backend.
        assertTrue(loading.getContentAudioUrl().startsWith(Host.backend().baseUrl()));

        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_favorites));
        main.getFragmentManager().executePendingTransactions();
        RecyclerView list = main.findViewById(R.id.favorites_recycler_view);
        // Measuring and laying out by hand makes the RecyclerView create its rows; without this
        // getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 800);
        // Row 0 is the group header and tracks follow in id order, so 103 is row 2.
        assertEquals("Morning", text(list.getChildAt(0), R.id.favorites_header_name));
        assertEquals("Open Window", text(list.getChildAt(2), R.id.track_favorited_name));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.track_favorited_progress).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.track_favorited_saved_locally).getVisibility());

        Host.await(() -> !saved.getTrack(101).isLoading() && !saved.getTrack(103).isLoading());
        Host.run(200);
        File first = new File(main.getFilesDir(), "track101.ogg");
        File other = new File(main.getFilesDir(), "track103.ogg");
        assertTrue(first.isFile() && other.isFile());
        // Once downloaded, the stored audio URL is the local file's URI.
        assertEquals(Uri.fromFile(other).toString(), saved.getTrack(103).getContentAudioUrl());
        assertEquals("First Light", text(list.getChildAt(1), R.id.track_favorited_name));
        for (int row = 1; row <= 2; row++) {
            assertEquals(View.GONE, list.getChildAt(row).findViewById(R.id.track_favorited_progress).getVisibility());
            assertEquals(View.VISIBLE, list.getChildAt(row).findViewById(R.id.track_favorited_saved_locally).getVisibility());
        }

        list.getChildAt(1).findViewById(R.id.item_track_favorited_layout).performClick();
        Host.run(200);
        assertEquals(MediaPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(101, AppParts.player().getCurrentTrack().getId());
        // The queue holds the favourites rather than the group, so 101 is followed by 103.
        AppParts.player().playNext();
        assertEquals(103, AppParts.player().getCurrentTrack().getId());

        list.getChildAt(1).findViewById(R.id.track_favorited_unfave).performClick();
        Host.run(200);
        assertFalse(first.exists());
        assertFalse(saved.getTrack(101).isFavorited());
        // Unfaving 101 leaves only the header and 103.
        assertEquals(2, list.getChildCount());
        assertEquals("Open Window", text(list.getChildAt(1), R.id.track_favorited_name));
        list.getChildAt(1).findViewById(R.id.track_favorited_unfave).performClick();
        Host.run(200);
        assertFalse(other.exists());
        // With no favourites left the list is hidden and the empty text shows.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_favorites_text_view).getVisibility());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
