/*
 * Gson target for the app-info payload: JSON key "info" becomes an Info, and key "iap" becomes the
 * list of content groups.
 */
package com.jaltavan.audiojoy.api.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppInfoResponse {

    @SerializedName("info")
    private Info info;
    @SerializedName("iap")
    private List<ContentGroup> contentGroupList;

    public Info getInfo() {
        return info;
    }

    public List<ContentGroup> getContentGroupList() {
        return contentGroupList;
    }
}
