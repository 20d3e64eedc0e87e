/*
 * Adds a failure method to the success-only callback, which receives a BaseException.
 */
package com.gardavan.hifun.net;

public interface RequestMultiplyCallback<T> extends RequestCallback<T> {

    void onFail(BaseException e);
}
