/*
 * Declares a codec: base URL, byte encode and decode, keyed signature.
 */
package com.xiaomi.gamecenter.sdk.protocol.encipher;

public interface MessageEncipher {
	public String get_Support_Url();
	public byte[] encode(byte[] input);
	public byte[] decode(byte[] input);
	public String signature(byte[] input, String key);
}
