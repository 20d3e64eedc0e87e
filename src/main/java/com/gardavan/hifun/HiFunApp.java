/*
 * Application entry point that sets up shared services for each process. onCreate records the
 * application context and configures screen adaptation against a width of 360. It then decides
 * whether this is the main process by matching the name for its pid to the application id. Only
 * the main process gets the main-thread handler, device info, background database warm-up and
 * account setup. Statistics, the game SDK, the data SDK and push logging are set up in every
 * process, but push registration checks again for the main process. Memory callbacks pass pressure
 * on to Glide's caches.
 */
package com.gardavan.hifun;

import android.app.ActivityManager;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.db.HiFunDb;
import com.gardavan.hifun.report.DeviceInfoReporter;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.PermissionUtils2;
import com.gardavan.hifun.util.PhoneInfo;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.ScreenAdapter;
import com.squareup.leakcanary.LeakCanary;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.gamecenter.basicsdk.AppInfo;
import com.xiaomi.gamecenter.basicsdk.InitListener;
import com.xiaomi.gamecenter.basicsdk.MiSDK;
import com.xiaomi.gamecenter.basicsdk.SDKConfig;
import com.xiaomi.gamecenter.common.phone.DeviceInfo;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.stat.MiStat;

import java.util.List;

public class HiFunApp extends MultiDexApplication {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Writes the static context while holding this instance's lock. getAppContext reads it
        // without that lock.
        synchronized (this) {
            appContext = getApplicationContext();
        }

        // init screen adaptation
        ScreenAdapter.getInstance().init(this, ScreenAdapter.AdaptMode.WIDTH, 360.0F);

        // Main process
        boolean inMainProcess = false;
        // getRunningAppProcesses can return null, which leaves inMainProcess false and skips the
        // main-process setup.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

        if (processInfos != null) {
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid) {
                    if (BuildConfig.APPLICATION_ID.equals(info.processName)) {
                        inMainProcess = true;
                    }
                    // Stops at the first entry for this pid whether or not its name matches, since
                    // a pid identifies one process.
                    break;
                }
            }
        }

        if (inMainProcess) {
            // Must run before any Task with a main-thread callback runs, because Task posts
            // through MainHandler2.getInstance().
            MainHandler2.init(this);
            DeviceInfo.init(this);
            // Device setup and then database creation run in that order on the single background
            // thread, which keeps their work off the main thread during startup.
            BackgroundExecutor.getInstance().post(() -> initDevice());

            // pre init db
            BackgroundExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logDebug("init db");
                    HiFunDb.getInstance();
                }
            });
            AccountManager2.getInstance().initAsync();
        }
        PermissionUtils2.initPermissionMessages(this);

        // 小米游戏SDK初始化
        DataSDK.initApplication(this);

        // Runs in every process and reads the account uuid through AccountManager2.getInstance().
        initStat();

        initDataSdk();
        initPush();
    }

    private void initDevice() {
        DeviceInfo.init(this);
        PhoneInfo.init(this);
    }

    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // Unlike the loop in onCreate, this tests pid and name together, compares with
        // ApplicationInfo's process name, and scans the whole list.
        String mainProcessName = getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        if (processInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initPush() {
        if (isMainProcess()) {
            MiPushClient.registerPush(this, BuildConfig.MI_APP_ID, BuildConfig.MI_APP_KEY);
            LogUtils.logDebug("MiPush Init Success");
        }
        // Installed in every process; it routes the push SDK's log output into LogUtils.logDebug.
        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable t) {
                // Appends the throwable's toString, not its stack trace.
                LogUtils.logDebug(content + ",Throwable :" + t.toString());
            }

            @Override
            public void log(String content) {
                LogUtils.logDebug(content);
            }
        });
    }

    private void initStat() {
        AppInfo appInfo = new AppInfo();
        appInfo.setMilinkAppId(BuildConfig.MILINK_APP_ID);
        appInfo.setWxAppId(BuildConfig.WX_APP_ID);
        appInfo.setQqAppId(BuildConfig.QQ_APP_ID);
        appInfo.setWeiboAppKey(BuildConfig.WEIBO_APP_KEY);
        appInfo.setRedirectUrl(BuildConfig.REDIRECT_URL);
        appInfo.setMiAppId(BuildConfig.MI_APP_ID);
        appInfo.setMiAppKey(BuildConfig.MI_APP_KEY);
        // Milink is turned off, and test mode follows the build's DEBUG flag.
        SDKConfig.setMilink(false);
        SDKConfig.setTest(BuildConfig.DEBUG);
        MiSDK.init(this, appInfo, new InitListener() {
            @Override
            public void onInitComplete() {
                LogUtils.logDebug("login sdk init success");
            }
        });

        MiStat.initialize(this, BuildConfig.MI_APP_ID, BuildConfig.MI_APP_KEY, true);
        // The privacy state comes from a stored permission flag, which is false when it has never
        // been saved.
        MiStat.setCustomPrivacyState(PrefsStore.getBooleanOrDefault("param_permission_phone_state", false));
        MiStat.setExceptionCatcherEnabled(true);
        MiStat.setDebugModeEnabled(BuildConfig.DEBUG);
        // Concatenating with an empty string turns the uuid into text, whatever its type.
        MiStat.setUserId("" + AccountManager2.getInstance().getUuid());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, the whole memory cache is cleared first. trimMemory then applies
        // Glide's level-based trimming at every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(HiFunApp.this).clearMemory();
        }
        Glide.get(HiFunApp.this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(HiFunApp.this).clearMemory();
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void initTracking() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }

        LeakCanary.install(this);
    }

    private void initDataSdk() {
        // Any exception from data SDK setup is printed and swallowed, so a failure here does not
        // stop the application from starting.
        try {
            DataSDK.setLogEnabled(AppConfig.LOG_ENABLED);
            DataSDK.setSandboxEnabled(true);
            DataSDK.setAllowNetworkRequest(true);
            DataSDK.initHInfo(this, DeviceInfoReporter.buildDeviceInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
