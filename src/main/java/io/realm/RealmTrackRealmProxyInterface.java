/*
 * Declares a realmGet$ and realmSet$ pair for each field of a Realm track object: its title,
 * remote and local audio URLs, full content, id, three flags and order index.
 */
package io.realm;

public interface RealmTrackRealmProxyInterface {
    public String realmGet$contentTitle();
    public void realmSet$contentTitle(String value);
    public String realmGet$remoteContentAudioUrl();
    public void realmSet$remoteContentAudioUrl(String value);
    public String realmGet$localContentAudioUrl();
    public void realmSet$localContentAudioUrl(String value);
    public String realmGet$contentFull();
    public void realmSet$contentFull(String value);
    public long realmGet$id();
    public void realmSet$id(long value);
    public boolean realmGet$isFree();
    public void realmSet$isFree(boolean value);
    public boolean realmGet$isFavorited();
    public void realmSet$isFavorited(boolean value);
    public boolean realmGet$isLoading();
    public void realmSet$isLoading(boolean value);
    /**
     * A track stores its group's id and short name as plain fields with the same names as on the
     * group interface. This lets a track be matched to its group by id without a link back.
     */
    public long realmGet$contentGroupId();
    public void realmSet$contentGroupId(long value);
    public String realmGet$contentGroupShortName();
    public void realmSet$contentGroupShortName(String value);
    public int realmGet$indexInOrder();
    public void realmSet$indexInOrder(int value);
}
