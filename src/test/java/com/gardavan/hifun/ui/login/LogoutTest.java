package com.gardavan.hifun.ui.login;

import static com.gardavan.hifun.ui.login.PhoneLoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.event.EventPoster;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.ui.mine.BaseUrlActivity;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.PrefsStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    public static class StateLog {
        final List<Integer> states = new ArrayList<>();

        @Subscribe
        public void onState(EventPoster.StateEvent event) {
            states.add(event.getState());
        }
    }

    @Test
    public void settingsPageLogOutClearsTheSessionAndTellsTheApp() throws Exception {
        UserModel user = new UserModel();
        user.uuid = 100002;
        user.nickname = "someone";
        PrefsStore.saveSession(user.uuid, AesCrypto.encrypt("token"));
        AccountManager2.getInstance().setCurrentUser(user, true);
        StateLog log = new StateLog();
        EventBus.getDefault().register(log);

        Intent settings = new Intent(RuntimeEnvironment.getApplication(), BaseUrlActivity.class)
                .putExtra("param_url", RuntimeEnvironment.getApplication().getString(R.string.user_info_set));
        BaseUrlActivity page = Robolectric.buildActivity(BaseUrlActivity.class, settings).setup().get();
        // the page's bridge call, as its script sends it
        WebView webView = find(page.getWindow().getDecorView(), WebView.class);
        String queue = "[{\"__msg_type\":\"call\",\"func\":\"client_method_execute\",\"__callback_id\":\"1\",\"params\":{\"method\":\"login_out\"}}]";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "migamecenter://private/setresult/SCENE_FETCHQUEUE&" + Base64.encodeToString(queue.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        waitFor(() -> PrefsStore.getUuid() == 0 && !AccountManager2.getInstance().isLoggedIn());

        assertEquals("", PrefsStore.getServiceToken());
        assertEquals(2, (int) log.states.get(0));
        assertTrue(page.isFinishing());
        EventBus.getDefault().unregister(log);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
