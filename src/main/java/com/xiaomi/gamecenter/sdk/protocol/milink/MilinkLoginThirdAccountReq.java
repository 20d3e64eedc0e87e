/*
 * Builds a LoginReq protobuf from the app id, the account type, whichever of code, openId and
 * access token are given, and the save flag, and stores it in the inherited mRequest field for the
 * "misdk.account.login" command. parse later decodes the reply bytes as a LoginRsp, keeps it in
 * mResponse and copies its return code into responseCode.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink;

import android.content.Context;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xiaomi.gamecenter.basicsdk.AppInfo;

import org.xiaomi.gamecenter.milink.msg.AccountProto;

/**
 * Logs in with a third-party authorization (WeChat code, QQ or Weibo token).
 */
public class MilinkLoginThirdAccountReq extends MilinkBaseLoginAccountRequest {
    public MilinkLoginThirdAccountReq(Context context, AppInfo appInfo, int accountType, String code,
                                      String openId, String accessToken, boolean isSaveSt) {
        super(context, "misdk.account.login");
        AccountProto.LoginReq.Builder builder = AccountProto.LoginReq.newBuilder();
        builder.setAppid(appInfo.getMilinkAppId());
        builder.setAccountType(accountType);
        // Null arguments are skipped because protobuf builder setters reject null; the field then
        // simply stays unset in the request.
        if (code != null) {
            builder.setCode(code);
        }
        if (openId != null) {
            builder.setOpenid(openId);
        }
        if (accessToken != null) {
            builder.setAccessToken(accessToken);
        }
        builder.setIsSaveSt(isSaveSt);
        mRequest = builder.build();
    }

    @Override
    public String getApiUrl() {
        return "/misdk/v2/login";
    }

    @Override
    public GeneratedMessage parse(byte[] data) throws InvalidProtocolBufferException {
        // Malformed bytes throw InvalidProtocolBufferException here, before mResponse and
        // responseCode are touched.
        AccountProto.LoginRsp result = AccountProto.LoginRsp.parseFrom(data);
        mResponse = result;
        responseCode = result.getRetCode();
        return result;
    }
}
