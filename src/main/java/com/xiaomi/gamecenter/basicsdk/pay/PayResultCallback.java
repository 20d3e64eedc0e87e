/*
 * Reports a payment outcome: success with an order id, or a coded error.
 */
package com.xiaomi.gamecenter.basicsdk.pay;

public interface PayResultCallback {
    void onSuccess(String orderId);

    void onError(int resultCode, String resultMessage);
}
