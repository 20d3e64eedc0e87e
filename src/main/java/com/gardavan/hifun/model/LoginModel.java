/*
 * Login result: user id, tokens, signing key, profile fields and status flags, bound from JSON
 * with unknown keys ignored. loginStatus holds one of the two constants below.
 */
package com.gardavan.hifun.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginModel extends BaseModel {

    public static final int LOGIN_STATUS_NORMAL = 0; // 正常
    public static final int LOGIN_STATUS_FIRST = 1; // 首次进入需要完善资料

    /**
     * The JSON key "uid" fills this field, so the wire name and the Java name differ.
     */
    @JsonProperty(value = "uid")
    public String uuid;

    public String serviceToken;
    public String passToken;
    public String securityKey; // 密钥，作为url、body、pics的签名
    public int loginStatus;
    /**
     * Bound from the all-lowercase JSON key "headinfo"; nickName below is bound the same way from
     * "nickname".
     */
    @JsonProperty(value = "headinfo")
    public String headInfo;
    @JsonProperty(value = "nickname")
    public String nickName; // 用户当前的昵称
    public int sex;
    public String birthday;

    /**
     * 为了区分用户是否是第一次填写性别、头像等数据，在首次登录时单独发接口，记录下具体的状态
     * 只用于界面上的展示
     */
    public boolean hasInnerNickname; // 当前nickname是否来自账号的昵称
    public boolean hasInnerSex; // 当前sex是否来自账号的性别
    public boolean hasInnerBirthday; // 当前birthday是否来自账号的生日信息
    public boolean hasHnnerAvatar; // 当前avatar是否来自账号的头像信息
}
