/*
 * Keeps one pay token per account in an encrypted file under the app's files directory, and caches
 * the last token read. A token is JSON with fuid, openId and session: save2File encrypts that text
 * with a device-derived key and writes it to a file named from the account key, and getToken
 * reverses this through isExist, readToken and JSON parsing. One shared instance comes from
 * getInstance, and deleteToken drops both that instance and the cached token, so the next
 * getInstance call builds a new, empty manager.
 */
package com.xiaomi.gamecenter.basicsdk.token;

import a.a.a.a.c.c_2;
import a.a.a.a.d.e;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.xiaomi.gamecenter.basicsdk.utils.AESUtils;
import com.xiaomi.gamecenter.basicsdk.utils.FileUtil;
import com.xiaomi.gamecenter.sdk.GeneralStatInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager {
    private static final String TAG = "MiSDK.TokenManager";
    private static volatile TokenManager instance;
    /**
     * Base file name: getFileName appends "." and the account key, so "123" gives
     * ".huyugamepaytoken_security_v3.123", while an empty or null key uses this name alone.
     */
    private static final String FILENAME = ".huyugamepaytoken_security_v3";

    /**
     * The last token parsed by getToken. It is returned again when the file is missing, empty or
     * unparsable, and it is null until a parse succeeds or after deleteToken.
     */
    private PayServiceToken serviceToken;

    /**
     * 生成Token的json字符串
     *
     * @param fuid
     * @param openId
     * @param session
     * @return
     */
    public static JSONObject generateTokenJson(String fuid, String openId, String session) {
        JSONObject json = new JSONObject();
        try {
            json.put("fuid", fuid);
            json.put("openId", openId);
            json.put("session", session);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private TokenManager() {

    }

    /**
     * 拼凑存储token的文件名字，
     * 每个账号有自己的文件，文件名以各自的fuid作为唯一标识
     *
     * @return
     */
    public String getFileName(String fuid) {
        //根据fuid设置相应的fileName，如果没有的话，仍以原fileName来命名
        if (TextUtils.isEmpty(fuid)) {
            return FILENAME;
        }
        return FILENAME + "." + fuid;
    }

    /**
     * 判断当前的存入文件是否存在
     *
     * @param context
     * @param fuid    用来标识当前token对应的文件名
     * @return true表示存在
     * false 表示不存在
     */
    public boolean isExist(Context context, String fuid) {
        File tokenFile = new File(context.getFilesDir(), getFileName(fuid));
        return tokenFile.exists();
    }

    public void updateToken(Context context, String fuid, String openId, String session) {
        JSONObject tokenJson = generateTokenJson(fuid, openId, session);
        save2File(context, tokenJson.toString(), openId);
    }

    /**
     * 将Token进行加密后存入到文件中，文件名以fuid为标识
     * @param context
     * @param token
     * @param fuid    用来标识当前token对应的文件名
     * @return
     */
    public boolean save2File(Context context, String token, String fuid) {
        c_2.a(TAG, "Save token to cache");
        token = AESUtils.encrypt(getAESKey(context), token);
        return FileUtil.saveFile(context, getFileName(fuid), token);
    }

    /**
     * 标识读取相应账号下的token，从文件中读取文本
     * @param context
     * @param fuid
     * @return
     */
    public String readToken(Context context, String fuid) {
        String s = FileUtil.readFile(context, getFileName(fuid));

        try {
            // If decryption fails, the file is deleted and null is returned, so getToken falls
            // back to the cached token and the next isExist for this key is false.
            s = AESUtils.decrypt(getAESKey(context), s);
        } catch (Exception e) {
            FileUtil.deleteFile(context, getFileName(fuid));
            s = null;
            e.printStackTrace();
        }

        return s;
    }

    /***
     * 获取当前文件中的token，如果文件不存在，返回上次缓存的token
     * @param context
     * @param fuid  用来标识当前token对应的文件名
     * @return
     */
    public PayServiceToken getToken(Context context, String fuid) {
        if (isExist(context, fuid)) {
            //存在的情况下直接读取文件中的文本，并且解析
            final String tokenJson = readToken(context, fuid);

            if (!TextUtils.isEmpty(tokenJson)) {
                try {
                    // A parse error is thrown here, before serviceToken is replaced, so the
                    // earlier cached token survives.
                    JSONObject jsonObject = new JSONObject(tokenJson);

                    serviceToken = new PayServiceToken();
                    serviceToken.setSession(jsonObject.optString("session"));

                    serviceToken.setOpenId(jsonObject.optString("openId"));
                    // fuid is set only when it is non-empty, while session and openId take
                    // optString's empty string when they are missing.
                    final String fuidTemp = jsonObject.optString("fuid");
                    if (!TextUtils.isEmpty(fuidTemp)) {
                        serviceToken.setFuid(fuidTemp);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        c_2.a(TAG, "Get token from cache: " + serviceToken);
        return serviceToken;
    }

    /**
     * 删除保存好的token
     *
     * @param context
     */
    public boolean deleteToken(Context context, String fuid) {
        // Clearing the singleton makes later getInstance calls create a new manager, and this
        // object's cache is cleared too for callers that still hold it.
        instance = null;
        serviceToken = null;
        return context.deleteFile(getFileName(fuid));
    }

    private String getAESKey(Context context) {
        // The key depends on ANDROID_ID, or on the GeneralStatInfo value when that is empty. If
        // the value changes, files written earlier no longer decrypt and readToken deletes them.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = GeneralStatInfo.getImeiSha1();
        }
        return e.c(androidId.getBytes());
    }

    public static TokenManager getInstance() {
        // Double-checked locking on the volatile field builds a single instance, which lasts until
        // deleteToken clears it.
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

}
