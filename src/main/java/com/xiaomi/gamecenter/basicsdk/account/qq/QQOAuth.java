package com.xiaomi.gamecenter.basicsdk.account.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.b_2;
import com.tencent.tauth.c_2;
import com.tencent.tauth.d_2;
import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.account.BaseOAuth;
import com.xiaomi.gamecenter.basicsdk.event.OAuthEvent;
import com.xiaomi.gamecenter.sdk.account.AccountType;

import org.json.JSONObject;

public class QQOAuth extends BaseOAuth {
	public static final String OPEN_ID = "openid";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String EXPIRE_IN = "expires_in";

	private static final String QQ_REQ_SCOPE = "all";

	private static final String TAG = "MiSDK.QQOAuth";
	private static QQOAuth sInstance;

	private boolean mInitialized = false;
	private c_2 mTencent;
	private b_2 mQQLoginListener = new b_2() {
		@Override
		public void onComplete(Object arg0) {
			a.a.a.a.c.c_2.a(TAG, "onComplete " + arg0);
			try {
				JSONObject jo = (JSONObject) arg0;
				// An empty object fails with no message. A missing field makes getString throw, so
				// the catch posts FAIL with that exception's message.
				if (jo != null && jo.length() == 0) {
					mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
					postResult(mOAuthEvent);	
				} else {
					String token = jo.getString(ACCESS_TOKEN);
					// read only to fail when the field is missing
					jo.getString(EXPIRE_IN);
					String qq_id = jo.getString(OPEN_ID);
					mOAuthEvent.setResult(OAuthEvent.OAuthResult.SUCCESS);
					mOAuthEvent.setOauthToken(token);
					mOAuthEvent.setOauthUid(qq_id);
					postResult(mOAuthEvent);	
				}
			} catch (Exception e) {
				e.printStackTrace();
				mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
				mOAuthEvent.setMsg(e.getMessage());
				postResult(mOAuthEvent);
			}
		}

		@Override
		public void onError(d_2 e) {
			// The posted message keeps only e.a and e.b joined by a colon. e.c goes only to the
			// log.
			a.a.a.a.c.c_2.d(TAG, "onError " + e.a + ":" + e.b + "\n" + e.c);
			mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
			mOAuthEvent.setMsg(e.a + ":" + e.b);
			postResult(mOAuthEvent);
		}

		@Override
		public void onCancel() {
			mOAuthEvent.setResult(OAuthEvent.OAuthResult.CANCEL);
			postResult(mOAuthEvent);
		}
	};
	private Context mContext;

	private QQOAuth() {
		// There is one event object per provider, reused and posted again on every login. Fields
		// set on earlier logins are not cleared.
		mOAuthEvent = new OAuthEvent(AccountType.AccountType_QQ);
	}

	public static QQOAuth getInstance() {
		if (sInstance == null) {
			synchronized (QQOAuth.class) {
				if (sInstance == null) {
					sInstance = new QQOAuth();
				}
			}
		}
		return sInstance;
	}

	@Override
	protected boolean initialized() {
		return mInitialized;
	}

	@Override
	public void init(Context context, AppInfo appInfo) {
		mContext = context;
		mTencent = c_2.a(appInfo.getQqAppId(), context);
		mInitialized = true;
	}

	@Override
	public void login(Activity activity) {
		if (!checkInit()) {
			return;
		}
		// When c() returns true, no request is sent and no event is posted, so the caller gets no
		// result.
		if (!mTencent.c() && mQQLoginListener != null) {
			mTencent.a(activity, QQ_REQ_SCOPE, mQQLoginListener);
		}
	}

	public void destory() {
		// Repeat calls do nothing once mTencent is null.
		if (mTencent != null) {
			mTencent.a(mContext);
			mTencent = null;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 11101 is passed on. Every other result is ignored here.
		if (requestCode == 11101) {
			c_2.a(requestCode, resultCode, data, mQQLoginListener);
		}
	}
}
