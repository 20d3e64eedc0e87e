/*
 * Picks one provider's login object when built, then forwards the login start and every activity
 * result to that same object. The object comes from the provider class's getInstance, not from a
 * new instance made here.
 */
package com.xiaomi.gamecenter.basicsdk.login.worker;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.account.BaseOAuth;
import com.xiaomi.gamecenter.basicsdk.account.qq.QQOAuth;
import com.xiaomi.gamecenter.basicsdk.account.weibo.WeiboOAuth;
import com.xiaomi.gamecenter.basicsdk.account.wx.WXOAuth;
import com.xiaomi.gamecenter.sdk.account.AccountType;

/**
 * Third-party login: starts the provider's authorization on the UI thread; its OAuthEvent comes
 * back through onLoginComplete, which then asks MiLink for the account.
 */
public class OAuthWorker extends BaseLoginWorker {
    private final BaseOAuth mOAuth;

    public OAuthWorker(Activity activity, AppInfo appInfo, WorkerListener listener, AccountType accountType) {
        super(activity, appInfo, listener, accountType);
        // QQ and WB get their own providers; any other account type falls through to WXOAuth.
        switch (accountType) {
            case AccountType_QQ:
                mOAuth = QQOAuth.getInstance();
                break;
            case AccountType_WB:
                mOAuth = WeiboOAuth.getInstance();
                break;
            default:
                mOAuth = WXOAuth.getInstance();
                break;
        }
    }

    @Override
    protected void login() {
        // The provider login is posted to the UI thread because login may be called off it; if
        // already on the UI thread, runOnUiThread runs it at once.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOAuth.login(mActivity);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded whatever its requestCode.
        mOAuth.onActivityResult(requestCode, resultCode, data);
    }
}
