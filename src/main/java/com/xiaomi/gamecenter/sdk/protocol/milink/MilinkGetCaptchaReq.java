/*
 * Requests a captcha for a phone number by building a GetCaptchaReq with the app's Milink id, the
 * phone number, language "zh", type 5 and check 0. In HTTP mode it is sent as a GET to
 * /misdk/v2/getcaptcha through MilinkLoginAccountEncipher. The reply is read as plain JSON into
 * MilinkGetCaptchaResult. In Milink mode the reply bytes are parsed as a GetCaptchaRsp protobuf,
 * which is stored in mResponse, and its ret code goes into responseCode.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink;

import a.a.a.a.c.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.SDKConfig;
import com.xiaomi.gamecenter.sdk.protocol.MessageMethod;
import com.xiaomi.gamecenter.sdk.protocol.encipher.MessageEncipher;
import com.xiaomi.gamecenter.sdk.protocol.encipher.MilinkLoginAccountEncipher;
import com.xiaomi.gamecenter.sdk.protocol.milink.entry.MilinkBaseResult;
import com.xiaomi.gamecenter.sdk.protocol.milink.entry.MilinkGetCaptchaResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.PhoneProto;

public class MilinkGetCaptchaReq extends MilinkBaseLoginCaptchaRequest {
    public MilinkGetCaptchaReq(
            Context context, AppInfo appInfo, String phoneNum) {
        super(context, "misdk.account.getcaptcha");
        PhoneProto.GetCaptchaReq.Builder builder = PhoneProto.GetCaptchaReq.newBuilder();
        builder.setAppid(appInfo.getMilinkAppId());
        // Only on the HTTP path is the number URL-encoded, for example "+8613800000000" becomes
        // "%2B8613800000000". If encoding fails, the raw number is kept.
        if(needHttpRequest()&&!TextUtils.isEmpty(phoneNum)){
            try {
                phoneNum = URLEncoder.encode(phoneNum,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Generated protobuf builders throw NullPointerException on a null string, so a null
        // phoneNum fails here.
        builder.setPhoneNum(phoneNum);
        builder.setLang("zh");
        builder.setType(5);
        builder.setCheck(0);
        mRequest = builder.build();
    }
    @Override
    public String getApiUrl() {
        return "/misdk/v2/getcaptcha";
    }
    @Override
    protected MessageEncipher initEncipher() {
        // Besides creating the encipher, this sets requestMethod to GET as a side effect.
        requestMethod = MessageMethod.GET;
        return new MilinkLoginAccountEncipher();
    }

    @Override
    public boolean needHttpRequest() {
        return !SDKConfig.isMilink();
    }

    @Override
    public GeneratedMessage parseHttpRes(byte[] data) {
        GeneratedMessage result = null;
        try {
            // Unlike the login base classes, the captcha reply is not decoded or decrypted; the
            // raw UTF-8 body is parsed as JSON.
            String responseString = new String(data, "UTF-8");
            LogUtil.d("Milink http responseData:" + responseString);

            JSONObject responseData = null;
            try {
                responseData = new JSONObject(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                // Text that is not valid JSON gives null and leaves responseCode unchanged.
                return null;
            }
            MilinkBaseResult resultEntry = MilinkGetCaptchaResult.fromJson(responseData);
            if (resultEntry != null) {
                // responseCode is taken from the JSON entry before conversion to GetCaptchaRsp.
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
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException, which propagates to
        // the caller instead of being caught.
        result = PhoneProto.GetCaptchaRsp.parseFrom(data);
        if (result != null) {
            mResponse = (PhoneProto.GetCaptchaRsp) result;
            responseCode = ((PhoneProto.GetCaptchaRsp) result).getRetCode();
        }

        return result;
    }


}
