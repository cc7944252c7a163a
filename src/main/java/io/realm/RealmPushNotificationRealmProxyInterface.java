/*
 * Declares getter and setter pairs for the id, time, message, fired flag and delay of a Realm
 * push-notification object.
 */
package io.realm;

public interface RealmPushNotificationRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public long realmGet$time();
    public void realmSet$time(long value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public boolean realmGet$fired();
    public void realmSet$fired(boolean value);
    public int realmGet$delay();
    public void realmSet$delay(int value);
}
