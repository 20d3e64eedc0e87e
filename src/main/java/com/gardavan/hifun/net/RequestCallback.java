/*
 * Generic callback that hands a request's typed result to a single success method.
 */
package com.gardavan.hifun.net;

public interface RequestCallback<T>  {

    void onSuccess(T t);
}
