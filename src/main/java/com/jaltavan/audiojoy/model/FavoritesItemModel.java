/*
 * One row of the favorites list, which mixes group headers and tracks. viewType (HEADER_TYPE or
 * TRACK_TYPE) tells which kind it is, and either reference may be null, so readers should check
 * viewType before using them.
 */
package com.jaltavan.audiojoy.model;

import android.support.annotation.Nullable;

public class FavoritesItemModel {

    /**
     * These are distinct tags for viewType; a new row kind needs its own value.
     */
    public static final int HEADER_TYPE = 1;
    public static final int TRACK_TYPE = 2;

    private int viewType;
    private ContentGroupModel contentGroup;
    private TrackModel track;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public ContentGroupModel getContentGroup() {
        return contentGroup;
    }

    public void setContentGroup(ContentGroupModel contentGroup) {
        this.contentGroup = contentGroup;
    }

    public TrackModel getTrack() {
        return track;
    }

    public void setTrack(TrackModel track) {
        this.track = track;
    }

    public FavoritesItemModel(int viewType, @Nullable ContentGroupModel contentGroup, @Nullable TrackModel track) {
        this.viewType = viewType;
        this.contentGroup = contentGroup;
        this.track = track;
    }
}
