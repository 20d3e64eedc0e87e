package com.xiaomi.gamecenter.basicsdk.callback;

/**
 * Result of a login, captcha or token call.
 */
public interface MiCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}
