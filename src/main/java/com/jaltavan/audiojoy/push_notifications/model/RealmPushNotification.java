/*
 * Realm-stored record of one scheduled push message, keyed by a long id, holding the message text,
 * a delay, a time and a fired flag behind plain getters and setters.
 */
package com.jaltavan.audiojoy.push_notifications.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmPushNotification extends RealmObject {
    /**
     * Must equal the name of the primary-key field below.
     */
    public static final String ID_KEY = "id";

    @PrimaryKey private long id;
    private String message;
    private int delay;
    private long time;
    /**
     * New records built by RealmPushNotificationConverter always start with this false.
     */
    private boolean fired;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(final int delay) {
        this.delay = delay;
    }

    public long getTime() {
        return time;
    }

    public void setTime(final long time) {
        this.time = time;
    }

    public boolean isFired() {
        return fired;
    }

    public void setFired(final boolean fired) {
        this.fired = fired;
    }
}
