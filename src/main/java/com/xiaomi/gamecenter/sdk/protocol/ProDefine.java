package com.xiaomi.gamecenter.sdk.protocol;

/**
 * Keys and names of the stored MiLink account and service token files.
 */
public class ProDefine {
    // AES-128 key of the token files (16 bytes)
    public static final String TOKEN_AES_KEY = "YOUR_TOKEN_KEY16";
    public static final String TOKEN_DISK_NAME = ".misdk_token";
    // joins the fields of a token file record; used as a regular expression when read back
    public static final String TOKEN_DISK_SPLIT = "##";

    // fields of a service token JSON
    public static final String T_SESSION = "session";
    public static final String T_KEY = "key";
    public static final String T_UID = "uid";
    public static final String T_TOKEN_AESKEY = "aesKey";
    public static final String T_MID = "mid";
    public static final String T_NICKNAME = "nickname";
    public static final String T_TIMESTAMP = "timestamp";
}
