/*
 * A Runnable that computes a value and hands it to an optional Callback. run calls compute on
 * whichever thread executes it. It then posts the callback to MainHandler2 when
 * isCallbackOnMainThread is true, or otherwise back onto the BackgroundExecutor thread as a
 * separate queued step.
 */
package com.gardavan.hifun;

public abstract class Task<T> implements Runnable {
    private Callback callback;

    public interface Callback<T> {
        void call(T result);
    }

    public abstract T compute();

    public abstract boolean isCallbackOnMainThread();

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        final T result = compute();

        // With no callback set, the result is computed and then discarded.
        if (callback != null) {
            if (isCallbackOnMainThread()) {
                MainHandler2.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.call(result);
                    }
                });
            }
            else {
                BackgroundExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.call(result);
                    }
                });
            }
        }
    }
}
