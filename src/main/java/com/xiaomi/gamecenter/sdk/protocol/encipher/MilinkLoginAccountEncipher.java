package com.xiaomi.gamecenter.sdk.protocol.encipher;

/**
 * The account (captcha) requests: same host and signature as the login requests, but the body
 * travels as it is.
 */
public class MilinkLoginAccountEncipher extends MilinkLoginEncipher {

	@Override
	public byte[] encode(byte[] input) {
		return input;
	}

	@Override
	public byte[] decode(byte[] input) {
		return input;
	}
}
