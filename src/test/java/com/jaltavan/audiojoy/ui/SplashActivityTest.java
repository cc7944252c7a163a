/*
 * One end-to-end launch of the splash screen. It opens the main screen only after 2000 ms. By then
 * the player service is running, content is synced into the store, the app's name and unlock id
 * are saved, and two drip alarms are scheduled. Stored groups are flattened to "name id id"
 * strings so the whole stored content can be compared at once.
 */
package com.jaltavan.audiojoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Host;
import com.jaltavan.audiojoy.model.ContentGroupModel;
import com.jaltavan.audiojoy.model.TrackModel;
import com.jaltavan.audiojoy.ui.front.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppCase {

    @Test
    public void launchSyncsContentSchedulesDripsStartsPlayerAndOpensMainAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.run(1900);
        // At 1900 ms nothing has been started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Host.run(100);
        // The next 100 ms reaches 2000 ms, which starts the main screen and finishes the splash.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNotNull(Host.service);

        Host.await(() -> splash.savedContentManager.getContentSyncing().hasCompleted());
        List<String> stored = new ArrayList<>();
        for (ContentGroupModel group : splash.savedContentManager.getContentGroupsList()) {
            StringBuilder row = new StringBuilder(group.getContentGroupName());
            for (TrackModel track : group.getTracks()) {
                row.append(' ').append(track.getId());
            }
            stored.add(row.toString());
        }
        // Stored groups keep their full names and tracks in index order, and the inactive group is
        // absent.
        assertEquals(List.of("Morning Calm 101 102 103", "Deep Sleep 301 302"), stored);

        MainActivity main = Host.startNext(splash);
        assertEquals("Calm Audio", main.prefs.getAppName());
        assertEquals("unlock_all", main.prefs.getAppUnlockId());

        AlarmManager alarms = (AlarmManager) splash.getSystemService(Context.ALARM_SERVICE);
        Host.await(() -> shadowOf(alarms).getScheduledAlarms().size() == 2);
        List<Long> times = new ArrayList<>();
        shadowOf(alarms).getScheduledAlarms().forEach(alarm -> times.add(alarm.getTriggerAtMs()));
        // Passing null sorts the times in natural order, so they can be compared regardless of the
        // order the alarms were scheduled.
        times.sort(null);
        // The drips fall one day ahead at 32400 s (09:00) and three days ahead at 64800 s (18:00).
        assertEquals(List.of(dripTime(1, 32400), dripTime(3, 64800)), times);
    }

    /**
     * Computes local midnight `days` ahead, then adds `seconds` converted to milliseconds in long
     * arithmetic. dripTime(1, 32400) is tomorrow at 09:00.
     */
    private static long dripTime(int days, int seconds) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() + seconds * 1000L;
    }
}
