/*
 * Message encipher for login that only signs: it picks its host by SDK test mode and signs through
 * HmacSHA1Encryption.
 */
package com.xiaomi.gamecenter.sdk.protocol.encipher;

import com.xiaomi.gamecenter.basicsdk.SDKConfig;
import com.xiaomi.gamecenter.sdk.protocol.HmacSHA1Encryption;

public class
        MilinkLoginEncipher implements MessageEncipher {

	@Override
	public String get_Support_Url() {
        // Test mode reads the misdk.auth.test.host property, otherwise misdk.auth.host, each with
        // a built-in default.
        if (SDKConfig.isTest()){
            return System.getProperty("misdk.auth.test.host", "http://10.38.163.62:8082"); //sandbox
        }
        else {
            return System.getProperty("misdk.auth.host", "https://auth.service.example"); //正式服务器
        }
	}

	@Override
	public byte[] encode(byte[] input) {
		// encode and decode ignore their input and return an empty array.
		return new byte[0];
	}

	@Override
	public byte[] decode(byte[] input) {
		return new byte[0];
	}

	@Override
	public String signature(byte[] input, String key) {
        try {
            // A null key is signed as an empty string; any exception is printed and null returned.
            return HmacSHA1Encryption.hmacSHA1EncryptBase64(input, key == null ? "" : key);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
	}

}
