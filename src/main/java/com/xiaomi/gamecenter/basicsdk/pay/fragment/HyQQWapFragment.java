/*
 * Fetches QPAY pay info for the buyer's uid, opens it on a background thread, and wakes that
 * thread from onResume so the payment result gets queried afterwards.
 */
package com.xiaomi.gamecenter.basicsdk.pay.fragment;

import java.util.Map;

public class HyQQWapFragment extends BaseFragment {

	public static final String TAG = "MiSDK.HyQQWapFragment";

	// Signalled in onResume so the pay thread can go on to query the result
	byte[] lock = new byte[0];

	@Override
	public void onCreateOrder(Map<String, Object> params) {
		protocol.getPayInfo("QPAY", purchase.getUid());
	}

	@Override
	public void onPay(String payType, String payInfo, String payId) {
		Thread payThread = new Thread(new PayLaunchTask(this, payInfo, payType));
		payThread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		synchronized (lock) {
			lock.notify();
		}
	}

	@Override
	public void onQuery(String result) {
		// Only TRADE_SUCCESS reports code 181; any other result makes no callback here.
		if (result.equals("TRADE_SUCCESS")) {
			callbackErrorcode(181);
		}
	}

}
