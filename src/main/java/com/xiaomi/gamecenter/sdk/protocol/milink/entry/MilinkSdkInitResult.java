/*
 * Reads a JSON reply into an SdkInitRsp through the base class; fromJson is the only way to create
 * one.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink.entry;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class MilinkSdkInitResult extends MilinkBaseResult {
    private MilinkSdkInitResult(JSONObject json) {
        super(json, LoginProto.SdkInitRsp.newBuilder());
    }

    public static MilinkBaseResult fromJson(JSONObject json) {
        return new MilinkSdkInitResult(json);
    }
}
