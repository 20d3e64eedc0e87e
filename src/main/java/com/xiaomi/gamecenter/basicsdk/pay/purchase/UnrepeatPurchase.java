/*
 * Adds one charge-code string to Purchase, stored and returned unchanged by its setter and getter.
 */
package com.xiaomi.gamecenter.basicsdk.pay.purchase;

public class UnrepeatPurchase extends Purchase {

    private String chargeCode;

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

}
