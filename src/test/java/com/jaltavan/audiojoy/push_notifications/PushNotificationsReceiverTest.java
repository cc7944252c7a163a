/*
 * Drives the drip-alarm receiver with the intents the app itself scheduled. It checks the
 * notification's title and text, that a drip is marked fired and shown only once, and that a
 * disabled setting or a missing id shows nothing. alarmIntentFor waits until both alarms are
 * scheduled, then returns the saved intent whose id extra matches the drip.
 */
package com.jaltavan.audiojoy.push_notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jaltavan.audiojoy.AppCase;
import com.jaltavan.audiojoy.Host;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class PushNotificationsReceiverTest extends AppCase {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of this manager records every notification posted, and the shown()
     * helper reads it.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private static Intent alarmIntentFor(long dripId) {
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Scheduling is asynchronous, so this waits for exactly two alarms, the number the test
        // content produces.
        Host.await(() -> shadowOf(alarmManager).getScheduledAlarms().size() == 2);
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The default of -1 means an intent without the extra never matches a drip id.
            if (intent.getLongExtra(PushNotificationsReceiver.PUSH_NOTIFICATION_ID_KEY, -1) == dripId) {
                return intent;
            }
        }
        // Reached only if no scheduled alarm carries that drip id.
        throw new AssertionError("no alarm for drip " + dripId);
    }

    private List<Notification> shown() {
        return shadowOf(notifications).getAllNotifications();
    }

    @Test
    public void dripAlarmShowsItsNotificationOnce() {
        // Launching the app is what schedules the alarms this test reads.
        launch();
        Intent intent = alarmIntentFor(1);
        PushNotificationsReceiver receiver = new PushNotificationsReceiver();
        receiver.onReceive(app, intent);

        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("Calm Audio", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Start your day with a calm track.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The receiver records the drip as fired in saved content.
        assertTrue(receiver.savedContentManager.getPushNotification(1).isFired());

        notifications.cancelAll();
        // After the notifications are cleared, a fresh receiver given the same intent shows
        // nothing because drip 1 is already fired.
        new PushNotificationsReceiver().onReceive(app, intent);
        assertTrue(shown().isEmpty());
    }

    @Test
    public void switchedOffOrWithoutIdShowsNothing() {
        PushNotificationsReceiver receiver = new PushNotificationsReceiver();
        // No app is launched here; the receiver's own manager schedules the alarms.
        receiver.savedContentManager.setUpPushNotificationsIfNeeded();
        Intent intent = alarmIntentFor(2);

        receiver.prefs.saveArePushNotificationsEnabled(false);
        receiver.onReceive(app, intent);
        assertTrue(shown().isEmpty());
        // While notifications are switched off, drip 2 also stays unfired, so it can still be
        // shown later.
        assertFalse(receiver.savedContentManager.getPushNotification(2).isFired());

        receiver.prefs.saveArePushNotificationsEnabled(true);
        // An intent with no drip id extra shows nothing.
        receiver.onReceive(app, new Intent(app, PushNotificationsReceiver.class));
        assertTrue(shown().isEmpty());

        receiver.onReceive(app, intent);
        // The same alarm shows once notifications are enabled again, confirming the disabled
        // attempt left it pending.
        assertEquals(1, shown().size());
    }
}
