package com.xiaomi.gamecenter.basicsdk.pay.model;

import java.io.Serializable;

/**
 * What PayActivity needs from MiPaySDK: app id and key, MiLink app id, pay type, the payments to
 * offer and the id of the waiting callback.
 */
public class PayAppInfo implements Serializable {
    private String appid;
    private String appkey;
    private int milinkAppid;
    private long callId;
    private int payType;
    private String[] paymentList;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setMilinkAppid(int milinkAppid) {
        this.milinkAppid = milinkAppid;
    }

    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String[] getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(String[] paymentList) {
        this.paymentList = paymentList;
    }
}
