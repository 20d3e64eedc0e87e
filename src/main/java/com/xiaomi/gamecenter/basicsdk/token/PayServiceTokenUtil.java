package com.xiaomi.gamecenter.basicsdk.token;

import android.content.Context;

import org.json.JSONObject;

/**
 * 处理token用的工具类
 */
public class PayServiceTokenUtil {

    private static PayServiceToken payServiceToken; //本地存储的token

    /**
     * 保存token到本地
     *
     * @param context
     * @param sessionId
     * @param miId
     * @return
     */
    public static boolean savePayToken(Context context, String sessionId, String miId) {
        boolean result = false;
        // A null session returns false and leaves the cached token untouched.
        if (sessionId == null) {
            return result;
        }
        try {
            //保存token的时候，将openId和fuid都换成miUid
            JSONObject tokenJson = TokenManager.generateTokenJson(miId, miId, sessionId);
            // The cached token is replaced before the file is written, so it stays set even when
            // save2File fails and false is returned.
            payServiceToken = new PayServiceToken();
            payServiceToken.setFuid(miId);
            payServiceToken.setSession(sessionId);
            payServiceToken.setOpenId(miId);
            result = TokenManager.getInstance().save2File(context, tokenJson.toString(), miId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 删除文件中保存的token
     *
     * @param context
     * @param openId
     */
    public static void clearToken(Context context, String openId) {
        TokenManager.getInstance().deleteToken(context, openId);
    }

    /**
     * 从缓存中获取本地token
     *
     * @param context
     * @param openId
     * @return
     */
    public static PayServiceToken getToken(Context context, String openId) {
        // The token is read from the file named by openId; the first read in a process, before
        // any savePayToken, also fills the cache.
        if (payServiceToken == null) {
            payServiceToken = TokenManager.getInstance().getToken(context, openId);
            return payServiceToken;
        } else {
            return TokenManager.getInstance().getToken(context, openId);
        }
    }


}
