/*
 * Body pairing an app id with an email; it has no getters because only serialization reads its
 * fields.
 */
package com.jaltavan.audiojoy.api.dto;

/**
 * Serialized as the JSON body by field name.
 */
public class SubmitEmailRequest {

    private int appId;
    private String email;

    public SubmitEmailRequest(int appId, String email) {
        this.appId = appId;
        this.email = email;
    }
}
