package com.xiaomi.gamecenter.basicsdk.pay.fragment;

import com.xiaomi.gamecenter.basicsdk.pay.config.ResultCode;
import com.xiaomi.gamecenter.basicsdk.pay.model.PayType;

import java.util.Map;

/**
 * Pays by WeChat scan: the pay info is a page opened in its app or browser.
 */
public class HyWxScanFragment extends BaseFragment {

	public static final String TAG = "MiSDK.HyWxScanFragment";

	@Override
	public void onCreateOrder(Map<String, Object> params) {
		protocol.getPayInfo(PayType.WXSCAN.getName(), purchase.getUid());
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
