package com.xiaomi.gamecenter.basicsdk.pay.fragment;

import com.xiaomi.gamecenter.basicsdk.pay.config.ResultCode;
import com.xiaomi.gamecenter.basicsdk.pay.model.PayType;

import java.util.Map;

/**
 * Pays by prepaid card: the pay info is a page opened in its app or browser.
 */
public class HySzfPayFragment extends BaseFragment {

	public static final String TAG = "MiSDK.HySzfPayFragment";

	@Override
	public void onCreateOrder(Map<String, Object> params) {
		protocol.getPayInfo(PayType.SZFPAY.getName(), purchase.getUid());
	}

	@Override
	public void onPay(String payType, String payInfo, String payId) {
		launchPay(payType, payInfo);
	}

	@Override
	public void onQuery(String result) {
		if (result.equals("TRADE_SUCCESS")) {
			callbackErrorcode(ResultCode.SUCCESS);
		}
	}
}
