/*
 * Wraps the WeChat open SDK as a singleton login provider. init creates the IWXAPI client for the
 * app id, registers that id and sets the flag that checkInit reads. login checks that WeChat is
 * installed and sends a SendAuth request with a fixed scope and state. The code here posts only
 * failures itself. handleIntent just passes an intent and a caller-supplied IWXAPIEventHandler to
 * the client, and onActivityResult does nothing.
 */
package com.xiaomi.gamecenter.basicsdk.account.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.account.BaseOAuth;
import com.xiaomi.gamecenter.basicsdk.event.OAuthEvent;
import com.xiaomi.gamecenter.sdk.account.AccountType;

public class WXOAuth extends BaseOAuth {
	private static final String TAG = "MiSDK.WXOAuth";
	/**
	 * Sent as the state field on every login request.
	 */
	public static final String WEIXIN_REQ_LOGIN_STATE = "xiaomi_sdk_wx_login";
	public static final String WEIXIN_REQ_SCOPE = "snsapi_userinfo";

	private static WXOAuth sInstance;

	private boolean mInitialized = false;
	private IWXAPI api;

	private WXOAuth() {
		mOAuthEvent = new OAuthEvent(AccountType.AccountType_WX);
	}

	public static WXOAuth getInstance() {
		if (sInstance == null) {
			synchronized (WXOAuth.class) {
				if (sInstance == null) {
					sInstance = new WXOAuth();
				}
			}
		}
		return sInstance;
	}

	// 处理微信发出的向第三方应用请求app message
	public void handleIntent(Intent data, IWXAPIEventHandler eventHandler) {
		api.handleIntent(data, eventHandler);
	};

	/**
	 * Skips detach when init never created the client.
	 */
	public void destory() {
		if (api != null) {
			api.detach();
		}
	}

	@Override
	public void init(Context context, AppInfo appInfo) {
		a.a.a.a.c.c_2.a(TAG, "init WXOAuth " + appInfo.getWxAppId());
		// The same WeChat app id from AppInfo is used to create the client and to register it.
		api = WXAPIFactory.createWXAPI(context, appInfo.getWxAppId(), true);
		api.registerApp(appInfo.getWxAppId());
		mInitialized = true;
	}

	@Override
	protected boolean initialized() {
		return mInitialized;
	}

	@Override
	public void login(Activity activity) {
		if (!checkInit()) {
			return;
		}
		// When isWXAppInstalled() is false, the login fails with code 11101 and no request is sent.
		if (!api.isWXAppInstalled()) {
			a.a.a.a.c.c_2.d(TAG, "Wexin is not installed.");
			mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
			mOAuthEvent.setCode(11101);
			postResult(mOAuthEvent);
			return;
		}

		// Scope and state come from the fixed constants above, so every request is identical.
		SendAuth.Req req = new SendAuth.Req();
		req.scope = WEIXIN_REQ_SCOPE;
		req.state = WEIXIN_REQ_LOGIN_STATE;
		api.sendReq(req);
	}

	/**
	 * Activity results are ignored for this provider.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
