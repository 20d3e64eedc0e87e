// Stand-in for the MiLink SDK (in-house Xiaomi, not served): the client app description given to init.
package com.mi.milink.sdk.data;

public class ClientAppInfo {
    private final int appId;
    private String appName;
    private String packageName;
    private String releaseChannel;
    private String versionName;
    private int versionCode;
    private int languageCode;

    private ClientAppInfo(int appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "ClientAppInfo{" + appId + ", " + appName + ", " + packageName + ", " + releaseChannel
                + ", " + versionName + ", " + versionCode + ", " + languageCode + "}";
    }

    public static class Builder {
        private final ClientAppInfo info;

        public Builder(int appId) {
            info = new ClientAppInfo(appId);
        }

        public void setAppName(String appName) {
            info.appName = appName;
        }

        public void setPackageName(String packageName) {
            info.packageName = packageName;
        }

        public void setReleaseChannel(String releaseChannel) {
            info.releaseChannel = releaseChannel;
        }

        public void setVersionName(String versionName) {
            info.versionName = versionName;
        }

        public void setVersionCode(int versionCode) {
            info.versionCode = versionCode;
        }

        public void setLanguageCode(int languageCode) {
            info.languageCode = languageCode;
        }

        public ClientAppInfo build() {
            return info;
        }
    }
}
