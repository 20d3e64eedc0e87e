/*
 * Defines the common contract for the login providers. Each subclass is initialized, starts a
 * login from an Activity and forwards activity results. It reports each outcome by filling
 * mOAuthEvent and posting it on the default EventBus.
 */
package com.xiaomi.gamecenter.basicsdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.event.OAuthEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseOAuth {
	public OAuthEvent mOAuthEvent;
	public abstract void init(Context context, AppInfo appInfo);
	public abstract void login(Activity activity);
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	
	protected abstract boolean initialized();
	
	public void postResult(OAuthEvent event) {
		EventBus.getDefault().post(event);
	}
	
	/**
	 * Subclasses call this at the start of login. When initialized() is false, it marks the event
	 * FAIL with code 10003, posts it and returns false so the caller stops. mOAuthEvent must
	 * already be non-null here.
	 */
	protected boolean checkInit() {
		if (!initialized()) {
			mOAuthEvent.setResult(OAuthEvent.OAuthResult.FAIL);
			mOAuthEvent.setCode(10003);
			postResult(mOAuthEvent);
			return false;
		}
		return true;
	}
}
