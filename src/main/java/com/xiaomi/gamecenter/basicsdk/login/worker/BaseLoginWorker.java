/*
 * Runs one login attempt on a background HandlerThread shared by all workers and reports the
 * result to a WorkerListener. The caller calls init to subscribe to EventBus, then run, which
 * posts MSG_LOGIN so the subclass's login() runs on that thread; startCheckTimeout optionally
 * starts a repeating timeout check. When an OAuth flow ends, an OAuthEvent arrives on the main
 * thread, and a success is posted back as MSG_REQ_TOKEN so reqTokenForThreadAccount can exchange
 * the OAuth data for a service token off the main thread. Both callbacks clear mIsWorking, which
 * also ends the timeout chain; release unsubscribes.
 */
package com.xiaomi.gamecenter.basicsdk.login.worker;

import a.a.a.a.c.c_2;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.event.OAuthEvent;
import com.xiaomi.gamecenter.basicsdk.model.MiAccountInfo;
import com.xiaomi.gamecenter.basicsdk.token.PayServiceTokenUtil;
import com.xiaomi.gamecenter.sdk.account.AccountType;
import com.xiaomi.gamecenter.sdk.account.MilinkAccount;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.protocol.ServiceTokenWithAppId;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xiaomi.gamecenter.milink.msg.AccountProto;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

/**
 * 登陆任务
 */
public abstract class BaseLoginWorker implements Runnable {
    private final static String TAG = "MiSDK.BaseLoginWorker";
    /**
     * Static, so every worker's messages run one after another on this one thread. The static
     * block starts it before any constructor asks for its Looper.
     */
    private static HandlerThread handlerThread = new HandlerThread("LoginWorker");
    /**
     * With the 3 s interval below, an attempt started at 0 is checked at about 3, 6, 9 and 12 s,
     * and it fails at the 12 s check because 12000 > 10000.
     */
    private static final long TIMEOUT_THRESHOLD_MS = 10 * 1000;
    private static final long TIMEOUT_CHECK_INTERVAL = 3000;
    /**
     * Zero means no timeout check has been started, and the MSG_TIMEOUT handler then ignores the
     * message.
     */
    private long startTime = 0;
    protected Activity mActivity;
    protected WorkerListener mListener;
    protected AppInfo mAppInfo;
    protected AccountType mAccoutType;
    /**
     * Volatile because the main thread (release, FAIL/CANCEL events) and the worker thread (login,
     * token request, timeout) both write it.
     */
    private volatile boolean mIsWorking = false;


    private WorkHandler mWorkHandler;

    static {
        handlerThread.start();
    }

    public BaseLoginWorker(Activity activity, AppInfo appInfo, WorkerListener listener, AccountType accountType) {
        // Bound to the shared looper, so login(), token requests and timeout checks never run on
        // the caller's thread.
        this.mWorkHandler = new WorkHandler(handlerThread.getLooper());
        this.mActivity = activity;
        this.mAppInfo = appInfo;
        this.mListener = listener;
        this.mAccoutType = accountType;
    }

    /**
     * Must run before the OAuth flow finishes, or onLoginComplete never receives the event.
     */
    public void init() {
        registerEventBus();
    }

    /**
     * Clearing the flag makes the next pending timeout check return without reporting a failure.
     */
    public void release() {
        unregisterEventBus();
        mIsWorking = false;
    }


    public boolean isWorking(){
        return mIsWorking;
    }

    /**
     * Removing any queued check first keeps a single check chain, measured from the latest call.
     */
    public void startCheckTimeout(){
        startTime = System.currentTimeMillis();
        mWorkHandler.removeMessages(WorkHandler.MSG_TIMEOUT);
        mWorkHandler.sendEmptyMessageDelayed(WorkHandler.MSG_TIMEOUT, TIMEOUT_CHECK_INTERVAL);
    }

    @Override
    public void run() {
        // Removing a queued MSG_LOGIN means two quick run() calls still invoke login() only once.
        mWorkHandler.removeMessages(WorkHandler.MSG_LOGIN);
        mWorkHandler.sendEmptyMessage(WorkHandler.MSG_LOGIN);
        mIsWorking = true;
    }


    /**
     * Delivered on the main thread. A success is handed to the worker thread with the event as
     * msg.obj, because the token request is a synchronous network call. FAIL and CANCEL report
     * directly from here, so the listener can be called on either thread. Other results leave
     * mIsWorking unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginComplete(OAuthEvent oAuthEvent) {
        c_2.a(TAG, "onLoginComplete " + oAuthEvent);
        switch (oAuthEvent.getResult()) {
            case SUCCESS:
                Message message = mWorkHandler.obtainMessage(WorkHandler.MSG_REQ_TOKEN, oAuthEvent);
                mWorkHandler.sendMessage(message);
                break;
            case FAIL:
                callbackFail(oAuthEvent.getCode(),oAuthEvent.getMsg());
                break;
            case CANCEL:
                callbackFail(11001);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the worker thread. mIsWorking stays true until a callback runs or release is called.
     */
    protected abstract void login();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);


    private class WorkHandler extends Handler {
        public final static int MSG_LOGIN = 1000;
        public final static int MSG_REQ_TOKEN = 1001;
        public final static int MSG_TIMEOUT = 1002;

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOGIN:
                    login();
                    break;
                case MSG_REQ_TOKEN:
                    OAuthEvent oAuthEvent = (OAuthEvent) msg.obj;
                    reqTokenForThreadAccount(oAuthEvent.getOauthCode(), oAuthEvent.getOauthToken(), oAuthEvent.getOauthUid());
                    break;
                case MSG_TIMEOUT:
                    long now = System.currentTimeMillis();
                    // Ends the chain without rescheduling when no check was started or the attempt
                    // has already finished.
                    if(startTime <= 0 || !mIsWorking){
                        return;
                    }
                    if(now - startTime > TIMEOUT_THRESHOLD_MS){
                        callbackFail(11000);
                    } else {
                        mWorkHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_CHECK_INTERVAL);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //第三方登陆后获取账号ServiceToken
    private void reqTokenForThreadAccount(String authcode, String access_token, String openId) {
        try {
            if (mAppInfo == null) {
                callbackFail(10001);
                return;
            }
            if (mAccoutType == null) {
                callbackFail(10002);
                return;
            }

            // Maps the account type to the server's login type: AccountType_WX 1, AccountType_QQ
            // 2, AccountType_WB 3, and 0 for any other type.
            int loginType = 0;

            switch (mAccoutType) {
                case AccountType_QQ:
                    loginType = 2;
                    break;
                case AccountType_WB:
                    loginType = 3;
                    break;
                case AccountType_WX:
                    loginType = 1;
                    break;
                default:
                    break;
            }

            String appId = String.valueOf(mAppInfo.getMiAppId());
            // Returns the response directly, which is why this runs on the worker thread. A null
            // response is reported as 20002.
            AccountProto.LoginRsp rsp = MessageFactory.MilinkLoginForThirdAccount(mActivity, mAppInfo, loginType, authcode, openId, access_token, true);
            if (rsp == null) {
                callbackFail(20002);
                return;
            }

            // A non-zero retCode is sent as the failure message, and the stored account for this
            // type and appId is then reset.
            if (rsp.getRetCode() != 0) {
                callbackFail(11002, rsp.getRetCode() + "");
                MilinkAccount.resetMilinkAccount(mActivity, appId, mAccoutType);
            } else {
                // parse stores the response, so getInstance with the same type and appId returns
                // the filled account.
                MilinkAccount.parse(mActivity, rsp, null, mAccoutType, appId);
                //when rsp code is ok, we can get MiAccount instance.
                MilinkAccount milinkAccount = MilinkAccount.getInstance(mActivity, mAccoutType, appId);
                String nickName = milinkAccount.getNickname();
                String headImgUrl = milinkAccount.getHeadimgurl();
                long uid = milinkAccount.getUuid();
                String serviceToken = milinkAccount.getServiceToken();
                String passToken = rsp.getPassToken();

                // The old pay token for this uid is cleared before the new service token is saved
                // under the uid's string form.
                PayServiceTokenUtil.clearToken(mActivity, String.valueOf(uid));
                PayServiceTokenUtil.savePayToken(mActivity, serviceToken, String.valueOf(uid));

                callbackSuccess(uid, serviceToken, nickName, headImgUrl, passToken);
            }
            c_2.a(TAG, "rsp retCode " + rsp.getRetCode());
        } catch (Exception e) {
            c_2.d(TAG, "", e);
            callbackFail(11002, e.getMessage());
        }
    }

    @Deprecated
    protected void getHYAccountAndToken(String sessionId, String nickName, String headImgUrl, long appId, String appKey, String passToken) {
        // Here success is retCode 200, not 0 as in reqTokenForThreadAccount. On success,
        // getServiceToken makes a second request.
        LoginProto.GetLoginAppAccountRsp rsp = MessageFactory.MilinkGetLoginAppAccount(mActivity, mAppInfo, appId, appKey);

        if (rsp == null) {
            callbackFail(20002);
            return;
        }

        // 4004 maps to 11004 and 7002 maps to 11005. Any other non-200 code gives 11002 with the
        // code as text.
        if (rsp.getRetCode() == 4004) {
            callbackFail(11004);
        } else if (rsp.getRetCode() == 7002) {
            callbackFail(11005);
        } else if (rsp.getRetCode() != 200) {
            callbackFail(11002, rsp.getRetCode() + "");
        } else {
            getServiceToken(sessionId, nickName, headImgUrl, appId, appKey, rsp.getAppAccountId(), rsp.getSession(), passToken);
        }
    }

    @Deprecated
    private void getServiceToken(String sessionId, String nickName, String headImgUrl, long appId, String appKey, long code, String session, String passToken) {
        LoginProto.GetServiceTokenRsp rsp = MessageFactory.MilinkGetServiceToken(mActivity, mAppInfo, appId, appKey);

        if (rsp == null) {
            callbackFail(20002);
            return;
        }

        // On success, callbackSuccess gets the app account id as uid and the session from the
        // earlier response. The parsed token's session id is the value saved as the pay token.
        if (rsp.getRetCode() == 200) {
            ServiceTokenWithAppId serviceTokenWithAppId = ServiceTokenWithAppId.parse(mActivity, rsp.getServiceToken(), sessionId, mAccoutType);

            // A token that cannot be parsed is reset and reported as 11006.
            if (serviceTokenWithAppId == null) {
                ServiceTokenWithAppId.resetToken(mActivity, sessionId, mAccoutType);
                callbackFail(11006);
                return;
            }
            PayServiceTokenUtil.clearToken(mActivity, String.valueOf(code));
            PayServiceTokenUtil.savePayToken(mActivity, serviceTokenWithAppId.getSessionId(), String.valueOf(code));
            callbackSuccess(code, session, nickName, headImgUrl, passToken);

        } else {
            ServiceTokenWithAppId.resetToken(mActivity, sessionId, mAccoutType);
            callbackFail(11002, rsp.getRetCode() + "");
        }
    }

    /**
     * Reports with a null message.
     */
    protected void callbackFail(int errorCode) {
        callbackFail(errorCode, null);
    }

    /**
     * The listener is optional. The flag is still cleared, which also stops the timeout chain.
     */
    protected void callbackFail(int errorCode, String msg) {
        if (mListener != null) {
            mListener.onFail(errorCode, msg);
        }
        mIsWorking = false;
    }

    /**
     * Builds the MiAccountInfo only when there is a listener. sessionId becomes the account's
     * session.
     */
    protected void callbackSuccess(long uid, String sessionId, String nickName, String headImgUrl, String passToken) {
        if (mListener != null) {
            MiAccountInfo miAccountInfo = new MiAccountInfo();
            miAccountInfo.setUid(uid);
            miAccountInfo.setSession(sessionId);
            miAccountInfo.setNickname(nickName);
            miAccountInfo.setHeadimgurl(headImgUrl);
            miAccountInfo.setPassToken(passToken);
            mListener.onSuccess(miAccountInfo);
        }
        mIsWorking = false;
    }

    public void registerEventBus() {
        // The guard lets init be called more than once, since EventBus throws on a second register
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Called on the worker thread, or on the main thread for FAIL and CANCEL events.
     */
    public interface WorkerListener {
        void onFail(int errorCode, String msg);

        void onSuccess(MiAccountInfo miAccountInfo);
    }
}
