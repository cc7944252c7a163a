/*
 * Tests the main screen: the first-start email dialog and its reopening from Settings, drawer
 * navigation with its titles and Back handling, and the purchase result for request code 111. A
 * navigation item is picked by passing the real menu item to onNavigationItemSelected rather than
 * by a tap. The shown screen is whatever fragment sits in main_content. Checks that follow
 * asynchronous work wait on a condition with Host.await.
 */
package com.jaltavan.audiojoy.ui.front;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.ui.SplashActivity;
import com.jaltavan.audiojoy.ui.UnlockAllFragment;
import com.jaltavan.audiojoy.ui.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppCase {

    @Test
    public void emailDialogOnFirstStartOnlyPostsValidEmailAndReopensFromSettings() {
        MainActivity main = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText input = dialog.findViewById(R.id.user_email_input);
        input.setText("listener@");
        dialog.findViewById(R.id.submit_email).performClick();
        // An address without a domain is refused with an error on the field, and the dialog stays
        // open.
        assertEquals("Wrong input", String.valueOf(input.getError()));
        assertTrue(dialog.isShowing());
        // The backend must receive the address without the surrounding spaces.
        input.setText(" calm.listener@example.com ");
        dialog.findViewById(R.id.submit_email).performClick();
        assertFalse(dialog.isShowing());
        Host.await(() -> Host.backend().getReceivedEmails().contains("calm.listener@example.com"));

        // A second launch must show no new dialog, so the latest dialog is still the first one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        select(main, R.id.nav_settings);
        PreferenceGroup info = (PreferenceGroup) ((SettingsFragment) shown(main)).findPreference("info_category");
        // The entry is found by title and its click listener is called directly, so no list row is
        // tapped.
        for (int i = 0; i < info.getPreferenceCount(); i++) {
            Preference entry = info.getPreference(i);
            if ("Enter Your Email".equals(String.valueOf(entry.getTitle()))) {
                entry.getOnPreferenceClickListener().onPreferenceClick(entry);
            }
        }
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.findViewById(R.id.maybe_later).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void drawerSwitchesScreensOpensUnlockAllAndBackClosesReturnsThenExits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash must store an unlock id in AppPreferences before it is let run on to
        // MainActivity.
        Host.await(() -> !new AppPreferences(RuntimeEnvironment.getApplication()).getAppUnlockId().isEmpty());
        Host.run(2000);
        MainActivity main = Host.startNext(splash);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        View header = main.navigationView.getHeaderView(0);
        TextView price = header.findViewById(R.id.nav_header_locked_text);
        // The header price arrives later, so the test waits for the exact text instead of reading
        // it once.
        Host.await(() -> "Unlock all for $4.99".equals(price.getText().toString()));

        select(main, R.id.nav_favorites);
        assertTrue(shown(main) instanceof FavoritesFragment);
        assertEquals("Favourites", toolbar.getTitle());
        select(main, R.id.nav_settings);
        assertTrue(shown(main) instanceof SettingsFragment);
        assertEquals("Settings", toolbar.getTitle());
        select(main, R.id.nav_content);
        assertTrue(shown(main) instanceof ContentFragment);
        assertEquals("Content", toolbar.getTitle());

        openDrawer(main);
        // Tapping the drawer header opens Unlock All and must also close the drawer.
        header.performClick();
        settleDrawer(main);
        assertTrue(shown(main) instanceof UnlockAllFragment);
        assertEquals("Unlock All", toolbar.getTitle());
        assertFalse(main.drawer.isDrawerOpen(GravityCompat.START));

        openDrawer(main);
        // With the drawer open, Back only closes it, and Unlock All stays shown.
        main.onBackPressed();
        settleDrawer(main);
        assertFalse(main.drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(main) instanceof UnlockAllFragment);
        main.onBackPressed();
        Host.run(100);
        assertTrue(shown(main) instanceof ContentFragment);
        assertEquals("Content", toolbar.getTitle());
        // On Content the first Back only shows a toast, and the second finishes the activity.
        main.onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void purchaseResultUnlocksOnResponseZeroAndOtherwiseSaysNotPurchased() {
        MainActivity main = launch();
        // A RESPONSE_CODE other than 0 counts as not purchased even with RESULT_OK, and the locked
        // header stays.
        main.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 1));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Not purchased", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertFalse(main.isUnlocked());
        assertNotNull(main.navigationView.getHeaderView(0).findViewById(R.id.nav_header_locked_text));

        // Settings is shown first so the test can see a successful purchase switch back to
        // Content.
        select(main, R.id.nav_settings);
        main.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
        Host.run(100);
        assertTrue(main.isUnlocked());
        // After unlocking there is still exactly one header, now the unlocked layout, so the old
        // header was replaced rather than added to.
        assertEquals(1, main.navigationView.getHeaderCount());
        assertNotNull(main.navigationView.getHeaderView(0).findViewById(R.id.nav_header_unlocked_text));
        assertTrue(shown(main) instanceof ContentFragment);
        RecyclerView rows = main.findViewById(R.id.content_recycler_view);
        Host.await(() -> rows.getChildCount() == 2);
        // Both group rows must be present; once unlocked, a group row hides its play control.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.item_unlocked_content_group_play).getVisibility());
    }

    private static void select(MainActivity main, int item) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        main.onNavigationItemSelected(menu.findItem(item));
        Host.run(100);
    }

    private static void openDrawer(MainActivity main) {
        // Passing false opens the drawer without animation, so the check below holds at once.
        main.drawer.openDrawer(GravityCompat.START, false);
        Host.run(100);
        assertTrue(main.drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's slide frame by frame, as drawing would (the host does not draw). */
    private static void settleDrawer(MainActivity main) {
        // Fifty frames of 20 ms each, one second in all, must cover the whole closing slide.
        for (int frame = 0; frame < 50; frame++) {
            main.drawer.computeScroll();
            Host.run(20);
        }
    }

    /**
     * Gives null when no fragment is in main_content.
     */
    private static android.app.Fragment shown(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.main_content);
    }
}
