package com.xiaomi.gamecenter.basicsdk.pay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import com.xiaomi.gamecenter.basicsdk.pay.PayResultCallback;
import com.xiaomi.gamecenter.basicsdk.pay.config.ResultCode;
import com.xiaomi.gamecenter.basicsdk.pay.http.PayProtocol;
import com.xiaomi.gamecenter.basicsdk.pay.model.CallModel;
import com.xiaomi.gamecenter.basicsdk.pay.model.PayAppInfo;
import com.xiaomi.gamecenter.basicsdk.pay.purchase.Purchase;

import java.util.Map;

/**
 * One pay run inside PayActivity: creates the order, gets the pay info, opens the pay page, and
 * when the user comes back queries the order until it is paid or the query time runs out
 * (UNPAID). The waiting callback is answered once.
 */
public abstract class BaseFragment extends Fragment {
    protected PayAppInfo appInfo;
    protected Purchase purchase;
    protected PayProtocol protocol;
    // set while the pay page is open, so the next resume queries the result
    protected boolean waitingResult;
    private String mPayType;
    private boolean mCallbacked;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appInfo = (PayAppInfo) getArguments().getSerializable("_appinfo");
        purchase = (Purchase) getArguments().getSerializable("_purchase");
        protocol = new PayProtocol(this, appInfo, purchase);
        protocol.createOrder();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (waitingResult) {
            waitingResult = false;
            queryResult(mPayType, 4000L, 1000L);
        }
    }

    public abstract void onCreateOrder(Map<String, Object> params);

    public abstract void onPay(String payType, String payInfo, String payId);

    public abstract void onQuery(String result);

    protected void launchPay(String payType, String payInfo) {
        mPayType = payType;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payInfo)));
            waitingResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            callbackErrorcode(ResultCode.LAUNCH_FAILED);
        }
    }

    /**
     * Queries every interval until the order is paid; past the timeout the last result goes to
     * onQuery and the pay ends as UNPAID unless onQuery answered.
     */
    public void queryResult(final String payType, long timeout, final long interval) {
        mPayType = payType;
        final long deadline = SystemClock.uptimeMillis() + timeout;
        protocol.queryOrder(new PayProtocol.QueryListener() {
            @Override
            public void onResult(String status) {
                if ("TRADE_SUCCESS".equals(status)) {
                    onQuery(status);
                } else if (SystemClock.uptimeMillis() + interval < deadline) {
                    final PayProtocol.QueryListener self = this;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            protocol.queryOrder(self);
                        }
                    }, interval);
                } else {
                    onQuery(status);
                    callbackErrorcode(ResultCode.UNPAID);
                }
            }
        });
    }

    public void callbackErrorcode(int code) {
        callbackErrorcode(code, true);
    }

    public void callbackErrorcode(int code, boolean finish) {
        if (!mCallbacked) {
            mCallbacked = true;
            PayResultCallback callback = CallModel.pop(appInfo.getCallId());
            if (callback != null) {
                if (ResultCode.isSuccess(code)) {
                    callback.onSuccess(protocol.getOrderId());
                } else {
                    callback.onError(code, ResultCode.errorMap.get(code));
                }
            }
        }
        if (finish && getActivity() != null) {
            getActivity().finish();
        }
    }
}
