/*
 * Holds the app-wide fields read from the "info" object of AppInfoResponse: short name, unlock
 * product id, unlock-all title and bullet text, and short link. It only has getters, so values
 * change only through parsing.
 */
package com.jaltavan.audiojoy.api.dto;

public class Info {

    private String appShortName;
    private String appUnlockIapProductId;
    private String appUnlockAllTitle;
    private String appUnlockAllBullets;
    private String appShortLink;

    public String getAppShortName() {
        return appShortName;
    }

    public String getAppUnlockIapProductId() {
        return appUnlockIapProductId;
    }

    public String getAppUnlockAllTitle() {
        return appUnlockAllTitle;
    }

    public String getAppUnlockAllBullets() {
        return appUnlockAllBullets;
    }

    public String getAppShortLink() {
        return appShortLink;
    }
}
