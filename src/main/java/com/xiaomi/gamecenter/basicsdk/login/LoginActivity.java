/*
 * Hosts one login attempt. It reads the call id, app info and account type from the launching
 * intent and takes the matching result callback from CallbackHolder. It then builds an OAuth or
 * captcha worker whose listener forwards to callbackSuccess or callbackFail. The worker is
 * initialised on this thread and then run on the shared thread pool, while lifecycle hooks forward
 * activity results, restart the timeout check on resume and release the worker. Both reporting
 * methods post a finish message to a main-looper handler, so the activity closes after reporting.
 */
package com.xiaomi.gamecenter.basicsdk.login;

import a.a.a.a.d.i;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.CallbackHolder;
import com.xiaomi.gamecenter.basicsdk.ErrorCode;
import com.xiaomi.gamecenter.basicsdk.callback.MiCallback;
import com.xiaomi.gamecenter.basicsdk.login.worker.BaseLoginWorker;
import com.xiaomi.gamecenter.basicsdk.login.worker.LoginByCapchaWorker;
import com.xiaomi.gamecenter.basicsdk.login.worker.OAuthWorker;
import com.xiaomi.gamecenter.basicsdk.model.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.account.AccountType;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * Runs the login worker for the requested account type and reports the result
 * to the pending callback, then finishes itself.
 */
public class LoginActivity extends Activity{

	private static final String TAG = "MiSDK.LoginActivity";

	/**
	 * Stays null on early failure or for an unsupported type, which is why each lifecycle hook
	 * checks it.
	 */
	private BaseLoginWorker mWorker; //登录流程工作类
	/**
	 * Taken out of CallbackHolder once and may be null, in which case results are dropped but the
	 * activity still finishes.
	 */
	private MiCallback<MiAccountInfo> mCallback; //登录结果回调
	/**
	 * Bound to the main looper so finish() runs on the UI thread even when a result is reported
	 * from the pooled worker thread.
	 */
	private MainHandler mMainHandler = new MainHandler(Looper.getMainLooper());
	private AppInfo mAppInfo;
	private AccountType mAccoutType; //登录方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.readLayout(this, "mgsdk_layout_oauthing"));
		
		try{
			// -1 is used when the extra is absent; the callback is popped before any check so that
			// even the network failure below can be reported.
			long callId = getIntent().getLongExtra(
					"call_id", -1);
			mCallback = (MiCallback<MiAccountInfo>) CallbackHolder
					.pop(callId);
			
			// network availability check
			if (!i.m(this)) {
				callbackFail(20001);
				return;
			}
			
			mAppInfo = (AppInfo) getIntent().getSerializableExtra(
					"app_info");
			// If fromInt yields null for this value, the switch throws and the catch below reports
			// 11003.
			mAccoutType = AccountType.fromInt(getIntent().getIntExtra("account_type", -1));
			
			switch (mAccoutType) {
			case AccountType_QQ:
			case AccountType_WB:
			case AccountType_WX:
				mWorker = new OAuthWorker(this, mAppInfo, new BaseLoginWorker.WorkerListener() {
					
					@Override
					public void onSuccess(MiAccountInfo accountInfo) {
						callbackSuccess(accountInfo.getUid(), accountInfo.getSession(), 
								accountInfo.getNickname(), accountInfo.getHeadimgurl(), accountInfo.getPassToken());
					}
					
					@Override
					public void onFail(int errorCode, String message) {
						callbackFail(errorCode, message);
					}
				},mAccoutType);
				break;
			case AccountType_CAPTCHA:
				mWorker = new LoginByCapchaWorker(this, mAppInfo, new BaseLoginWorker.WorkerListener() {
					
					@Override
					public void onSuccess(MiAccountInfo accountInfo) {
						callbackSuccess(accountInfo.getUid(), accountInfo.getSession(), 
								accountInfo.getNickname(), accountInfo.getHeadimgurl(), accountInfo.getPassToken());
					}
					
					@Override
					public void onFail(int errorCode, String message) {
						callbackFail(errorCode, message);
					}
				},mAccoutType);
				// The cast holds because mWorker was just built as a LoginByCapchaWorker; phone
				// and captcha come straight from the intent and may be null.
				LoginByCapchaWorker loginByCapchaWorker = (LoginByCapchaWorker) mWorker;
				String phoneNumber = getIntent().getStringExtra("phone");
				loginByCapchaWorker.setPhoneNum(phoneNumber);
				String capcha = getIntent().getStringExtra("captcha");
				loginByCapchaWorker.setCaptcha(capcha);
				break;
			// Any other account type leaves mWorker null, which is reported below with the type
			// name appended to the message.
			default:
				break;
			}
			
			if (mWorker == null) {
				callbackFail(10002, mAccoutType.name());
				return;
			}
			// init() runs here on the main thread before the worker is handed to the pool.
			mWorker.init();//初始化流程
			//核心工作线程，主流程
			HyUtils.getThreadPool().submit(mWorker);
		} catch (Exception e) {
			e.printStackTrace();
			callbackFail(11003);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		// The timeout check is only restarted while the worker is still mid-flow, e.g. when the
		// user comes back to this screen.
		if (mWorker != null && mWorker.isWorking()) {
			mWorker.startCheckTimeout();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mWorker != null) {
			// Results of activities started by the worker are routed back to it; without a worker
			// they are ignored.
			mWorker.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports failure 11001, which also schedules finish, then releases the worker; false
		// is returned for every key.
		if(KeyEvent.KEYCODE_BACK == keyCode){
			callbackFail(11001);
			if (mWorker != null) {
				mWorker.release();
			}
			return false;
		}
		return false;
	}
	
    private class MainHandler extends Handler {

        private static final int MSG_FINISH_ACTIVITY = 1000;

        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
    		// Only MSG_FINISH_ACTIVITY is acted on; callbackFail and callbackSuccess both post it.
    		if (msg.what == MSG_FINISH_ACTIVITY) {
    			finish();
    		}
        }
    }
	
	  
    private void callbackFail(int errorCode) {
    	callbackFail(errorCode, null);
    }
    
    /**
     * Starts from ErrorCode.getErrInfo and appends a non-empty detail in brackets, e.g. code 10002
     * with detail "X" gives the code's info followed by "[X]".
     */
    final void callbackFail(int errorCode, String message) {
		if (mCallback != null) {
			String info = ErrorCode.getErrInfo(errorCode);
			if (!TextUtils.isEmpty(message)) {
				info = info + "[" + message + "]";
			}
			mCallback.onFail(errorCode, info);
		}
		mMainHandler.sendEmptyMessage(MainHandler.MSG_FINISH_ACTIVITY);
	}
	
	/**
	 * Copies the fields into a fresh MiAccountInfo instead of passing the worker's object through.
	 */
	final void callbackSuccess(long uid, String session, String nickname, String image, String passToken) {
		if (mCallback != null) {
			MiAccountInfo accountInfo = new MiAccountInfo();
			accountInfo.setUid(uid);
			accountInfo.setSession(session);
			accountInfo.setNickname(nickname);
			accountInfo.setHeadimgurl(image);
			accountInfo.setPassToken(passToken);
			mCallback.onSuccess(accountInfo);
		}
		mMainHandler.sendEmptyMessage(MainHandler.MSG_FINISH_ACTIVITY);
	}
	
	@Override
	protected void onDestroy() {
		// Releases the worker on teardown; this can follow a release already done by the back key.
		if (mWorker != null) {
			mWorker.release();
		}
		super.onDestroy();
	}
}
