/*
 * Shows a notification when a scheduled alarm fires, then records that notification as fired. The
 * id comes from the intent extra that PushNotificationsManager sets. The broadcast is dropped when
 * notifications are disabled in preferences, when the id is missing, or when the saved
 * notification is already fired. Its dependencies are filled in by the constructor through the
 * application component.
 */
package com.jaltavan.audiojoy.push_notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jaltavan.audiojoy.AudiojoyApplication;
import com.jaltavan.audiojoy.R;
import com.jaltavan.audiojoy.config.AppPreferences;
import com.jaltavan.audiojoy.content.SavedContentManager;
import com.jaltavan.audiojoy.model.PushNotificationModel;
import com.jaltavan.audiojoy.ui.SplashActivity;

import javax.inject.Inject;

public class PushNotificationsReceiver extends BroadcastReceiver {

    public final static String PUSH_NOTIFICATION_ID_KEY = "pushNotificationId";

    private static final String TAG = "NotificationsReceiver";

    @Inject protected SavedContentManager savedContentManager;
    @Inject protected AppPreferences prefs;

    public PushNotificationsReceiver() {
        AudiojoyApplication.getComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent notificationIntent) {
        Log.d(TAG, "Push notification received");
        if (!prefs.arePushNotificationsEnabled()) return;
        // -1 is the fallback when the extra is absent, and the next check treats it as no
        // notification.
        long id = notificationIntent.getLongExtra(PUSH_NOTIFICATION_ID_KEY, -1);
        Log.d(TAG, "Push notification received, id=" + id);
        if (id == -1) return;

        PushNotificationModel pushNotification = savedContentManager.getPushNotification(id);

        if (pushNotification.isFired()) return;

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(prefs.getAppName())
                .setContentText(pushNotification.getMessage())
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true);

        Intent resultIntent = new Intent(context, SplashActivity.class);
        // Tapping the notification opens SplashActivity; request code 0 makes every notification
        // share this one PendingIntent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification id is the hash of the id, the same number used as the alarm's request
        // code, so a repeated id replaces the notification already shown rather than adding
        // another; BigTextStyle lets a long message expand.
        notificationManager.notify(Long.valueOf(pushNotification.getId()).hashCode(), new NotificationCompat.BigTextStyle(mBuilder).bigText(pushNotification.getMessage()).build());

        // Marking it fired after it is shown is what makes the fired checks here and in the
        // scheduler skip it later.
        savedContentManager.savePushNotificationAsFired(id);
    }
}
