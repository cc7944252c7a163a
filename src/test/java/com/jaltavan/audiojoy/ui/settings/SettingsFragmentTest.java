/*
 * Opens Settings through the drawer and checks three things: restoring purchases against
 * Host.store, the push switch against the alarms in AlarmManager, and the target of each info
 * entry. A preference is clicked through the ListView row that holds it, so the list's own item
 * click handling runs. restoreAndAwaitDialog notices that the asynchronous restore has answered
 * only when ShadowDialog.getLatestDialog changes.
 */
package com.jaltavan.audiojoy.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.support.design.widget.NavigationView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Const;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.ui.front.MainActivity;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsFragmentTest extends AppCase {

    /**
     * Set by openSettings, which every test calls first; click and restoreAndAwaitDialog read
     * them.
     */
    private MainActivity main;
    private SettingsFragment settings;

    private void openSettings() {
        main = launch();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_settings));
        Host.run(300);
        settings = (SettingsFragment) main.getFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * Matches the adapter item by identity, not equals, clicks that position, and throws
     * AssertionError when the preference has no row.
     */
    private void click(Preference pref) {
        ListView list = main.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                // A null view is passed, so the click handler must work from the position alone.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row for " + pref.getTitle());
    }

    private String restoreAndAwaitDialog() {
        Dialog before = ShadowDialog.getLatestDialog();
        click(settings.findPreference("restore_purchases"));
        // Waits until a dialog other than the one seen before the click becomes the latest.
        Host.await(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void restorePurchases() {
        openSettings();
        assertEquals("No purchases to restore", restoreAndAwaitDialog());
        assertFalse(settings.prefs.isUnlockedAll());

        // Once the store owns unlock_all, a restore reports success and sets the unlocked flag.
        Host.store.addOwned("unlock_all");
        assertEquals("Purchases successfully restored", restoreAndAwaitDialog());
        assertTrue(settings.prefs.isUnlockedAll());

        // A third restore, with the app already unlocked, must show a toast.
        click(settings.findPreference("restore_purchases"));
        Host.run(300);
        assertEquals("Already purchased", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSwitchCancelsAndReschedulesDripAlarms() {
        openSettings();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Two alarms are expected while push is on.
        Host.await(() -> alarms.getScheduledAlarms().size() == 2);
        ListView list = main.findViewById(android.R.id.list);
        Host.await(() -> list.getChildCount() > 0);
        Switch pushSwitch = list.getChildAt(0).findViewById(R.id.switchWidget);
        assertTrue(pushSwitch.isChecked());

        pushSwitch.performClick();
        Host.run(300);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // The switch is looked up again rather than reused, so the check does not rely on the row
        // keeping its view.
        pushSwitch = list.getChildAt(0).findViewById(R.id.switchWidget);
        pushSwitch.performClick();
        Host.await(() -> alarms.getScheduledAlarms().size() == 2);
    }

    @Test
    public void infoEntries() {
        openSettings();
        PreferenceCategory info = (PreferenceCategory) settings.findPreference("info_category");
        String[][] web = {{"About", "http://music-app.example/about/"},
                {"Privacy Policy", "http://music-app.example/privacy/"},
                {"FAQ", Const.FAQ_URL}, {"Terms of Use", Const.TERMS_URL}};
        // These are the positions of the web entries in info_category; index 2 is left out of this
        // loop.
        int[] rows = {0, 1, 3, 4};
        for (int i = 0; i < web.length; i++) {
            Preference pref = info.getPreference(rows[i]);
            assertEquals(web[i][0], pref.getTitle());
            click(pref);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
            // Each web entry starts WebActivity with the URL and its title as extras named url and
            // activityTitle.
            assertEquals(web[i][1], started.getStringExtra("url"));
            assertEquals(web[i][0], started.getStringExtra("activityTitle"));
        }

        // Contact Support opens a chooser around a mailto SENDTO intent.
        Preference support = info.getPreference(5);
        assertEquals("Contact Support", support.getTitle());
        click(support);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        assertEquals(7, info.getPreferenceCount());
        assertEquals("Calm Audio v1.1", info.getPreference(6).getTitle());
        // The last entry, the version line, starts nothing when clicked.
        click(info.getPreference(6));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
