/*
 * Logs in with a phone number and captcha by building a LoginByPhoneReq with type 1, IsSaveSt set
 * to true and the app's Milink id. In HTTP mode the request goes to /misdk/v2/loginbyphone using
 * the inherited plain query-string body. The reply is read as unencrypted JSON into
 * MilinkLoginByPhoneResult, which sets responseCode and gives the returned proto. In Milink mode,
 * parse reads a LoginByPhoneRsp protobuf into mResponse and responseCode.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink;

import a.a.a.a.c.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.SDKConfig;
import com.xiaomi.gamecenter.sdk.protocol.milink.entry.MilinkBaseResult;
import com.xiaomi.gamecenter.sdk.protocol.milink.entry.MilinkLoginByPhoneResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.PhoneProto;

public class MilinkLoginByPhoneCaptchaReq extends MilinkBaseLoginCaptchaRequest {
    public MilinkLoginByPhoneCaptchaReq(
            Context context, AppInfo appInfo, String phoneNum, String captcha) {
        super(context, "misdk.account.loginbyphone");
        PhoneProto.LoginByPhoneReq.Builder builder = PhoneProto.LoginByPhoneReq.newBuilder();
        // Only the phone number is URL-encoded, and only for HTTP, for example "+86138" becomes
        // "%2B86138"; the captcha is passed unchanged. If encoding fails, the raw number is kept.
        if(needHttpRequest()&&!TextUtils.isEmpty(phoneNum)){
            try {
                phoneNum = URLEncoder.encode(phoneNum,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // A null phone number or captcha makes these generated protobuf setters throw
        // NullPointerException.
        builder.setPhoneNum(phoneNum);
        builder.setCaptcha(captcha);
        builder.setType(1);
        builder.setIsSaveSt(true);
        builder.setAppid(appInfo.getMilinkAppId());

        mRequest = builder.build();
    }
    @Override
    public String getApiUrl() {
        return "/misdk/v2/loginbyphone";
    }

    @Override
    public boolean needHttpRequest() {
        return !SDKConfig.isMilink();
    }

    @Override
    public GeneratedMessage parseHttpRes(byte[] data) {
        GeneratedMessage result = null;
        try {
            // The reply body is plain UTF-8 JSON and is not decrypted.
            String responseString = new String(data, "UTF-8");
            LogUtil.d("Milink http responseData:" + responseString);

            JSONObject responseData = null;
            try {
                responseData = new JSONObject(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                // Invalid JSON returns null without touching responseCode.
                return null;
            }
            MilinkBaseResult resultEntry = MilinkLoginByPhoneResult.fromJson(responseData);
            if (resultEntry != null) {
                // The ret code comes from the JSON entry, so it is set even when the login failed
                // on the server side.
                responseCode = resultEntry.getRetCode();
                result = resultEntry.toProto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    public GeneratedMessage parse(byte[] data) throws InvalidProtocolBufferException {
        GeneratedMessage result = null;
        // Malformed bytes throw InvalidProtocolBufferException to the caller; on success the
        // message is kept in mResponse for later reads.
        result = PhoneProto.LoginByPhoneRsp.parseFrom(data);
        if (result != null) {
            mResponse = (PhoneProto.LoginByPhoneRsp) result;
            responseCode = ((PhoneProto.LoginByPhoneRsp) result).getRetCode();
        }

        return result;
    }


}
