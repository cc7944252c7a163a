/*
 * Holds one content group as a Realm-stored object: an id that is its primary key, display
 * strings, a position number and a list of its tracks. The string constants give query code the
 * field names, since Realm queries refer to fields by name. Identity, for equals and hashCode,
 * comes from the id alone.
 */
package com.jaltavan.audiojoy.content.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmContentGroup extends RealmObject {

    /**
     * Each value must equal its field's name exactly; renaming a field without changing its
     * constant makes queries on that field fail at run time.
     */
    public static final String CONTENT_GROUP_ID_COLUMN = "contentGroupId";
    public static final String TRACKS_COLUMN = "tracks";
    public static final String INDEX_IN_ORDER_COLUMN = "indexInOrder";

    @PrimaryKey
    private long contentGroupId;
    private String contentGroupName;
    private String contentGroupShortName;
    private String contentGroupImageUrl;
    private String contentGroupIapPrice;
    private String contentGroupDescription;
    private int indexInOrder;
    /**
     * Tracks are held as Realm links to RealmTrack objects, while each track keeps only the group
     * id as a plain long.
     */
    private RealmList<RealmTrack> tracks;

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

    public int getIndexInOrder() {
        return indexInOrder;
    }

    public void setIndexInOrder(int indexInOrder) {
        this.indexInOrder = indexInOrder;
    }

    public RealmList<RealmTrack> getTracks() {
        return tracks;
    }

    public void setTracks(RealmList<RealmTrack> tracks) {
        this.tracks = tracks;
    }

    /**
     * Equality and the hash use only the id. Two groups with the same id are equal even if their
     * other fields differ, and null gives false.
     */
    @Override
    public boolean equals(Object o) {
        // Reads go through the getter rather than the field because Realm serves a managed
        // object's data through its accessors.
        return o instanceof RealmContentGroup && ((RealmContentGroup) o).getContentGroupId() == getContentGroupId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves: id 4294967296 (2^32)
        // becomes 0x100000001, which casts to 1.
        return (int) (getContentGroupId() ^ (getContentGroupId() >>> 32));
    }
}
