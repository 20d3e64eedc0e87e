package com.xiaomi.gamecenter.sdk.account;

/**
 * Login account kinds. The ordinal travels in Intents and is part of stored file names, so the
 * order must not change.
 */
public enum AccountType {
    AccountType_CAPTCHA,
    AccountType_QQ,
    AccountType_WB,
    AccountType_WX,
    AccountType_HY,
    AccountType_LOCAL,
    AccountType_MI,
    AccountType_MITALK,
    AccountType_XIAOMIClOUD;

    /**
     * null for a value that is no ordinal.
     */
    public static AccountType fromInt(int value) {
        AccountType[] types = values();
        if (value < 0 || value >= types.length) {
            return null;
        }
        return types[value];
    }
}
