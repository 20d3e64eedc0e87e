/*
 * Static wrappers that each build one MiLink request object and return its sendSync result, cast
 * to that command's reply type. The calling thread waits for the reply. A null return covers every
 * case in which sendSync yields nothing: no request, no reply bytes, a failed HTTP exchange or a
 * parse error.
 */
package com.xiaomi.gamecenter.sdk.protocol;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.sdk.protocol.milink.MilinkGetCaptchaReq;
import com.xiaomi.gamecenter.sdk.protocol.milink.MilinkGetLoginAppAccountReq;
import com.xiaomi.gamecenter.sdk.protocol.milink.MilinkGetServiceTokenReq;
import com.xiaomi.gamecenter.sdk.protocol.milink.MilinkLoginByPhoneCaptchaReq;
import com.xiaomi.gamecenter.sdk.protocol.milink.MilinkLoginThirdAccountReq;

import org.xiaomi.gamecenter.milink.msg.AccountProto;
import org.xiaomi.gamecenter.milink.msg.LoginProto;
import org.xiaomi.gamecenter.milink.msg.PhoneProto;

/**
 * Blocking MiLink calls of the login flows; each returns the reply, or null when none came.
 * Not for the main thread.
 */
public class MessageFactory {

    public static PhoneProto.GetCaptchaRsp MilinkGetCaptcha(Context context, AppInfo appInfo, String phoneNum) {
        // A null from sendSync passes through the cast as null; a reply of a different message
        // type would throw ClassCastException here.
        return (PhoneProto.GetCaptchaRsp) new MilinkGetCaptchaReq(context, appInfo, phoneNum).sendSync();
    }

    public static PhoneProto.LoginByPhoneRsp MilinkLoginByPhoneCaptcha(Activity activity, AppInfo appInfo,
                                                                       String phoneNum, String captcha) {
        return (PhoneProto.LoginByPhoneRsp) new MilinkLoginByPhoneCaptchaReq(activity, appInfo, phoneNum, captcha).sendSync();
    }

    public static AccountProto.LoginRsp MilinkLoginForThirdAccount(Activity activity, AppInfo appInfo, int loginType,
                                                                   String code, String openId, String accessToken,
                                                                   boolean isSaveSt) {
        return (AccountProto.LoginRsp) new MilinkLoginThirdAccountReq(activity, appInfo, loginType, code, openId,
                accessToken, isSaveSt).sendSync();
    }

    public static LoginProto.GetLoginAppAccountRsp MilinkGetLoginAppAccount(Activity activity, AppInfo appInfo,
                                                                           long appId, String appKey) {
        // The cast relies on MilinkGetLoginAppAccountReq.parse, which returns a
        // GetLoginAppAccountRsp; the Activity serves only as the request's Context.
        return (LoginProto.GetLoginAppAccountRsp) new MilinkGetLoginAppAccountReq(activity, appId, appKey).sendSync();
    }

    public static LoginProto.GetServiceTokenRsp MilinkGetServiceToken(Activity activity, AppInfo appInfo,
                                                                     long appId, String appKey) {
        // Same shape as the account lookup above, but this command asks for a service token and
        // its parse returns a GetServiceTokenRsp.
        return (LoginProto.GetServiceTokenRsp) new MilinkGetServiceTokenReq(activity, appId, appKey).sendSync();
    }
}
