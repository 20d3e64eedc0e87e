/*
 * Plain holder filled through setters.
 */
package com.xiaomi.gamecenter.basicsdk.model;

/**
 * The account a login gives back: uid, session (service token), profile and pass token.
 */
public class MiAccountInfo {
    /**
     * Stays 0 until setUid is called.
     */
    private long uid;
    private String session;
    private String nickname;
    private String headimgurl;
    private String passToken;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getPassToken() {
        return passToken;
    }

    public void setPassToken(String passToken) {
        this.passToken = passToken;
    }

    @Override
    public String toString() {
        // Prints only uid and nickname; the session, head image URL and pass token are left out.
        return "MiAccountInfo{uid=" + uid + ", nickname=" + nickname + "}";
    }
}
