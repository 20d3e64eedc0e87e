/*
 * Holds a pay token's fuid, open id and session; only the session can be read back.
 */
package com.xiaomi.gamecenter.basicsdk.token;

/**
 * The stored pay token: fuid, open id and session.
 */
public class PayServiceToken {
    private String fuid;
    private String openId;
    private String session;

    public void setFuid(String fuid) {
        this.fuid = fuid;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    @Override
    public String toString() {
        // Leaves the session out.
        return "PayServiceToken{fuid=" + fuid + ", openId=" + openId + "}";
    }
}
