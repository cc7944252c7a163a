/*
 * Mutable holder for one notification: id, message, delay, time and a fired flag. The class keeps
 * no rule between these fields, so callers decide what delay and time mean and when fired is set.
 */
package com.jaltavan.audiojoy.model;

public class PushNotificationModel {

    private long id;
    private String message;
    private int delay;
    private long time;
    private boolean fired;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isFired() {
        return fired;
    }

    public void setFired(boolean fired) {
        this.fired = fired;
    }
}
