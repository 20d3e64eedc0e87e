/*
 * Keeps the account session for the channel login mode and tells the rest of the SDK what to do by
 * posting client requests on an EventBus. The constructor builds an AccountChannel session for the
 * given channel code. initChannelMode loads that session and then asks for either a connection
 * check or a fresh login. The state field is set to 2 and nothing here changes it.
 */
package com.mi.milink.sdk.account;

import android.text.TextUtils;

import com.mi.milink.sdk.account.AccountChannel;
import com.mi.milink.sdk.account.AccountSession;
import com.mi.milink.sdk.event.EventMessages;
import com.mi.milink.sdk.log.SdkLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 帐号渠道体系帐号管理类
 */
public class ChannelAccountManager {
    /**
     * Static, so it is shared by all instances; any constructor call sets it to true and nothing
     * here resets it.
     */
    public static boolean initialized;
    private AccountSession session;
    private String tag = ChannelAccountManager.class.getSimpleName();
    private boolean active = false;
    private int index;

    // 2 表示渠道模式
    private int state = 2;

    private EventBus eventBus;

    /**
     * 构造函数，channel是渠道的int码
     */
    public ChannelAccountManager(EventBus aEventBus, int channel) {
        SdkLog.debug(tag, "new MiChannelAccountManager()");
        eventBus = aEventBus;
        session = new AccountChannel(channel);
        initialized = true;
    }

    public String getToken() {
        return session.getToken();
    }

    public void logoutLocal() {
        active = false;
        session.clear();
    }

    public void requestLogoff() {
        EventMessages.ClientRequest msg = new EventMessages.ClientRequest(EventMessages.ClientRequest.RequestType.ClientRequestLogoff);
        eventBus.post(msg);
    }

    public boolean isLoggedIn() {
        // Only the security value is checked, so a session with a token but an empty security
        // value counts as logged out.
        return !TextUtils.isEmpty(session.getSecurity());
    }

    public synchronized boolean isActive() {
        return active;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 设置token
     */
    public void setToken(String token) {
        session.setToken(token);
    }

    public void initChannelMode() {
        SdkLog.debug(tag, "initUseChannelMode");
        session.init();

        // Both values must be non-empty to ask for a connection check; for example, a stored token
        // with an empty security value leads to a login request instead.
        String token = session.getToken();
        String security = session.getSecurity();

        // 如果account manager的状态中有自动登录需要的token/security信息，那么认为是能够自动登录的

        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(security)) {
            EventMessages.ClientRequest msg = new EventMessages.ClientRequest(EventMessages.ClientRequest.RequestType.ClientRequestCheckConnection);
            eventBus.post(msg);
        } else {
            EventMessages.ClientRequest msg = new EventMessages.ClientRequest(EventMessages.ClientRequest.RequestType.ClientRequestLogin);
            eventBus.post(msg);
        }
    }

    public byte getStatusCode() {
        // Since state stays at 2, this always returns 10.
        if (state != 2) {
            return 0;
        }
        // 渠道模式下返回 10
        return 10;
    }

    public void clearSession() {
        // Does the same as logoutLocal.
        active = false;
        session.clear();
    }

    public boolean isChannelMode() {
        return state == 2;
    }

    public int getState() {
        return state;
    }

    public AccountSession getSession() {
        return session;
    }

    /**
     * 设置渠道id
     */
    public void setChannelId(int id) {
        session.setChannelId(id);
    }

    /**
     * 返回渠道id
     */
    public int getChannelId() {
        return session.getChannelId();
    }
}
