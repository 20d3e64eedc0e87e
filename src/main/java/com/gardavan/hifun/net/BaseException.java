package com.gardavan.hifun.net;

/**
 * A failed request: the server's code and msg, or 401 with the cause's message for errors that
 * are not the server's.
 */
public class BaseException extends RuntimeException {
    private final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "BaseException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
