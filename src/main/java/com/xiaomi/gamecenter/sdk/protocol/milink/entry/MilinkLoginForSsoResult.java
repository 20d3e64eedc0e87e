/*
 * Reads a JSON reply into a MiSsoLoginRsp through the base class; fromJson is the only way to
 * create one.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink.entry;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.AccountProto;

public class MilinkLoginForSsoResult extends MilinkBaseResult {
    private MilinkLoginForSsoResult(JSONObject json) {
        super(json, AccountProto.MiSsoLoginRsp.newBuilder());
    }

    public static MilinkBaseResult fromJson(JSONObject json) {
        return new MilinkLoginForSsoResult(json);
    }
}
