/*
 * Drives the login screen's QQ and WeChat buttons end to end under Robolectric, against the server
 * that PhoneLoginTest.startServer brings up. Each test taps a button. MiSDK then records a start
 * of its own login activity, and runSdkLoginScreen builds that activity from the recorded intent
 * so the SDK's flow goes on. For WeChat, the test also registers a package signed with the SDK's
 * expected certificate, captures the auth request, and hands a reply back through MMessageActV2 to
 * WXEntryActivity. Both paths count as signed in once the nav host's current fragment is a
 * CompleteInfoFragment and PrefsStore holds a non-zero uuid.
 */
package com.gardavan.hifun.ui.login;

import static com.gardavan.hifun.ui.login.PhoneLoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.xiaomi.gamecenter.basicsdk.MiSDK;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private LoginActivity activity;
    /**
     * Set only once runSdkLoginScreen has run, so it stays null in a test that fails earlier;
     * tearDown relies on that.
     */
    private ActivityController<com.xiaomi.gamecenter.basicsdk.login.LoginActivity> sdkScreen;

    @Before
    public void setUp() throws Exception {
        PhoneLoginTest.startServer();
        // MiSDK keeps its first init for the run (static state); an SDK test run before this one
        // made it without the app's WeChat and QQ ids: the app's own init is made again
        Field initialized = MiSDK.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // The static flag goes back to false before the app's own init runs again, so MiSDK takes
        // that init instead of keeping the earlier one.
        initialized.set(null, false);
        // initStat is reached by reflection and invoked on the running application instance.
        Method initStat = HiFunApp.class.getDeclaredMethod("initStat");
        initStat.setAccessible(true);
        initStat.invoke(RuntimeEnvironment.getApplication());
        // setup() carries the activity through create, start and resume, so its buttons take
        // clicks.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The SDK's screen has finished itself; it goes away as the system would end it. */
    @After
    public void tearDown() {
        // Skipped when the test never reached the SDK screen.
        if (sdkScreen != null) {
            sdkScreen.pause().stop().destroy();
        }
    }

    @Test
    public void qqLoginRunsThroughTheSdkLoginScreenToASignedInApp() throws Exception {
        // The click only records a start of MiSDK's login activity; the SDK flow goes on once
        // runSdkLoginScreen builds it.
        activity.findViewById(R.id.iv_qq).performClick();
        runSdkLoginScreen();
        waitFor(() -> current() instanceof CompleteInfoFragment);
        assertNotEquals(0, PrefsStore.getUuid());

        ((EditText) current().getView().findViewById(R.id.input_name)).setText("企鹅");
        // The name typed into input_name is submitted; the activity finishing marks the end of the
        // flow, and the nickname on the current user must then equal it.
        current().getView().findViewById(R.id.enter).performClick();
        waitFor(activity::isFinishing);
        assertEquals("企鹅", AccountManager2.getInstance().getCurrentUser().nickname);
    }

    @Test
    public void weChatGetsTheAuthRequestAndItsCodeSignsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a WeChat client with WeChat's signing certificate, as the SDK checks it
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The SDK's certificate constant is read by reflection, so the registered package's
        // signature is the very value the SDK compares against.
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        // Robolectric's package manager now reports com.tencent.mm as installed with that
        // signature.
        shadowOf(app.getPackageManager()).installPackage(weChat);

        activity.findViewById(R.id.iv_wx).performClick();
        runSdkLoginScreen();
        // The request reaches WeChat as an activity start, so the test polls until one is
        // recorded.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // SendAuth.Req rebuilds the request from the intent's extras; its state is echoed back in
        // the reply below.
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        // WeChat's answer: the user agreed; it carries the code the app's server exchanges
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // nanoTime makes the code differ from run to run.
        resp.code = "wxcode-" + System.nanoTime();
        resp.state = req.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // MMessageActV2.send takes the sender's package from the context, so this wrapper makes
        // the message come from com.tencent.mm.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // Under Robolectric, send only records the activity start; the intent is taken from that
        // record, and WXEntryActivity is built from it by hand.
        Intent answer = shadowOf(app).getNextStartedActivity();
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();

        // The entry activity passes the code on to the login flow; as for QQ, completion is judged
        // by CompleteInfoFragment and a non-zero uuid.
        waitFor(() -> current() instanceof CompleteInfoFragment);
        assertNotEquals(0, PrefsStore.getUuid());
    }

    /** MiSDK starts its login screen; here it is run as the system would start it. */
    private void runSdkLoginScreen() {
        // The SDK's start must be the next one recorded on the application; the class assertion
        // fails if some other activity was started first.
        Intent sdk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.xiaomi.gamecenter.basicsdk.login.LoginActivity.class.getName(), sdk.getComponent().getClassName());
        sdkScreen = Robolectric.buildActivity(com.xiaomi.gamecenter.basicsdk.login.LoginActivity.class, sdk).setup();
    }

    /**
     * Returns the nav host's primary navigation fragment, the page currently shown; this may be
     * null before the graph shows one.
     */
    private Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.login_nav_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
