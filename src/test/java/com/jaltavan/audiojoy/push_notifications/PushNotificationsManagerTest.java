/*
 * Checks drip scheduling without launching the app: each unfired drip becomes one alarm at local
 * midnight, `delay` days ahead, plus `time` seconds. Drip 7 has delay 2 and time 32400 s, which is
 * 9 hours, so it lands at 09:00 two days from today. Drip 8 is already fired and is skipped. A
 * second call with drip 7 again, now with delay 5, still leaves one alarm with the old trigger
 * time, so an id that is already scheduled is not rescheduled.
 */
package com.jaltavan.audiojoy.push_notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.jaltavan.audiojoy.model.PushNotificationModel;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationsManagerTest {

    /**
     * Builds a model with the fields the scheduler reads: id, delay in days, time of day in
     * seconds, and whether it has already fired.
     */
    private static PushNotificationModel drip(long id, int delay, long time, boolean fired) {
        PushNotificationModel drip = new PushNotificationModel();
        drip.setId(id);
        drip.setDelay(delay);
        drip.setTime(time);
        drip.setFired(fired);
        return drip;
    }

    @Test
    public void schedulesAtMidnightPlusTimeAfterDelayDaysSkippingFiredAndScheduled() {
        Context app = RuntimeEnvironment.getApplication();
        PushNotificationsManager manager = new PushNotificationsManager(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // The assertions follow subscribe() with no wait, so scheduling has to happen
        // synchronously when subscribed.
        manager.setUpPushNotifications(Arrays.asList(drip(7, 2, 32400, false), drip(8, 1, 100, true))).subscribe();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // The trigger time is read in the system zone because the expected midnight is local.
        LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(scheduled.get(0).triggerAtTime), ZoneId.systemDefault());
        assertEquals(LocalDate.now().plusDays(2), at.toLocalDate());
        assertEquals(LocalTime.of(9, 0), at.toLocalTime());

        manager.setUpPushNotifications(Arrays.asList(drip(7, 5, 0, false))).subscribe();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(scheduled.get(0).triggerAtTime, alarms.getScheduledAlarms().get(0).triggerAtTime);
    }
}
