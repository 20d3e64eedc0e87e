package com.xiaomi.gamecenter.basicsdk.pay.purchase;

import java.io.Serializable;

/**
 * Base of the purchase kinds: the paying user's uid. Travels to PayActivity in a Bundle.
 */
public class Purchase implements Serializable {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
