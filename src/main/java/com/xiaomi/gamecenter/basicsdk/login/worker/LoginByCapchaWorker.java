/*
 * Logs in with a phone number and a captcha in one synchronous request, then stores the returned
 * service token as the pay token. setPhoneNum and setCaptcha must be called before run, because
 * login() reads both fields on the worker thread.
 */
package com.xiaomi.gamecenter.basicsdk.login.worker;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.token.PayServiceTokenUtil;
import com.xiaomi.gamecenter.sdk.account.AccountType;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;

import org.xiaomi.gamecenter.milink.msg.PhoneProto;

public class LoginByCapchaWorker extends BaseLoginWorker {
    private String mPhoneNum;
    private String mCaptcha;

    public LoginByCapchaWorker(Activity activity, AppInfo appInfo, WorkerListener listener, AccountType accountType) {
        super(activity,appInfo,listener,accountType);
    }

    @Override
    protected void login() {
        // Empty input fails before any request: a missing phone number gives 10004 and a missing
        // captcha gives 10005.
        if(TextUtils.isEmpty(mPhoneNum)){
            callbackFail(10004);
            return;
        }

        if(TextUtils.isEmpty(mCaptcha)){
            callbackFail(10005);
            return;
        }

        // Adds the country prefix when it is missing: "12345" becomes "+8612345", while "+8612345"
        // is left unchanged.
        String phoneNum = mPhoneNum.startsWith("+86") ? mPhoneNum : "+86"+mPhoneNum;

        PhoneProto.LoginByPhoneRsp rsp = MessageFactory.MilinkLoginByPhoneCaptcha(mActivity,mAppInfo,phoneNum,mCaptcha);
        if (rsp == null) {
            callbackFail(20002);
            return;
        }

        // Success is retCode 0. A null response was already reported as 20002.
        if (rsp.getRetCode() != 0) {
            callbackFail(11002, rsp.getRetCode()+"");
        } else {
            String serviceToken = rsp.getServiceToken();
            long uid = rsp.getUuid();
            String nickName = rsp.getNickname();
            String passToken = rsp.getPassToken();

            // Replaces the uid's stored pay token with the new service token. No head image URL is
            // returned, so null is passed.
            PayServiceTokenUtil.clearToken(mActivity, String.valueOf(uid));
            PayServiceTokenUtil.savePayToken(mActivity, serviceToken, String.valueOf(uid));
            callbackSuccess(uid, serviceToken, nickName, null, passToken);
        }
    }

    public void setPhoneNum(String phoneNum){
        this.mPhoneNum = phoneNum;
    }

    public void setCaptcha(String captcha){
        this.mCaptcha = captcha;
    }


    /**
     * Does nothing, because this login uses no Activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
