/*
 * Reads a JSON reply into a GetLoginAppAccountRsp through the base class; fromJson is the only way
 * to create one.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink.entry;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class MilinkGetAppAccountResult extends MilinkBaseResult {
    private MilinkGetAppAccountResult(JSONObject json) {
        super(json, LoginProto.GetLoginAppAccountRsp.newBuilder());
    }

    public static MilinkBaseResult fromJson(JSONObject json) {
        return new MilinkGetAppAccountResult(json);
    }
}
