/*
 * Declares a realmGet$ and realmSet$ pair for each field of a Realm content-group object. Callers
 * read and write its id, text fields, image URL, order index and track list through these
 * accessors.
 */
package io.realm;

public interface RealmContentGroupRealmProxyInterface {
    public long realmGet$contentGroupId();
    public void realmSet$contentGroupId(long value);
    public String realmGet$contentGroupName();
    public void realmSet$contentGroupName(String value);
    public String realmGet$contentGroupShortName();
    public void realmSet$contentGroupShortName(String value);
    public String realmGet$contentGroupDescription();
    public void realmSet$contentGroupDescription(String value);
    public String realmGet$contentGroupIapPrice();
    public void realmSet$contentGroupIapPrice(String value);
    public String realmGet$contentGroupImageUrl();
    public void realmSet$contentGroupImageUrl(String value);
    /**
     * The tracks pair exposes a RealmList of RealmTrack, which ties a group to its track objects.
     */
    public RealmList<com.jaltavan.audiojoy.content.model.RealmTrack> realmGet$tracks();
    public void realmSet$tracks(RealmList<com.jaltavan.audiojoy.content.model.RealmTrack> value);
    public int realmGet$indexInOrder();
    public void realmSet$indexInOrder(int value);
}
