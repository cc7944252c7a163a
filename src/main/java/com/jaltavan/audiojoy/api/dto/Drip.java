/*
 * One entry of a DripsResponse: a message body with a day offset and a time of day, read only
 * through getters.
 */
package com.jaltavan.audiojoy.api.dto;

/**
 * Filled only by deserialization by field name.
 */
public class Drip {

    private long id;
    private String dripMessageBody;
    /**
     * Days from today.
     */
    private int dripMessageDelay;
    /**
     * Seconds after midnight.
     */
    private long dripMessageTime;

    public long getId() {
        return id;
    }

    public String getDripMessageBody() {
        return dripMessageBody;
    }

    public int getDripMessageDelay() {
        return dripMessageDelay;
    }

    public long getDripMessageTime() {
        return dripMessageTime;
    }
}
