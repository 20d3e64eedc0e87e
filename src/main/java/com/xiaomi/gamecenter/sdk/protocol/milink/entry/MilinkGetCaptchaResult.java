/*
 * Reads a JSON reply into a GetCaptchaRsp through the base class; fromJson is the only way to
 * create one.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink.entry;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.PhoneProto;

public class MilinkGetCaptchaResult extends MilinkBaseResult {
    private MilinkGetCaptchaResult(JSONObject json) {
        super(json, PhoneProto.GetCaptchaRsp.newBuilder());
    }

    public static MilinkBaseResult fromJson(JSONObject json) {
        return new MilinkGetCaptchaResult(json);
    }
}
