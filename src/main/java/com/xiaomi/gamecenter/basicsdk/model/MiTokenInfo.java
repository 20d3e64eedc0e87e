package com.xiaomi.gamecenter.basicsdk.model;

/**
 * A refreshed service token and the uid it belongs to.
 */
public class MiTokenInfo {
    private long uid;
    private String serviceToken;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }
}
