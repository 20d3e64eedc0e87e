/*
 * Simulates a second start of the app: a user is stored, the account manager singleton and the SDK
 * flag are reset by reflection, onCreate runs again, and the test checks the SDK log line and that
 * the stored user was loaded back.
 */
package com.gardavan.hifun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.db.HiFunDb;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.util.PrefsStore;
import com.xiaomi.gamecenter.basicsdk.MiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HiFunAppTest {

    /**
     * Posts a latch countdown to BackgroundExecutor and waits up to 10 seconds for it; the test
     * relies on it running after the work posted before it.
     */
    private static void drainBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.getInstance().post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Overwrites a static field, private or not, so singleton and flag state can be reset without
     * a new process.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void startInitsSdkAndLoadsStoredUser() throws Exception {
        // Robolectric created HiFunApp from the manifest and ran its start.
        HiFunApp app = (HiFunApp) RuntimeEnvironment.getApplication();
        drainBackground();

        // A user signed in on an earlier run: stored through UserDao, its uuid in the prefs.
        UserModel user = new UserModel();
        user.uuid = 4242L;
        user.nickname = "stored";
        // The insert runs on the background executor; drainBackground below waits for it before
        // the next start.
        BackgroundExecutor.getInstance().post(() -> HiFunDb.getInstance().userDao().insertUsers(user));
        PrefsStore.saveSession(user.uuid, "token");
        drainBackground();

        // The next start, in a new process: no AccountManager2 yet and the SDK not initialised.
        setStatic(AccountManager2.class, "instance", null);
        setStatic(MiSDK.class, "initialized", false);
        ShadowLog.clear();
        // Calling onCreate again reruns the start against the reset statics and the stored
        // session.
        app.onCreate();
        drainBackground();
        // Runs main-thread work queued by the start, such as callbacks posted back from background
        // tasks.
        shadowOf(Looper.getMainLooper()).idle();

        // ShadowLog captures android.util.Log output, cleared above so only this start's lines are
        // matched.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("login sdk init success")));
        UserModel loaded = AccountManager2.getInstance().getCurrentUser();
        assertNotNull(loaded);
        assertEquals(4242L, loaded.uuid);
        assertEquals("stored", loaded.nickname);
    }
}
