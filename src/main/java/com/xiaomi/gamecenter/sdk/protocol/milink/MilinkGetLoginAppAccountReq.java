/*
 * Builds the request for an app's login account from appId and an optional appKey. It decodes the
 * reply, keeping the reply and its return code on the request object.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink;

import android.content.Context;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import org.xiaomi.gamecenter.milink.msg.LoginProto;

/**
 * Gets the game account of a Mi app.
 */
public class MilinkGetLoginAppAccountReq extends MilinkBaseLoginRequest {
    public MilinkGetLoginAppAccountReq(Context context, long appId, String appKey) {
        super(context, "gamesdk.account.getloginappaccount.v2");
        LoginProto.GetLoginAppAccountReq.Builder builder = LoginProto.GetLoginAppAccountReq.newBuilder();
        builder.setAppid(appId);
        // The key is set only when present, because generated protobuf setters throw
        // NullPointerException on null.
        if (appKey != null) {
            builder.setAppKey(appKey);
        }
        mRequest = builder.build();
    }

    @Override
    public String getApiUrl() {
        return "/misdk/v2/getloginappaccount";
    }

    @Override
    public GeneratedMessage parse(byte[] data) throws InvalidProtocolBufferException {
        LoginProto.GetLoginAppAccountRsp result = LoginProto.GetLoginAppAccountRsp.parseFrom(data);
        mResponse = result;
        // responseCode takes the reply's own retCode, replacing the -1 that the base class starts
        // with.
        responseCode = result.getRetCode();
        return result;
    }
}
