/*
 * Copies Drip DTOs into new, unmanaged RealmPushNotification objects, one at a time or as a list,
 * each marked as not yet fired.
 */
package com.jaltavan.audiojoy.push_notifications.model.converter;

import com.jaltavan.audiojoy.api.dto.Drip;
import com.jaltavan.audiojoy.push_notifications.model.RealmPushNotification;

import java.util.List;

import rx.Observable;

public class RealmPushNotificationConverter {

    public static RealmPushNotification toRealmPushNotification(Drip notification) {
        RealmPushNotification result = new RealmPushNotification();
        result.setId(notification.getId());
        result.setMessage(notification.getDripMessageBody());
        result.setDelay(notification.getDripMessageDelay());
        result.setTime(notification.getDripMessageTime());
        result.setFired(false);
        return result;
    }

    public static List<RealmPushNotification> toRealmPushNotification(List<Drip> drips) {
        // Maps every Drip in order through the single-item overload and blocks until RxJava
        // gathers them into one list; an empty input list gives an empty result list.
        return Observable.from(drips).map(d -> toRealmPushNotification(d)).toList().toBlocking().first();
    }
}
