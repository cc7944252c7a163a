/*
 * Wraps the app's default SharedPreferences with typed getters and setters for cached app-info
 * strings, unlock state, push-notification flags, per-track playback positions and a dialog-shown
 * flag. Each setter writes with apply, so later getters see the value at once while the disk write
 * happens in the background. Each getter returns a fixed default when its key was never written:
 * an empty string, false or 0, and true for the push-enabled setting.
 */
package com.jaltavan.audiojoy.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.jaltavan.audiojoy.R;

public class AppPreferences {

    /**
     * Keys are decimal strings built from fixed integers. Changing any constant strands the values
     * already stored under its old text.
     */
    private static final String TRACK_POSITION_KEY_BASE = String.valueOf(647136553);
    /**
     * The context is kept so the push-notification key can be read from string resources on each
     * call.
     */
    private final Context context;
    private final SharedPreferences prefs;

    private static final String APP_NAME_KEY = String.valueOf(351496124);
    private static final String APP_UNLOCK_ID = String.valueOf(71086728);
    private static final String IS_UNLOCKED_KEY = String.valueOf(107327954);
    private static final String APP_PURCHASE_TITLE_KEY = String.valueOf(51930276);
    private static final String APP_PURCHASE_BULLET_POINTS_KEY = String.valueOf(971074522);
    private static final String ARE_APP_PUSH_NOTIFICATIONS_SETUP_KEY = String.valueOf(41930927);
    private static final String LAST_PUSH_UPDATE_TIME = String.valueOf(309143228);
    private static final String APP_SHORT_LINK_KEY = String.valueOf(925109432);
    private static final String APP_IAP_PRICE_KEY = String.valueOf(5187401);

    private static final String WAS_EMAIL_DIALOG_SHOWN_KEY = String.valueOf(610452918);

    public AppPreferences(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each track gets its own key: the base string with the id's digits appended. For example, id
     * 42 gives the base followed by "42". The timecode is stored as given.
     */
    public void savePositionForTrack(long trackId, int timecode) {
        this.prefs.edit().putInt(TRACK_POSITION_KEY_BASE + trackId, timecode).apply();
    }

    /**
     * Returns 0 when nothing was saved for this track, so a track that was never saved or was
     * cleared reads as position 0.
     */
    public int getSavedPositionForTrack(long trackId) {
        return this.prefs.getInt(TRACK_POSITION_KEY_BASE + trackId, 0);
    }

    /**
     * Removing the key instead of writing 0 makes later reads fall back to the default of 0.
     */
    public void removeSavedPositionForTrack(long trackId) {
        this.prefs.edit().remove(TRACK_POSITION_KEY_BASE + trackId).apply();
    }

    public void saveAppName(@NonNull String appName) {
        this.prefs.edit().putString(APP_NAME_KEY, appName).apply();
    }

    public String getAppName() {
        return this.prefs.getString(APP_NAME_KEY, "");
    }

    public void saveAppUnlockId(String appUnlockId) {
        this.prefs.edit().putString(APP_UNLOCK_ID, appUnlockId).apply();
    }

    public String getAppUnlockId() {
        return this.prefs.getString(APP_UNLOCK_ID, "");
    }

    public void saveAppUnlockAllTitle(String appPurchaseTitle) {
        this.prefs.edit().putString(APP_PURCHASE_TITLE_KEY, appPurchaseTitle).apply();
    }

    public String getAppUnlockAllTitle() {
        return this.prefs.getString(APP_PURCHASE_TITLE_KEY, "");
    }

    public void saveAppShortLink(String appShortLink) {
        this.prefs.edit().putString(APP_SHORT_LINK_KEY, appShortLink).apply();
    }

    public String getAppShortLink() {
        return this.prefs.getString(APP_SHORT_LINK_KEY, "");
    }

    public void saveAppIAPPrice(String appIAPPrice) {
        this.prefs.edit().putString(APP_IAP_PRICE_KEY, appIAPPrice).apply();
    }

    public String getAppIAPPrice() {
        return this.prefs.getString(APP_IAP_PRICE_KEY, "");
    }

    public void saveAppUnlockAllBullets(String appPurchaseBulletPoints) {
        this.prefs.edit().putString(APP_PURCHASE_BULLET_POINTS_KEY, appPurchaseBulletPoints).apply();
    }

    public String getAppUnlockAllBullets() {
        return this.prefs.getString(APP_PURCHASE_BULLET_POINTS_KEY, "");
    }

    /**
     * Stored as a plain boolean that stays false until it is saved, so a fresh install reads as
     * not unlocked.
     */
    public void saveUnlockedAll(boolean isUnlocked) {
        this.prefs.edit().putBoolean(IS_UNLOCKED_KEY, isUnlocked).apply();
    }

    public boolean isUnlockedAll() {
        return this.prefs.getBoolean(IS_UNLOCKED_KEY, false);
    }

    public void saveArePushNotificationsSetup(boolean isSetup) {
        this.prefs.edit().putBoolean(ARE_APP_PUSH_NOTIFICATIONS_SETUP_KEY, isSetup).apply();
    }

    /**
     * Uses the key from the push_notifications_key string resource instead of a numeric constant,
     * so it shares an entry with any code that reads that resource key. The matching getter
     * defaults to true when the key is unset, while the setup flag defaults to false.
     */
    public void saveArePushNotificationsEnabled(boolean enabled) {
        this.prefs.edit().putBoolean(context.getString(R.string.push_notifications_key), enabled).apply();
    }

    public boolean arePushNotificationsSetup() {
        return this.prefs.getBoolean(ARE_APP_PUSH_NOTIFICATIONS_SETUP_KEY, false);
    }

    public boolean arePushNotificationsEnabled() {
        return this.prefs.getBoolean(context.getString(R.string.push_notifications_key), true);
    }

    public void saveLastPushUpdateTime(long timeMillis) {
        this.prefs.edit().putLong(LAST_PUSH_UPDATE_TIME, timeMillis).apply();
    }

    /**
     * Returns 0 until a time has been saved.
     */
    public long getLastPushUpdateTime() {
        return this.prefs.getLong(LAST_PUSH_UPDATE_TIME, 0);
    }

    public void saveEmailDialogShown(boolean shown) {
        this.prefs.edit().putBoolean(WAS_EMAIL_DIALOG_SHOWN_KEY, shown).apply();
    }

    public boolean wasEmailDialogShown() {
        return this.prefs.getBoolean(WAS_EMAIL_DIALOG_SHOWN_KEY, false);
    }

}
