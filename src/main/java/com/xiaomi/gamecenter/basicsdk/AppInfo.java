/*
 * Holds seven settings, each with a plain getter and setter and no checks, so nothing is required:
 * unset strings stay null and milinkAppId stays 0. For it to travel as a Serializable extra, every
 * field must itself be serializable; int and String are, and any new field must be too.
 */
package com.xiaomi.gamecenter.basicsdk;

import java.io.Serializable;

/**
 * The app's ids and keys for MiLink, Mi pay and the WeChat, QQ and Weibo logins. Travels to
 * LoginActivity as an Intent extra, hence Serializable.
 */
public class AppInfo implements Serializable {
    /**
     * An int, unlike the other ids, so an unset value reads as 0 rather than null.
     */
    private int milinkAppId;
    private String miAppId;
    private String miAppKey;
    private String wxAppId;
    private String qqAppId;
    private String weiboAppKey;
    private String redirectUrl;

    public int getMilinkAppId() {
        return milinkAppId;
    }

    public void setMilinkAppId(int milinkAppId) {
        this.milinkAppId = milinkAppId;
    }

    public String getMiAppId() {
        return miAppId;
    }

    public void setMiAppId(String miAppId) {
        this.miAppId = miAppId;
    }

    public String getMiAppKey() {
        return miAppKey;
    }

    public void setMiAppKey(String miAppKey) {
        this.miAppKey = miAppKey;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public void setWeiboAppKey(String weiboAppKey) {
        this.weiboAppKey = weiboAppKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
