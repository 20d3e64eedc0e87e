/*
 * Extends CommonResponse with a data object whose nested UserInfo, unrelated to the model
 * UserInfo, wraps a UserModel. Jackson skips unknown keys at both levels.
 */
package com.gardavan.hifun.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.gardavan.hifun.api.CommonResponse;
import com.gardavan.hifun.model.db.UserModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserNetData extends CommonResponse {
    public UserInfo data;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserInfo {
        public UserModel userInfo;
    }
}
