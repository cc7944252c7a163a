/*
 * Schedules and cancels one alarm per push notification, each aimed at PushNotificationsReceiver
 * with the notification id as an extra. Each alarm's PendingIntent uses the hash of the id as its
 * request code, which lets scheduling see whether an alarm is already pending and lets cancelling
 * find it again. Scheduling runs inside an Observable, so nothing happens until it is subscribed,
 * and it emits one null once the loop ends.
 */
package com.jaltavan.audiojoy.push_notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jaltavan.audiojoy.model.PushNotificationModel;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

public class PushNotificationsManager {

    private static final String TAG = "NotificationsManager";

    private final Context context;

    public PushNotificationsManager(Context context) {
        this.context = context;
    }

    public Observable<Void> setUpPushNotifications(final List<PushNotificationModel> pushNotifications) {
        return Observable.create(subscriber -> {
            Log.d(TAG, "Setting up push notifications");

            for (PushNotificationModel pushNotification : pushNotifications) {
                if (pushNotification.isFired()) continue;

                Intent notificationIntent = new Intent(context, PushNotificationsReceiver.class);
                notificationIntent.putExtra(PushNotificationsReceiver.PUSH_NOTIFICATION_ID_KEY, pushNotification.getId());

                // With FLAG_NO_CREATE this only looks up a matching PendingIntent and returns null
                // when none exists, so it tests for an earlier alarm without creating one.
                PendingIntent pendingIntentExisting = PendingIntent.getBroadcast(context,
                        Long.valueOf(pushNotification.getId()).hashCode(),
                        notificationIntent, PendingIntent.FLAG_NO_CREATE);

                Log.d(TAG, "existingPendingIntent == null? " + (pendingIntentExisting == null));
                Log.d(TAG, "Push notification id = " + pushNotification.getId() +
                        ", time = " + pushNotification.getTime() + ", delay in days = " + pushNotification.getDelay());
                // Skipping here keeps an alarm that is already pending from being reset on every
                // call.
                if (pendingIntentExisting != null) continue;

                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        Long.valueOf(pushNotification.getId()).hashCode(),
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                // Fire at midnight after the given number of days, offset by the time in seconds
                Calendar calendar = Calendar.getInstance();
                // Worked example: with delay 2 and time 36000, today moves forward two days, the
                // clock is set back to midnight, and then ten hours are added, so the alarm is at
                // 10:00 two days from now.
                calendar.add(Calendar.DAY_OF_YEAR, pushNotification.getDelay());

                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.add(Calendar.SECOND, (int) pushNotification.getTime());

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);
            }
            subscriber.onNext(null);
        });
    }

    public void cancelPushNotifications(final List<PushNotificationModel> pushNotifications) {
        for (PushNotificationModel pushNotification : pushNotifications) {
            // No extra is put here; PendingIntent matching ignores extras, so the request code
            // taken from the id is enough to find the alarm made by setUpPushNotifications.
            Intent intent = new Intent(context, PushNotificationsReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Long.valueOf(pushNotification.getId()).hashCode(),
                    intent, PendingIntent.FLAG_NO_CREATE);
            if (pendingIntent == null) continue;

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent as well makes a later FLAG_NO_CREATE lookup return
            // null, so setUpPushNotifications would schedule that notification again.
            pendingIntent.cancel();
        }

        Log.d(TAG, "Canceled push notifications");
    }

}
