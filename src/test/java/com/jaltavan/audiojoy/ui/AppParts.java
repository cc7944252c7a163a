/*
 * Lives in the screens' package so it can read BaseActivity's injected fields directly. player
 * binds to the service the host has already started, so the app must be launched first. unlock and
 * openGroup drive real taps and then poll Host until the resulting screen state appears.
 */
package com.jaltavan.audiojoy.ui;

import android.app.Dialog;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.track_playing.MediaPlayerService;
import com.jaltavan.audiojoy.ui.front.ContentGroupDetailsActivity;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** Test steps shared by screen tests, and the managers a screen was injected with. */
public final class AppParts {

    public static SavedContentManager saved(BaseActivity activity) {
        return activity.savedContentManager;
    }

    public static AppPreferences prefs(BaseActivity activity) {
        return activity.prefs;
    }

    public static MediaPlayerService.MediaPlayerBinder player() {
        // Host.service must already hold the running service. The binder comes from its onBind.
        return (MediaPlayerService.MediaPlayerBinder) Host.service.get().onBind(null);
    }

    /** The store owns the unlock; Settings' "Restore purchases", then OK back to Content. */
    public static void unlock(MainActivity main) {
        Host.store.addOwned("unlock_all");
        // Calls the navigation handler directly with the Settings menu item instead of tapping the
        // drawer.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_settings));
        // The host runs 200 ms so the settings fragment is attached before it is looked up.
        Host.run(200);
        Preference restore = ((PreferenceFragment) main.getFragmentManager().findFragmentById(R.id.main_content))
                .findPreference(main.getString(R.string.restore_purchases_key));
        restore.getOnPreferenceClickListener().onPreferenceClick(restore);
        // The dialog showing before the click is remembered so the wait can tell when a different
        // one appears.
        Dialog email = ShadowDialog.getLatestDialog();
        // Waits until the purchase is recorded in preferences and a new dialog has replaced the
        // first one.
        Host.await(() -> main.prefs.isUnlockedAll() && ShadowDialog.getLatestDialog() != email);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(200);
    }

    /** Taps the given row of the content list and shows the group details it opened. */
    public static ContentGroupDetailsActivity openGroup(MainActivity main, int row) {
        RecyclerView rows = main.findViewById(R.id.content_recycler_view);
        // Waits until the list has at least row + 1 children, so the tapped row exists.
        Host.await(() -> rows.getChildCount() > row);
        rows.getChildAt(row).performClick();
        // Host.startNext brings up the activity that main asked to start.
        ContentGroupDetailsActivity details = Host.startNext(main);
        RecyclerView tracks = details.findViewById(R.id.content_group_tracks_list);
        // Waits for more than one child, so the tracks have been bound and not just the first
        // view.
        Host.await(() -> tracks.getChildCount() > 1);
        return details;
    }

    /**
     * Only static helpers, so no instances.
     */
    private AppParts() {
    }
}
