/*
 * Serializable model of one audio track, carrying its text, audio URL, free and favorited flags, a
 * UI loading flag, and the id and short name of its group. Identity and ordering both rest on id
 * alone.
 */
package com.jaltavan.audiojoy.model;

import java.io.Serializable;

public class TrackModel implements Serializable, Comparable<TrackModel> {

    private long id;
    private String contentTitle;
    private String contentFull;
    private String contentAudioUrl;
    private boolean isFree;
    private boolean isFavorited;

    private long contentGroupId;
    private String contentGroupShortName;

    /**
     * A UI state flag kept on the model; since it isn't transient, it is serialized along with the
     * other fields.
     */
    private boolean isLoading;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentFull() {
        return contentFull;
    }

    public void setContentFull(String contentFull) {
        this.contentFull = contentFull;
    }

    public String getContentAudioUrl() {
        return contentAudioUrl;
    }

    public void setContentAudioUrl(String contentAudioUrl) {
        this.contentAudioUrl = contentAudioUrl;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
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

    @Override
    public boolean equals(Object o) {
        // Two tracks with the same id are equal even if every other field differs, and null or a
        // non-TrackModel is never equal.
        return (o instanceof TrackModel && this.compareTo((TrackModel) o) == 0);
    }

    @Override
    public int compareTo(TrackModel another) {
        // Orders by id ascending through Long.compareTo, so ids 3 and 7 give a negative result and
        // equal ids give 0, which is what equals relies on.
        return ((Long) id).compareTo(another.id);
    }
}
