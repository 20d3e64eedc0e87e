/*
 * Wraps a LoginModel as the data member of the common response envelope for third-party login,
 * ignoring unknown JSON keys.
 */
package com.gardavan.hifun.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.gardavan.hifun.api.CommonResponse;

/**
 * 三方登录数据相关
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginNetData extends CommonResponse {

    public LoginModel data;
}
