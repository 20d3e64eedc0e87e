package com.xiaomi.gamecenter.sdk.protocol.http.entity;

/**
 * Data of a token refresh reply.
 */
public class TokenResModel {
    private long uid;
    private String serviceToken;

    public long getUid() {
        return uid;
    }

    public String getServiceToken() {
        return serviceToken;
    }
}
