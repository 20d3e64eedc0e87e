/*
 * Represents a request state: two shared instances for running and success, and a factory that
 * logs a message and builds a new failed state.
 */
package com.gardavan.hifun.viewmodel;

import com.gardavan.hifun.util.LogUtils;

public final class NetworkState {

    public enum Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    private static final String TAG = "NetworkState";

    private Status status;
    private String message;
    /**
     * The shared success and running states carry a null message; only states from failed have
     * one.
     */
    public static NetworkState SUCCESS = new NetworkState(Status.SUCCESS);
    public static NetworkState RUNNING = new NetworkState(Status.RUNNING);

    private NetworkState(Status status, String msg) {
        this.status = status;
        this.message = msg;
    }

    private NetworkState(Status status) {
        this.status = status;
    }


    public static NetworkState failed(String msg) {
        LogUtils.logError(TAG + ": " + msg);
        // A null msg becomes "unknown error" here, but the log line above still prints
        // "NetworkState: null".
        return new NetworkState(Status.FAILED, msg == null ? "unknown error" : msg);
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
