package com.xiaomi.gamecenter.sdk.protocol;

/**
 * HTTP method of a MiLink request sent over HTTP.
 */
public enum MessageMethod {
    GET, POST
}
