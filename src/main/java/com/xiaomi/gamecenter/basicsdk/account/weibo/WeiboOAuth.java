/*
 * Wraps the Weibo SDK as a singleton login provider. init builds AuthInfo from the app key,
 * redirect URL and SCOPE, then installs it and sets the flag that checkInit reads. login creates
 * an SsoHandler for the given activity and starts authorization with a listener that posts
 * SUCCESS, CANCEL or FAIL. Activity results must be routed to onActivityResult so the handler from
 * the latest login can complete and fire that listener.
 */
package com.xiaomi.gamecenter.basicsdk.account.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.account.BaseOAuth;
import com.xiaomi.gamecenter.basicsdk.event.OAuthEvent;
import com.xiaomi.gamecenter.sdk.account.AccountType;

public class WeiboOAuth extends BaseOAuth {
	private static final String TAG = "MiSDK.WeiboOAuth";
	/**
	 * Comma-separated permission list handed to AuthInfo in init and requested on every
	 * authorization.
	 */
	public static final String SCOPE = 
            "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";

	private static WeiboOAuth sInstance;

	private boolean mInitialized = false;
	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;
	Context mContext;
	
	private WeiboOAuth() {
		mOAuthEvent = new OAuthEvent(AccountType.AccountType_WB);
	}

	public static WeiboOAuth getInstance() {
		if (sInstance == null) {
			synchronized (WeiboOAuth.class) {
				if (sInstance == null) {
					sInstance = new WeiboOAuth();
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
		mAuthInfo = new AuthInfo(context, appInfo.getWeiboAppKey(), appInfo.getRedirectUrl(), SCOPE);
		WbSdk.install(context, mAuthInfo);
		mInitialized = true;
	}

	@Override
	public void login(Activity activity) {
		if (!checkInit()) {
			return;
		}
		// A new handler is created for each login and replaces the previous one, so only the
		// latest login receives activity results.
		mSsoHandler = new SsoHandler(activity);
		mSsoHandler.authorize(new WbAuthListener() {
			@Override
			public void onSuccess(Oauth2AccessToken token) {
				// The token is saved through AccessTokenKeeper using the context from init. Then
				// its token, uid and refresh token are copied into the event; the refresh token is
				// set only on this path.
				AccessTokenKeeper.writeAccessToken(mContext, token);
				mOAuthEvent.setResult(OAuthEvent.OAuthResult.SUCCESS);
				mOAuthEvent.setOauthToken(token.getToken());
				mOAuthEvent.setOauthUid(token.getUid());
				mOAuthEvent.setRefreshToken(token.getRefreshToken());
				postResult(mOAuthEvent);
			}

			@Override
			public void cancel() {
				mOAuthEvent.setResult(OAuthEvent.OAuthResult.CANCEL);
				postResult(mOAuthEvent);
			}

			@Override
			public void onFailure(WbConnectErrorMessage error) {
				mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
				// Failures carry code 11007. The message is the SDK error code and error message
				// joined by a colon, for example "code:text".
				mOAuthEvent.setCode(11007);
				mOAuthEvent.setMsg(error.getErrorCode() + ":" + error.getErrorMessage());
				postResult(mOAuthEvent);				
			}});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Before the first login the handler is null and results are dropped. After that, every
		 // result goes to the handler from the most recent login.
		 if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}
}
