// Stand-in for the KS3 Android SDK (com.ksyun.ks3): what went wrong with a request, as the failure
// callback receives it.
package com.ksyun.ks3.exception;

public class Ks3Error {

    private final int statusCode;
    private final String errorMessage;

    public Ks3Error(int statusCode, String body, Throwable cause) {
        this.statusCode = statusCode;
        this.errorMessage = cause != null ? cause.toString() : body;
    }

    @Override
    public String toString() {
        return "Ks3Error " + statusCode + ": " + errorMessage;
    }
}
