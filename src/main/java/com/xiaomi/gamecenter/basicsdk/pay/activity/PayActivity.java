/*
 * Hosts one payment fragment, chosen by the pay type in the launching intent's "_bundle" extra, or
 * handles a returning URI when there is no bundle. onCreate reads the PayAppInfo and sets its
 * payment-channel list from which apps are installed. It writes the info back into the same bundle
 * and passes that bundle to the fragment as arguments. If a required app is missing, it reports an
 * error to the callback obtained from CallModel.pop and closes without animation. URIs from
 * onCreate or onNewIntent go to dealScheme, which reports through mCurrentFragment, so results
 * reach a fragment only if one was added earlier in this instance.
 */
package com.xiaomi.gamecenter.basicsdk.pay.activity;

import a.a.a.a.c.c_2;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.xiaomi.gamecenter.basicsdk.pay.config.ResultCode;
import com.xiaomi.gamecenter.basicsdk.pay.fragment.BaseFragment;
import com.xiaomi.gamecenter.basicsdk.pay.fragment.HyAlipayFragment;
import com.xiaomi.gamecenter.basicsdk.pay.fragment.HyAlipayV2Fragment;
import com.xiaomi.gamecenter.basicsdk.pay.fragment.HyQQWapFragment;
import com.xiaomi.gamecenter.basicsdk.pay.fragment.HySzfPayFragment;
import com.xiaomi.gamecenter.basicsdk.pay.fragment.HyWxScanFragment;
import com.xiaomi.gamecenter.basicsdk.pay.fragment.HyWxWapFragment;
import com.xiaomi.gamecenter.basicsdk.pay.model.CallModel;
import com.xiaomi.gamecenter.basicsdk.pay.model.PayAppInfo;
import com.xiaomi.gamecenter.basicsdk.pay.model.PayType;
import com.xiaomi.gamecenter.basicsdk.pay.ui.DialogFragmentHelper;
import com.xiaomi.gamecenter.basicsdk.pay.ui.TextConfirmDialogFragment;
import com.xiaomi.gamecenter.basicsdk.pay.utils.SchemeUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import java.util.HashMap;

public class PayActivity extends FragmentActivity {

    /**
     * The launching intent's "_bundle" extra; changed in place, then used as the arguments of
     * every fragment added here.
     */
    private Bundle bundle;
    /**
     * The most recently added fragment; null in an instance started by URL, which dealScheme
     * checks before calling it.
     */
    private BaseFragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bundle = getIntent().getBundleExtra("_bundle");
        Uri dataUri = getIntent().getData();
        // With no bundle, no fragment is added and mCurrentFragment stays null, so dealScheme can
        // only finish or show its dialog.
        if (bundle == null) { // launched by url
            if (dataUri != null) {
                dealScheme(dataUri);
            }
            return;
        }

        // The bundle must carry a PayAppInfo under "_appinfo"; a missing value makes payAppInfo
        // null and the next line throws.
        PayAppInfo payAppInfo = (PayAppInfo) bundle
                .getSerializable("_appinfo");
        int payType = payAppInfo.getPayType();
        // A pay type matching none of the branches adds no fragment and reports nothing.
        if (payType == PayType.WXWAP.getValue()) {
            // WeChat must be installed and report a support API above the fixed threshold;
            // otherwise error 3068 is reported.
            if (HyUtils.isWeixinAvilible(this) && HyUtils
                    .getWXAppSupportAPI(this) > 570556416) {
                if (HyUtils.isRemoteServiceAvailable(this)) {
                    // "WXAPP" is offered only when the remote service is available; "WXMWEB" is
                    // always offered on this branch.
                    payAppInfo.setPaymentList(new String[]{"WXMWEB", "WXAPP"});
                } else {
                    payAppInfo.setPaymentList(new String[]{"WXMWEB"});
                }

                // Written back under the same key so the fragment created next reads the updated
                // channel list from its arguments.
                bundle.putSerializable("_appinfo", payAppInfo);
                addWxWapFragment();
            } else {
                // The error message is looked up in ResultCode.errorMap by the same code that is
                // passed to the callback.
                CallModel.pop(payAppInfo.getCallId()).onError(3068,
                        ResultCode.errorMap.get(3068));

                finish();
                // Passing 0, 0 suppresses the exit animation, so the failed launch closes without
                // a visible transition.
                overridePendingTransition(0, 0);
            }

        } else if (payType == PayType.WXSCAN.getValue()) {
            payAppInfo.setPaymentList(new String[]{"WXNATIVE"});
            bundle.putSerializable("_appinfo", payAppInfo);
            addWxScanFragment();
        } else if (payType == PayType.ALI.getValue()) {
            // "ALICONTRACT" is added only when the Alipay app is installed; "ALIPAY" is always
            // offered.
            if (HyUtils.isAlipayAvilible(this)) {
                payAppInfo.setPaymentList(new String[]{"ALIPAY",
                        "ALICONTRACT"});
            } else {
                payAppInfo.setPaymentList(new String[]{"ALIPAY"});
            }

            bundle.putSerializable("_appinfo", payAppInfo);
            addAliPayFragment();
        } else if (payType == PayType.ALIV2APP.getValue()) {
            if (HyUtils.isAlipayAvilible(this)) {
                // The V2 branch uses the enum's own name as its main channel instead of a literal
                // string.
                payAppInfo.setPaymentList(new String[]{PayType.ALIV2APP.getName(),
                        "ALICONTRACT"});
            } else {
                payAppInfo.setPaymentList(new String[]{PayType.ALIV2APP.getName()});
            }

            bundle.putSerializable("_appinfo", payAppInfo);
            addAliPayV2Fragment();
        } else if (payType == PayType.QQWAP.getValue()) {
            // Either the QQ app or its HD variant is enough; with neither, error 3067 is reported
            // and the activity closes.
            if (HyUtils.isQQpayAvilible(this) || HyUtils.isQQHDpayAvilible
                    (this)) {
                payAppInfo.setPaymentList(new String[]{"QPAY"});
                bundle.putSerializable("_appinfo", payAppInfo);
                addQQPayFragment();
            } else {
                CallModel.pop(payAppInfo.getCallId()).onError(3067,
                        ResultCode.errorMap.get(3067));
                finish();
                overridePendingTransition(0, 0);
            }

        } else if (payType == PayType.SZFPAY.getValue()) {
            payAppInfo.setPaymentList(new String[]{"SZFPAY"});
            bundle.putSerializable("_appinfo", payAppInfo);
            addSzfPayFragment();
        }
    }

    /**
     * Handles two URI cases. An exact match with the Alipay request-from scheme for this package
     * reports 139 and closes. A parsed URI whose trade_status is "TRADE_SUCCESS" reports 141 and
     * shows a dialog. Any other URI is ignored and the activity stays open.
     */
    private void dealScheme(Uri dataUri) {
        c_2.a("MiSDK", "scheme : " + dataUri);
        // The comparison is on the whole URI string, so any extra query or path means this branch
        // is skipped.
        if (TextUtils.equals(dataUri.toString(), SchemeUtils.getSchemeAliRequestFrom(getPackageName()))) {
            if (mCurrentFragment != null) {
                mCurrentFragment.callbackErrorcode(139);
            }
            finish();
        } else {
            HashMap<String, String> map = SchemeUtils.parseScheme(dataUri);
            // A null map, a missing key or any other status value falls through with no callback
            // and no dialog.
            if (map != null && map.containsKey("trade_status")
                    && TextUtils.equals("TRADE_SUCCESS", map.get("trade_status"))) {
                if (mCurrentFragment != null) {
                    // An Alipay fragment is told signing finished before the success code is
                    // reported; other fragment types only get the code.
                    if (mCurrentFragment instanceof HyAlipayFragment) {
                        ((HyAlipayFragment) mCurrentFragment).signingFinish();
                    }
                    mCurrentFragment.callbackErrorcode(141, false);
                }
                // The dialog is shown even when no fragment exists; both of its actions close the
                // activity.
                DialogFragmentHelper.showTextDialog(getSupportFragmentManager(),
                        new TextConfirmDialogFragment.OnConfirmListner() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }

                            @Override
                            public void onBack() {
                                PayActivity.this.finish();
                            }
                        });
            }
        }
    }

    /**
     * Each add method follows the same pattern: it creates the fragment, stores it in
     * mCurrentFragment, gives it the shared bundle and adds it over android.R.id.content with a
     * "MiSDK."-prefixed tag for later lookup by tag.
     */
    private void addWxScanFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mCurrentFragment = new HyWxScanFragment();
        mCurrentFragment.setArguments(bundle);
        transaction.add(android.R.id.content, mCurrentFragment,
                "MiSDK.HyWxScanFragment");
        // commit schedules the transaction, so the fragment is attached after onCreate returns
        // rather than at this call.
        transaction.commit();
    }

    private void addWxWapFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mCurrentFragment = new HyWxWapFragment();
        mCurrentFragment.setArguments(bundle);
        transaction.add(android.R.id.content, mCurrentFragment,
                "MiSDK.HyWxWapFragment");
        transaction.commit();
    }

    private void addAliPayFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mCurrentFragment = new HyAlipayFragment();
        mCurrentFragment.setArguments(bundle);
        transaction.add(android.R.id.content, mCurrentFragment,
                "MiSDK.HyAlipayFragment");
        transaction.commit();
    }

    private void addAliPayV2Fragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mCurrentFragment = new HyAlipayV2Fragment();
        mCurrentFragment.setArguments(bundle);
        transaction.add(android.R.id.content, mCurrentFragment,
                "MiSDK.HyAlipayV2Fragment");
        transaction.commit();
    }

    private void addQQPayFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mCurrentFragment = new HyQQWapFragment();
        mCurrentFragment.setArguments(bundle);
        transaction.add(android.R.id.content, mCurrentFragment,
                "MiSDK.HyQQWapFragment");
        transaction.commit();
    }

    private void addSzfPayFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mCurrentFragment = new HySzfPayFragment();
        mCurrentFragment.setArguments(bundle);
        transaction.add(android.R.id.content, mCurrentFragment,
                "MiSDK.HySzfPayFragment");
        transaction.commit();
    }

    /**
     * A URI delivered to an existing instance reaches dealScheme while mCurrentFragment is still
     * set, so its callback codes reach the running fragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            dealScheme(uri);
        }
    }

    /**
     * Hands the fragment manager to DialogFragmentHelper so it can act on any dialog it showed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogFragmentHelper.onConfigChanged(getSupportFragmentManager());
    }
}
