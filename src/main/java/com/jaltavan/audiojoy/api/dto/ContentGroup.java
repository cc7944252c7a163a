/*
 * Holds one content group with its display strings, purchase price and status, its tracks, and a
 * position used for ordering. Its Comparable implementation sorts groups ascending by
 * indexInOrder, so sorting a list of groups puts them in that order.
 */
package com.jaltavan.audiojoy.api.dto;

import android.support.annotation.NonNull;

import java.util.List;

public class ContentGroup implements Comparable<ContentGroup> {

    private long contentGroupId;
    private String contentGroupName;
    private String contentGroupShortName;
    private String contentGroupImageUrl;
    /**
     * The price is kept as text and iapStatus as an int; neither value is interpreted in this
     * class.
     */
    private String contentGroupIapPrice;
    private String contentGroupDescription;
    private int iapStatus;
    private int indexInOrder;

    /**
     * setTracks replaces the list reference, and getTracks hands back that same list.
     */
    private List<Track> tracks;

    public long getContentGroupId() {
        return contentGroupId;
    }

    public void setContentGroupId(long contentGroupId) {
        this.contentGroupId = contentGroupId;
    }

    public String getContentGroupName() {
        return contentGroupName;
    }

    public String getContentGroupShortName() {
        return contentGroupShortName;
    }

    public void setContentGroupShortName(String contentGroupShortName) {
        this.contentGroupShortName = contentGroupShortName;
    }

    public String getContentGroupImageUrl() {
        return contentGroupImageUrl;
    }

    public String getContentGroupIapPrice() {
        return contentGroupIapPrice;
    }

    public String getContentGroupDescription() {
        return contentGroupDescription;
    }

    public int getIapStatus() {
        return iapStatus;
    }

    public int getIndexInOrder() {
        return indexInOrder;
    }

    public void setIndexInOrder(int indexInOrder) {
        this.indexInOrder = indexInOrder;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }

    /**
     * Compares only indexInOrder. For example, 1 sorts before 3. Two groups with the same index
     * compare as 0, so Collections.sort leaves them in their existing order.
     */
    @Override
    public int compareTo(@NonNull ContentGroup another) {
        return Integer.valueOf(this.indexInOrder).compareTo(another.indexInOrder);
    }
}
