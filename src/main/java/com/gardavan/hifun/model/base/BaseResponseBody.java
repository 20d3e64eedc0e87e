/*
 * Generic JSON envelope that binds the keys code, msg and data, with data typed as T.
 */
package com.gardavan.hifun.model.base;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BaseResponseBody<T> {
    @JsonProperty("code")
    public int code;

    @JsonProperty("msg")
    public String msg;

    @JsonProperty("data")
    public T data;
}
