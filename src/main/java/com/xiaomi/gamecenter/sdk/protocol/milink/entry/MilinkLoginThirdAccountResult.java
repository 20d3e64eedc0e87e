/*
 * Reads a JSON login reply into a LoginRsp through the base class; fromJson is the only way to
 * create one.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink.entry;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.AccountProto;

public class MilinkLoginThirdAccountResult extends MilinkBaseResult {
    private MilinkLoginThirdAccountResult(JSONObject json) {
        super(json, AccountProto.LoginRsp.newBuilder());
    }

    public static MilinkBaseResult fromJson(JSONObject json) {
        return new MilinkLoginThirdAccountResult(json);
    }
}
