// Stand-in for the MiLink SDK (in-house Xiaomi, not served): the session of a channel account.
package com.mi.milink.sdk.account;

public class AccountChannel extends AccountSession {
    public AccountChannel(int channel) {
        setChannelId(channel);
    }
}
