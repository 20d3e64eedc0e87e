/*
 * Starts the shared helpers once at app start and keeps the Application for later lookups. init
 * copies the Application out of a CommonModuleInfo built with the chained setters, then sets up
 * async tasks, device info, configs, and the worker and main handlers in that order. The
 * Application must be stored first, because ConfigManager.init builds ConfigImpl objects that read
 * it through getApplication.
 */
package com.xiaomi.gamecenter.common;

import android.app.Application;

import com.xiaomi.gamecenter.common.config.ConfigManager;
import com.xiaomi.gamecenter.common.phone.DeviceInfo;
import com.xiaomi.gamecenter.common.utils.AsyncTaskUtils;
import com.xiaomi.gamecenter.common.utils.MainHandler;
import com.xiaomi.gamecenter.common.utils.WorkThreadHandler;

import java.util.ArrayList;

public class CommonModule {

    private static Application mApplication;

    public static void init(final CommonModuleInfo commonModelInfo) {
        mApplication = commonModelInfo.mApplication;
        AsyncTaskUtils.init();
        DeviceInfo.init(mApplication);
        // A ConfigManager is created only when at least one ConfigInfo is given; otherwise
        // ConfigManager.getInstance keeps returning null.
        if (commonModelInfo.mConfigInfos != null && commonModelInfo.mConfigInfos.size() > 0) {
            ConfigManager.init(commonModelInfo.mConfigInfos);
        }

        WorkThreadHandler.init();
        MainHandler.init();
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static class CommonModuleInfo {
        private Application mApplication;
        private ArrayList<ConfigManager.ConfigInfo> mConfigInfos;

        /**
         * Each setter returns this, so calls can be chained.
         */
        public CommonModuleInfo setApplication(Application application) {
            mApplication = application;
            return this;
        }

        public CommonModuleInfo setConfigInfos(ArrayList<ConfigManager.ConfigInfo> configInfos) {
            mConfigInfos = configInfos;
            return this;
        }
    }

}
