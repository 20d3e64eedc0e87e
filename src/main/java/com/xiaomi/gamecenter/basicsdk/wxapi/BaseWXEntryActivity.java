/*
 * Receives WeChat SDK callbacks and turns each response into an OAuthEvent posted on the default
 * EventBus. onCreate and onNewIntent hand the current intent to WXOAuth.handleIntent with this
 * activity as the event handler, which leads to onResp. onResp maps the error code to SUCCESS,
 * CANCEL or FAIL and calls onLoginResult, which posts the event and closes the activity without a
 * transition. If WXOAuth.getInstance() returns null, no intent is handled and this code does not
 * finish the activity.
 */
package com.xiaomi.gamecenter.basicsdk.wxapi;

import a.a.a.a.c.c_2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xiaomi.gamecenter.basicsdk.account.wx.WXOAuth;
import com.xiaomi.gamecenter.basicsdk.event.OAuthEvent;
import com.xiaomi.gamecenter.sdk.account.AccountType;

import org.greenrobot.eventbus.EventBus;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private final static String TAG = "MiSDK.BaseWXEntryActivity";
    private WXOAuth mWXOAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXOAuth = WXOAuth.getInstance();
        if (mWXOAuth != null) {
            mWXOAuth.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the one that
        // started the activity.
        setIntent(intent);
        if (mWXOAuth != null) {
            mWXOAuth.handleIntent(intent, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onReq(BaseReq req) {
    }

    @Override
    public final void onResp(BaseResp resp) {
        c_2.a(TAG, "onResp " + resp.errCode + ", " + resp.errStr);
        OAuthEvent oauthEvent = new OAuthEvent(AccountType.AccountType_WX);

        switch (resp.errCode) {
            case 0: {
                Bundle bundle = new Bundle();
                // 1: auth response
                if (resp.getType() == 1) {
                    // The response arrives as a BaseResp, so it is copied into a Bundle and
                    // rebuilt as SendAuth.Resp to read code and state; state travels in the event
                    // message.
                    resp.toBundle(bundle);
                    SendAuth.Resp authResp
                            = new SendAuth.Resp(bundle);
                    c_2.a(TAG, authResp.code + "," + authResp.state);
                    oauthEvent.setResult(OAuthEvent.OAuthResult.SUCCESS);
                    oauthEvent.setOauthCode(authResp.code);
                    oauthEvent.setMsg(authResp.state);
                    onLoginResult(oauthEvent);
                } else {
                    // A success code on a non-auth response is reported as a cancel, not a
                    // success.
                    oauthEvent.setResult(OAuthEvent.OAuthResult.CANCEL);
                    onLoginResult(oauthEvent);
                }
                break;
            }
            // User cancel sets no message, while the failure cases below write codes such as
            // "-4:ERR_AUTH_DENIED".
            case -2:
                oauthEvent.setResult(OAuthEvent.OAuthResult.CANCEL);
                onLoginResult(oauthEvent);
                break;
            case -4:
                oauthEvent.setMsg(resp.errCode + ":" + "ERR_AUTH_DENIED");
                oauthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                onLoginResult(oauthEvent);
                break;
            case -3:
                oauthEvent.setMsg(resp.errCode + ":" + "ERR_SENT_FAILED");
                oauthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                onLoginResult(oauthEvent);
                break;
            case -1:
                oauthEvent.setMsg(resp.errCode + ":" + "ERR_COMM");
                oauthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                onLoginResult(oauthEvent);
                break;
            case -6:
                oauthEvent.setMsg(resp.errCode + ":" + "ERR_BAN");
                oauthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                onLoginResult(oauthEvent);
                break;
            case -5:
                oauthEvent.setMsg(resp.errCode + ":" + "ERR_UNSUPPORT");
                oauthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                onLoginResult(oauthEvent);
                break;
            default:
                // Unlisted values are treated as failures, and their message joins errCode and
                // errStr with a colon.
                oauthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
                oauthEvent.setMsg(resp.errCode + ":" + resp.errStr);
                onLoginResult(oauthEvent);
                break;
        }
    }

    private void onLoginResult(OAuthEvent oauthEvent) {
        // Posting comes before finish, and overridePendingTransition(0, 0) removes the closing
        // animation.
        EventBus.getDefault().post(oauthEvent);
        finish();
        overridePendingTransition(0, 0);
    }
}
