/*
 * Works through the three order steps in order, each a form POST through RestClient. createOrder
 * stores the order id that getPayInfo and queryOrder later send, so it must succeed first. Before
 * that, orderId is null, and RestClient.post sends it as an empty value. Every reply passes
 * through Reply. Reply parses the JSON and only moves on when retCode is 200.
 */
package com.xiaomi.gamecenter.basicsdk.pay.http;

import com.android.volley.VolleyError;
import com.xiaomi.gamecenter.basicsdk.pay.config.ResultCode;
import com.xiaomi.gamecenter.basicsdk.pay.fragment.BaseFragment;
import com.xiaomi.gamecenter.basicsdk.pay.model.PayAppInfo;
import com.xiaomi.gamecenter.basicsdk.pay.purchase.FeeCodePurchase;
import com.xiaomi.gamecenter.basicsdk.pay.purchase.OrderPurchase;
import com.xiaomi.gamecenter.basicsdk.pay.purchase.Purchase;
import com.xiaomi.gamecenter.basicsdk.pay.purchase.UnrepeatPurchase;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The order steps of one pay fragment: create the order, get the pay info for a payment, query
 * the result. Each reply goes back to the fragment; a failed step ends the pay with ORDER_FAILED.
 */
public class PayProtocol {
    private final BaseFragment fragment;
    private final PayAppInfo appInfo;
    private final Purchase purchase;
    /**
     * Written only in createOrder's success reply and read by the later steps and getOrderId.
     */
    private String orderId;

    public PayProtocol(BaseFragment fragment, PayAppInfo appInfo, Purchase purchase) {
        this.fragment = fragment;
        this.appInfo = appInfo;
        this.purchase = purchase;
    }

    public String getOrderId() {
        return orderId;
    }

    public void createOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appInfo.getAppid());
        params.put("uid", purchase.getUid());
        params.put("paymentList", join(appInfo.getPaymentList()));
        // Each purchase kind adds its own fields to the three common ones; a plain Purchase sends
        // only appId, uid and paymentList.
        if (purchase instanceof OrderPurchase) {
            OrderPurchase p = (OrderPurchase) purchase;
            params.put("cpOrderId", p.getMiOrderId());
            params.put("feeValue", p.getFeeValue());
            params.put("displayName", p.getDisplayName());
        } else if (purchase instanceof FeeCodePurchase) {
            params.put("chargeCode", ((FeeCodePurchase) purchase).getChargeCode());
            params.put("feeValue", ((FeeCodePurchase) purchase).getFeeValue());
        } else if (purchase instanceof UnrepeatPurchase) {
            params.put("chargeCode", ((UnrepeatPurchase) purchase).getChargeCode());
        }
        RestClient.createOrder(params, new Reply() {
            @Override
            void onOk(JSONObject json) {
                // optString gives an empty string when the reply has no orderId, so the later
                // steps still run, with that empty id.
                orderId = json.optString("orderId");
                Map<String, Object> order = new HashMap<String, Object>();
                order.put("orderId", orderId);
                // The fragment's onCreateOrder then calls getPayInfo, which uses the orderId just
                // stored.
                fragment.onCreateOrder(order);
            }
        });
    }

    /**
     * payType is final so the reply can hand it back to onPay along with the server's answer.
     */
    public void getPayInfo(final String payType, String uid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("payType", payType);
        params.put("uid", uid);
        RestClient.getPayInfo(params, new Reply() {
            @Override
            void onOk(JSONObject json) {
                // A missing payInfo or payId arrives as an empty string.
                fragment.onPay(payType, json.optString("payInfo"), json.optString("payId"));
            }
        });
    }

    public void queryOrder(final QueryListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        RestClient.queryOrder(params, new Reply() {
            @Override
            void onOk(JSONObject json) {
                // The raw status string goes to the listener; BaseFragment.queryResult compares it
                // with TRADE_SUCCESS and polls again otherwise.
                listener.onResult(json.optString("status"));
            }
        });
    }

    /**
     * Joins with commas: {"A","B","C"} gives "A,B,C". A null or empty array gives an empty string,
     * and a null element is appended as "null".
     */
    private static String join(String[] items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public interface QueryListener {
        void onResult(String status);
    }

    /**
     * Inner class, so each reply can end the pay on this protocol's fragment.
     */
    private abstract class Reply implements RequestListener {
        abstract void onOk(JSONObject json);

        @Override
        public void onSuccess(String result) {
            // onOk runs inside the try, so an exception it throws is caught and also ends the pay
            // as ORDER_FAILED.
            try {
                JSONObject json = new JSONObject(result);
                // optInt yields 0 when retCode is missing, so only an explicit 200 counts as
                // success.
                if (json.optInt("retCode") == 200) {
                    onOk(json);
                    // Returning here is what skips the failure callback below.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.callbackErrorcode(ResultCode.ORDER_FAILED);
        }

        @Override
        public void onError(VolleyError error) {
            // Network and HTTP errors end the pay the same way as a bad reply.
            fragment.callbackErrorcode(ResultCode.ORDER_FAILED);
        }
    }
}
