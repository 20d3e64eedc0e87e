/*
 * Adds an order id, a fee value and a display name, all strings, to Purchase. Setters store their
 * arguments unchanged, so null, empty or non-numeric fee text passes through as is.
 */
package com.xiaomi.gamecenter.basicsdk.pay.purchase;

public class OrderPurchase extends Purchase {

    private String miOrderId;
    private String feeValue;
    private String displayName;

    public String getMiOrderId() {
        return miOrderId;
    }

    public void setMiOrderId(String miOrderId) {
        this.miOrderId = miOrderId;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
