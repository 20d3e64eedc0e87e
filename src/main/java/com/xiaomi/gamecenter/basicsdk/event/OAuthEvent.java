/*
 * Carries the outcome of one third-party authorization. The account type is fixed at construction;
 * everything else is filled in afterwards through setters. Besides the result and an error code
 * and message, it holds the provider's code, token, uid and refresh token.
 */
package com.xiaomi.gamecenter.basicsdk.event;

import com.xiaomi.gamecenter.sdk.account.AccountType;

/**
 * Result of a third-party authorization, posted on the EventBus to the login worker.
 */
public class OAuthEvent {
    /**
     * The three outcomes a provider can report; a reader branching on getResult has to cover all
     * three.
     */
    public enum OAuthResult {
        SUCCESS, FAIL, CANCEL
    }

    private final AccountType accountType;
    /**
     * Stays null until setResult is called, so an event posted without a result gives null from
     * getResult.
     */
    private OAuthResult result;
    /**
     * Defaults to 0 until setCode is called.
     */
    private int code;
    private String msg;
    private String oauthCode;
    private String oauthToken;
    private String oauthUid;
    private String refreshToken;

    public OAuthEvent(AccountType accountType) {
        this.accountType = accountType;
    }

    public OAuthResult getResult() {
        return result;
    }

    public void setResult(OAuthResult result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOauthCode() {
        return oauthCode;
    }

    public void setOauthCode(String oauthCode) {
        this.oauthCode = oauthCode;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    public String getOauthUid() {
        return oauthUid;
    }

    public void setOauthUid(String oauthUid) {
        this.oauthUid = oauthUid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String toString() {
        // Prints only the account type, result, code and message; the oauth code, token, uid and
        // refresh token are left out.
        return "OAuthEvent{" + accountType + ", " + result + ", " + code + ", " + msg + "}";
    }
}
