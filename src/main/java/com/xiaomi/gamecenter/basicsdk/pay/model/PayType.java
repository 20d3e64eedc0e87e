package com.xiaomi.gamecenter.basicsdk.pay.model;

/**
 * The pay channels PayActivity can run; getName is the payment name sent to the order server.
 */
public enum PayType {
    WXWAP(1, "WXMWEB"),
    WXSCAN(2, "WXNATIVE"),
    ALI(3, "ALIPAY"),
    ALIV2APP(4, "ALIV2APP"),
    QQWAP(5, "QPAY"),
    SZFPAY(6, "SZFPAY");

    private final int value;
    private final String name;

    PayType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
