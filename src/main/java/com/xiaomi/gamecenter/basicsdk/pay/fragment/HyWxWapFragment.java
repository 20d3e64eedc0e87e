package com.xiaomi.gamecenter.basicsdk.pay.fragment;

import com.xiaomi.gamecenter.basicsdk.pay.config.ResultCode;
import com.xiaomi.gamecenter.basicsdk.pay.model.PayType;

import java.util.Map;

/**
 * Pays by WeChat H5: the pay info is a page opened in its app or browser.
 */
public class HyWxWapFragment extends BaseFragment {

	public static final String TAG = "MiSDK.HyWxWapFragment";

	@Override
	public void onCreateOrder(Map<String, Object> params) {
		protocol.getPayInfo(PayType.WXWAP.getName(), purchase.getUid());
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
