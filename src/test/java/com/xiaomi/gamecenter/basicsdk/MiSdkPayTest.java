/*
 * Checks that the aliV2Pay flow reports UNPAID when the user comes back from the pay page without
 * paying. The test inits MiSDK with app ids, grants phone and storage permissions, and starts the
 * payment from a plain Activity. It then builds the PayActivity that call launched, waits until
 * that activity opens a VIEW intent, and pauses and resumes it. Results reach the test through
 * one-element arrays that waitFor polls, and setUp and tearDown give each test its own SdkServer.
 */
package com.xiaomi.gamecenter.basicsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.basicsdk.pay.PayResultCallback;
import com.xiaomi.gamecenter.basicsdk.pay.activity.PayActivity;
import com.xiaomi.gamecenter.basicsdk.pay.config.ResultCode;
import com.xiaomi.gamecenter.basicsdk.pay.purchase.OrderPurchase;
import com.xiaomi.gamecenter.sdk.server.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiSdkPayTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aliV2PayEndsUnpaidWhenTheOrderStaysUnpaid() throws Exception {
        AppInfo appInfo = new AppInfo();
        appInfo.setMilinkAppId(21010);
        appInfo.setMiAppId("2882303761517000000");
        appInfo.setMiAppKey("5121700000000");
        appInfo.setWxAppId("wx0000000000000000");
        appInfo.setQqAppId("1100000000");
        appInfo.setWeiboAppKey("1234567890");
        appInfo.setRedirectUrl("https://api.weibo.com/oauth2/default.html");
        MiSDK.init(RuntimeEnvironment.getApplication(), appInfo, null);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPurchase purchase = new OrderPurchase();
        purchase.setUid("100001");
        purchase.setMiOrderId("cp-order-1");
        purchase.setFeeValue("600");
        // code stays 0 until a callback runs, which is what waitFor checks. onSuccess stores -1,
        // so an unexpected success can be told apart from no callback at all.
        final int[] code = {0};
        final String[] message = {null};
        MiSDK.aliV2Pay(caller, purchase, new PayResultCallback() {
            @Override
            public void onSuccess(String orderId) {
                code[0] = -1;
            }

            @Override
            public void onError(int resultCode, String resultMessage) {
                code[0] = resultCode;
                message[0] = resultMessage;
            }
        });

        // Under Robolectric the launch is only recorded. The test checks the target class and
        // builds PayActivity from that intent.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
        final ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, started).setup();
        // order created and pay info fetched: the pay page opens
        waitFor(() -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        // The earlier peek only looked at the intent; getNextStartedActivity takes it, and its
        // VIEW action marks the pay page being opened.
        assertEquals(Intent.ACTION_VIEW, shadowOf(pay.get()).getNextStartedActivity().getAction());

        // back from the pay page without paying
        pay.pause().resume();
        // With the order left unpaid, the resumed activity is expected to call onError with UNPAID
        // and finish itself, which the next three lines check.
        waitFor(() -> code[0] != 0);
        assertEquals(ResultCode.UNPAID, code[0]);
        assertEquals("支付未完成", message[0]);
        assertTrue(pay.get().isFinishing());
    }

    /**
     * Uses the same polling as the login test: at most 300 rounds of a 20 ms sleep plus 100 ms of
     * main-looper time, returning silently on timeout.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
