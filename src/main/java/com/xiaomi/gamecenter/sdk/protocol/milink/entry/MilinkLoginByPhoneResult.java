/*
 * Reads a JSON reply into a LoginByPhoneRsp through the base class; fromJson is the only way to
 * create one.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink.entry;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.PhoneProto;

public class MilinkLoginByPhoneResult extends MilinkBaseResult {
    private MilinkLoginByPhoneResult(JSONObject json) {
        super(json, PhoneProto.LoginByPhoneRsp.newBuilder());
    }

    public static MilinkBaseResult fromJson(JSONObject json) {
        return new MilinkLoginByPhoneResult(json);
    }
}
