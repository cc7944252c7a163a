/*
 * Holds one playable item: its title, full text, audio URL, a free flag and its position within a
 * content group.
 */
package com.jaltavan.audiojoy.api.dto;

public class Track {

    private long id;
    private String contentTitle;
    private String contentFull;
    private String contentAudioUrl;
    /**
     * The free flag is an int rather than a boolean, and the getter returns the raw number.
     */
    private int contentIsFree;
    /**
     * contentGroupId and contentGroupShortName tie the track back to its ContentGroup. They have
     * setters, so they can be filled in after the object is created.
     */
    private long contentGroupId;
    private String contentGroupShortName;
    private int indexInOrder;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentFull() {
        return contentFull;
    }

    public String getContentAudioUrl() {
        return contentAudioUrl;
    }

    public int getContentIsFree() {
        return contentIsFree;
    }

    public long getContentGroupId() {
        return contentGroupId;
    }

    public void setContentGroupId(long contentGroupId) {
        this.contentGroupId = contentGroupId;
    }

    public String getContentGroupShortName() {
        return contentGroupShortName;
    }

    public void setContentGroupShortName(String contentGroupShortName) {
        this.contentGroupShortName = contentGroupShortName;
    }

    public int getIndexInOrder() {
        return indexInOrder;
    }

    public void setIndexInOrder(int indexInOrder) {
        this.indexInOrder = indexInOrder;
    }
}
