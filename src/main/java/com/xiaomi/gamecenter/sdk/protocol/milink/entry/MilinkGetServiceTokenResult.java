/*
 * Reads a JSON reply into a GetServiceTokenRsp through the base class; fromJson is the only way to
 * create one.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink.entry;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class MilinkGetServiceTokenResult extends MilinkBaseResult {
    private MilinkGetServiceTokenResult(JSONObject json) {
        super(json, LoginProto.GetServiceTokenRsp.newBuilder());
    }

    public static MilinkBaseResult fromJson(JSONObject json) {
        return new MilinkGetServiceTokenResult(json);
    }
}
