/*
 * Serializable model of one content group and its tracks. Its helpers split the tracks into free,
 * paid and favorited lists by running them through a blocking RxJava filter.
 */
package com.jaltavan.audiojoy.model;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

public class ContentGroupModel implements Serializable {

    private long contentGroupId;
    private String contentGroupName;
    private String contentGroupShortName;
    private String contentGroupImageUrl;
    private String contentGroupIapPrice;
    private String contentGroupDescription;
    /**
     * The helpers below read this list directly, so it must be set before any of them is called,
     * because Observable.from rejects a null source.
     */
    private List<TrackModel> tracks;

    public long getContentGroupId() {
        return contentGroupId;
    }

    public void setContentGroupId(long contentGroupId) {
        this.contentGroupId = contentGroupId;
    }

    public String getContentGroupName() {
        return contentGroupName;
    }

    public void setContentGroupName(String contentGroupName) {
        this.contentGroupName = contentGroupName;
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

    public void setContentGroupImageUrl(String contentGroupImageUrl) {
        this.contentGroupImageUrl = contentGroupImageUrl;
    }

    public String getContentGroupIapPrice() {
        return contentGroupIapPrice;
    }

    public void setContentGroupIapPrice(String contentGroupIapPrice) {
        this.contentGroupIapPrice = contentGroupIapPrice;
    }

    public String getContentGroupDescription() {
        return contentGroupDescription;
    }

    public void setContentGroupDescription(String contentGroupDescription) {
        this.contentGroupDescription = contentGroupDescription;
    }

    public List<TrackModel> getTracks() {
        return tracks;
    }

    public void setTracks(List<TrackModel> tracks) {
        this.tracks = tracks;
    }

    /**
     * Each call builds a new list in track order: for tracks free, paid, free it returns the first
     * and third. An empty tracks list gives an empty list, because toList still emits once.
     */
    public List<TrackModel> getFreeTracks() {
        return Observable.from(tracks)
                .filter(TrackModel::isFree)
                .toList()
                .toBlocking()
                .first();
    }

    /**
     * This is exactly the complement of getFreeTracks, so each track lands in one of the two
     * lists.
     */
    public List<TrackModel> getPaidTracks() {
        return Observable.from(tracks)
                .filter(track -> !track.isFree())
                .toList()
                .toBlocking()
                .first();
    }

    /**
     * Favorited status is independent of price, so a track can appear here and in either the free
     * or the paid list.
     */
    public List<TrackModel> getFavoritedTracks(){
        return Observable.from(tracks)
                .filter(TrackModel::isFavorited)
                .toList()
                .toBlocking()
                .first();
    }
}
