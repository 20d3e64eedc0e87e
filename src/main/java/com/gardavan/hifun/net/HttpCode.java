/*
 * Named integer result codes for network replies: 0 means success, 401 unauthorized and 5003 a
 * parameter error.
 */
package com.gardavan.hifun.net;

public class HttpCode {
    public static final int CODE_PARAM_ERROR = 5003;

    public static final int CODE_UNAUTHERIZED = 401;

    public static final int CODE_OK = 0;
}
