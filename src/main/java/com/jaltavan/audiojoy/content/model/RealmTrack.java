/*
 * Stores one audio track in Realm: its texts, a remote and a local audio address, free, favorite
 * and loading flags, the id and short name of its group, and a position number. The track points
 * to its group only through contentGroupId, a plain value rather than a Realm link. The constants
 * name the fields that queries filter or sort on, and identity rests on the id alone.
 */
package com.jaltavan.audiojoy.content.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmTrack extends RealmObject {

    /**
     * Values must stay equal to the field names below, since Realm resolves query fields by these
     * strings.
     */
    public static final String ID_COLUMN = "id";
    public static final String IS_LOADING_COLUMN = "isLoading";
    public static final String FAVORITED_COLUMN = "isFavorited";
    public static final String INDEX_IN_ORDER_COLUMN = "indexInOrder";

    @PrimaryKey
    private long id;
    private String contentTitle;
    private String contentFull;
    private String remoteContentAudioUrl;
    /**
     * RealmTrackConverter never sets this, so a converted track has it null.
     */
    private String localContentAudioUrl;
    private boolean isFree;
    private boolean isFavorited;
    /**
     * Also left untouched by RealmTrackConverter, so a converted track starts with false.
     */
    private boolean isLoading;
    private long contentGroupId;
    private String contentGroupShortName;
    private int indexInOrder;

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

    public String getRemoteContentAudioUrl() {
        return remoteContentAudioUrl;
    }

    public void setRemoteContentAudioUrl(String remoteContentAudioUrl) {
        this.remoteContentAudioUrl = remoteContentAudioUrl;
    }

    public String getLocalContentAudioUrl() {
        return localContentAudioUrl;
    }

    public void setLocalContentAudioUrl(String localContentAudioUrl) {
        this.localContentAudioUrl = localContentAudioUrl;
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

    public int getIndexInOrder() {
        return indexInOrder;
    }

    public void setIndexInOrder(int indexInOrder) {
        this.indexInOrder = indexInOrder;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Equality and the hash use only the id, so the title, favorite and loading state are ignored.
     * Null gives false.
     */
    @Override
    public boolean equals(Object o) {
        // Uses getters rather than fields, since Realm serves a managed object's values through
        // its accessors.
        return o instanceof RealmTrack && ((RealmTrack) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Same fold as Long.hashCode: id -1 XORs 0xFFFFFFFFFFFFFFFF with 0x00000000FFFFFFFF,
        // leaving 0xFFFFFFFF00000000, whose low 32 bits give hash 0.
        return (int) (getId() ^ (getId() >>> 32));
    }
}
