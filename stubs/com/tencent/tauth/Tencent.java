// Stand-in for the QQ open SDK (Tencent, not served). No QQ client or QQ server is reachable here,
// so a login authorizes at once, as the QQ client does once the user agrees: the listener gets an
// openid that stays the same for this app id on this device and a fresh access token. The session
// is kept until it expires or logout.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;

    private final String appId;
    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            JSONObject answer = new JSONObject();
            answer.put("openid", hex(MessageDigest.getInstance("MD5")
                    .digest((appId + "/" + device).getBytes(StandardCharsets.UTF_8))).toUpperCase());
            answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            answer.put("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
            accessToken = answer.getString("access_token");
            openId = answer.getString("openid");
            expiresAt = System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000;
            listener.onComplete(answer);
            return 0;
        } catch (Exception e) {
            listener.onError(new UiError(-1, "QQ login failed", e.toString()));
            return -1;
        }
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (data == null) {
            listener.onCancel();
            return false;
        }
        return true;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
