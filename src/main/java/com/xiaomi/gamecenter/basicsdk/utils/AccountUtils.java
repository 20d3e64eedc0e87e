/*
 * Looks up accounts of type "com.xiaomi" through AccountManager and returns the first one's name,
 * or an empty string when there are none; each name found is passed to c_2.a first.
 */
package com.xiaomi.gamecenter.basicsdk.utils;

import a.a.a.a.c.c_2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class AccountUtils {

    private static final String TAG = "MiSDK.AccountUtils";

    /**
     * 获取本地的小米账号
     * @param context
     * @return
     */
    public static String getMiAccount(Context context) {
        String userString = "";
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType("com.xiaomi");
        if (null != accounts && accounts.length > 0) {
            for (Account account : accounts) {
                c_2.a(TAG, "account=" + account.name);
            }
            // When several accounts exist, only the first is used.
            userString = accounts[0].name;
        }
        return userString;
    }
}
