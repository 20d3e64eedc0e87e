/*
 * Wraps the Tencent QQ SDK as a singleton login provider. init creates the Tencent client and sets
 * the flag that checkInit reads. login resets the event, then either posts the still-valid session
 * directly or starts a QQ login whose outcome reaches mQQLoginListener. The host must pass
 * activity results to onActivityResult so that request code 11101 is handed to the SDK, which
 * calls that same listener. destory logs out and clears the client, so init must run again before
 * the next login.
 */
package com.xiaomi.gamecenter.basicsdk.account.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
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
	private Tencent mTencent;
	/**
	 * Turns each SDK callback into one posted event. An empty JSON object gives FAIL. A JSON
	 * object with all three fields gives SUCCESS with the token and open id. Any exception gives
	 * FAIL with the exception message: a missing field, a non-JSON result (ClassCastException) or
	 * a null result (the null skips the first branch and throws in the second).
	 */
	private IUiListener mQQLoginListener = new IUiListener() {
		@Override
		public void onComplete(Object arg0) {
			a.a.a.a.c.c_2.a(TAG, "onComplete " + arg0);
			try {
				JSONObject jo = (JSONObject) arg0;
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
		public void onError(UiError e) {
			// The posted message keeps only errorCode and errorMessage joined by a colon. errorDetail goes only to the
			// log.
			a.a.a.a.c.c_2.d(TAG, "onError " + e.errorCode + ":" + e.errorMessage + "\n" + e.errorDetail);
			mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
			mOAuthEvent.setMsg(e.errorCode + ":" + e.errorMessage);
			postResult(mOAuthEvent);
		}

		@Override
		public void onCancel() {
			// Cancellation posts CANCEL without setting a code or message on the fresh per-login
			// event.
			mOAuthEvent.setResult(OAuthEvent.OAuthResult.CANCEL);
			postResult(mOAuthEvent);
		}
	};
	private Context mContext;

	private QQOAuth() {
		// An event object is created here and again at the start of every login, so fields
		// set on earlier logins are not carried over.
		mOAuthEvent = new OAuthEvent(AccountType.AccountType_QQ);
	}

	/**
	 * Creates the single instance lazily. The second null check inside the lock stops two threads
	 * that both passed the first check from each building one.
	 */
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
		// The client is built from the QQ app id in AppInfo and the given context. mContext is
		// kept for the later logout.
		mTencent = Tencent.createInstance(appInfo.getQqAppId(), context);
		mInitialized = true;
	}

	@Override
	public void login(Activity activity) {
		mOAuthEvent = new OAuthEvent(AccountType.AccountType_QQ);
		if (!checkInit()) {
			return;
		}
		// When isSessionValid() returns true, no request is sent and the current session is posted as the
		// result.
		if (mTencent.isSessionValid()) {
			mOAuthEvent.setResult(OAuthEvent.OAuthResult.SUCCESS);
			mOAuthEvent.setOauthToken(mTencent.getAccessToken());
			mOAuthEvent.setOauthUid(mTencent.getOpenId());
			postResult(mOAuthEvent);
		} else if (mQQLoginListener != null) {
			mTencent.login(activity, QQ_REQ_SCOPE, mQQLoginListener);
		}
	}

	/**
	 * Does nothing if init never ran or this already ran. Otherwise it logs out, drops the client
	 * and clears the flag, so logins fail with 10003 until init runs again.
	 */
	public void destory() {
		if (mTencent != null) {
			mTencent.logout(mContext);
			mTencent = null;
			mInitialized = false;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 11101 is forwarded to the SDK, together with the login listener; other
		// codes are ignored.
		if (requestCode == 11101) {
			Tencent.onActivityResultData(requestCode, resultCode, data, mQQLoginListener);
		}
	}
}
