// Stand-in for the Weibo SDK 4.x (Sina, not served): an OAuth2 access token.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String uid;
    private final String token;
    private final String refreshToken;

    public Oauth2AccessToken(String uid, String token, String refreshToken) {
        this.uid = uid;
        this.token = token;
        this.refreshToken = refreshToken;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
