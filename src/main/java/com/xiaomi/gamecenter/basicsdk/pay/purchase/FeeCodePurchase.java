/*
 * Adds a charge code and a fee value, both plain strings, to Purchase; each setter stores its
 * argument as given, with no check for null or format.
 */
package com.xiaomi.gamecenter.basicsdk.pay.purchase;

@Deprecated
public class FeeCodePurchase extends Purchase {

    private String chargeCode;
    private String feeValue;

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

}
