/*
 * Copies a stored push notification's id, message, delay, time and fired flag into a
 * PushNotificationModel, one field at a time.
 */
package com.jaltavan.audiojoy.model.converter;

import com.jaltavan.audiojoy.model.PushNotificationModel;
import com.jaltavan.audiojoy.push_notifications.model.RealmPushNotification;

public class PushNotificationModelConverter {

    public static PushNotificationModel toPushNotificationModel(RealmPushNotification realmPushNotification) {
        PushNotificationModel pushNotificationModel = new PushNotificationModel();

        pushNotificationModel.setId(realmPushNotification.getId());
        pushNotificationModel.setMessage(realmPushNotification.getMessage());
        pushNotificationModel.setDelay(realmPushNotification.getDelay());
        pushNotificationModel.setTime(realmPushNotification.getTime());
        // The scheduling loop in PushNotificationsManager and the broadcast receiver both skip a
        // notification whose model reports it as fired.
        pushNotificationModel.setFired(realmPushNotification.isFired());

        return pushNotificationModel;
    }

}
