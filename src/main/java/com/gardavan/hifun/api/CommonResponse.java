/*
 * Minimal reply body holding just the numeric result code and message; Jackson skips any other
 * JSON fields.
 */
package com.gardavan.hifun.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonResponse {
    @JsonProperty("code")
    public int code;
    @JsonProperty("msg")
    public String msg;
}
