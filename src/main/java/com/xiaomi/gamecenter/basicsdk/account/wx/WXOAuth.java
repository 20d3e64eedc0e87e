package com.xiaomi.gamecenter.basicsdk.account.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.a.a.h.c_2;
import com.tencent.a.a.h.d_2;
import com.tencent.a.a.h.f;
import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.account.BaseOAuth;
import com.xiaomi.gamecenter.basicsdk.event.OAuthEvent;
import com.xiaomi.gamecenter.sdk.account.AccountType;

public class WXOAuth extends BaseOAuth {
	private static final String TAG = "MiSDK.WXOAuth";
	public static final String WEIXIN_REQ_LOGIN_STATE = "xiaomi_sdk_wx_login";
	public static final String WEIXIN_REQ_SCOPE = "snsapi_userinfo";

	private static WXOAuth sInstance;

	private boolean mInitialized = false;
	private c_2 api;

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
	public void handleIntent(Intent data, d_2 eventHandler) {
		// api is assigned only in init, so init must have run before this is called.
		api.a(data, eventHandler);
	};

	public void destory() {
		if (api != null) {
			api.a();
		}
	}

	@Override
	public void init(Context context, AppInfo appInfo) {
		a.a.a.a.c.c_2.a(TAG, "init WXOAuth " + appInfo.getWxAppId());
		api = f.a(context, appInfo.getWxAppId(), true);
		api.a(appInfo.getWxAppId());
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
		// When b() is false, the login fails with code 11101 and no request is sent.
		if (!api.b()) {
			a.a.a.a.c.c_2.d(TAG, "Wexin is not installed.");
			mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
			mOAuthEvent.setCode(11101);
			postResult(mOAuthEvent);
			return;
		}

		com.tencent.a.a.f.c_2.a_2 req = new com.tencent.a.a.f.c_2.a_2();
		req.c = WEIXIN_REQ_SCOPE;
		req.d = WEIXIN_REQ_LOGIN_STATE;
		// This class posts no SUCCESS event after sending the request.
		api.a(req);
	}

	/**
	 * This does nothing, because this class reads no login result from activity results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
