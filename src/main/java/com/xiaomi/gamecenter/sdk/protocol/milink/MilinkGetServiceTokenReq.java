/*
 * Builds the service-token request for an app from appId and an optional appKey. It decodes the
 * reply, keeping the reply and its retCode on the request object.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink;

import android.content.Context;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import org.xiaomi.gamecenter.milink.msg.LoginProto;

/**
 * Gets the service token of a Mi app.
 */
public class MilinkGetServiceTokenReq extends MilinkBaseLoginRequest {
    public MilinkGetServiceTokenReq(Context context, long appId, String appKey) {
        super(context, "gamesdk.account.getservicetoken");
        LoginProto.GetServiceTokenReq.Builder builder = LoginProto.GetServiceTokenReq.newBuilder();
        builder.setAppid(appId);
        // Skipped when null, because the builder's setter rejects null with NullPointerException.
        if (appKey != null) {
            builder.setAppKey(appKey);
        }
        mRequest = builder.build();
    }

    @Override
    public String getApiUrl() {
        return "/misdk/v2/getservicetoken";
    }

    @Override
    public GeneratedMessage parse(byte[] data) throws InvalidProtocolBufferException {
        LoginProto.GetServiceTokenRsp result = LoginProto.GetServiceTokenRsp.parseFrom(data);
        mResponse = result;
        // Set only when parse succeeds; otherwise responseCode keeps its earlier value.
        responseCode = result.getRetCode();
        return result;
    }
}
