// Stand-in for the MiLink SDK (in-house Xiaomi, not served): the account session held by MiLink.
package com.mi.milink.sdk.account;

public class AccountSession {
    private int channelId;
    private String token;
    private String security;

    public void init() {
    }

    public void clear() {
        token = null;
        security = null;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecurity() {
        return security;
    }
}
