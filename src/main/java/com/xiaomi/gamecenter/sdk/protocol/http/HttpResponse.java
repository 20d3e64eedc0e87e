package com.xiaomi.gamecenter.sdk.protocol.http;

/**
 * JSON reply of the token server: a code (0 is success) and its data.
 */
public class HttpResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", msg=" + msg + "}";
    }
}
