/*
 * Holds the integer result codes the SDK reports and turns them into readable messages. The codes
 * fall into ranges: 1000x for init and input checks, 110xx and 11101 for login outcomes, and 2000x
 * for network failures. A static block fills one map from code to message when the class loads,
 * and getErrInfo only reads that map afterwards.
 */
package com.xiaomi.gamecenter.basicsdk;

import java.util.HashMap;

public class ErrorCode {
    // 正常返回
    public static final int CODE_SUCCESS = 0;

    // 初始化接口错误码
    public static final int CODE_INVALID_APP_INFO = 10001;

    public static final int CODE_INVALID_ACCOUNT_TYPE = 10002;

    // 登录接口错误码
    public static final int CODE_NOT_YET_INIT = 10003;

    public static final int CODE_PHONENUM_CAN_NOT_BE_NULL = 10004;

    public static final int CODE_CAPTCHA_CAN_NOT_BE_NULL = 10005;

    public static final int CODE_LOGIN_TIMEOUT = 11000;

    public static final int CODE_LOGIN_CANCEL = 11001;

    public static final int CODE_LOGIN_FAIL_SERVER = 11002;

    public static final int CODE_LOGIN_FAIL_SDK_EXCEPTION = 11003;

    public static final int CODE_LOGIN_FAIL_INVALID_TOKEN = 11004;

    public static final int CODE_LOGIN_FAIL_REQ_TOO_FREQUENTLY = 11005;

    public static final int CODE_LOGIN_FAIL_INVALID_SERVICE_TOKEN = 11006;

    public static final int CODE_LOGIN_FAIL_THIRD_PART_ERROR = 11007;

    /**
     * Numbered 11101, apart from the sequential 110xx login codes declared around it.
     */
    public static final int CODE_LOGIN_FAIL_WX_NOT_INSTALLED = 11101;

    public static final int CODE_GET_CAPTCHA_FAIL = 11008;

    public static final int CODE_REFRESH_TOKEN_FAIL = 11009;

    // 网络请求错误
    public static final int CODE_NETWORK_NOT_AVAILABLE = 20001;
    public static final int CODE_RESP_IS_NULL = 20002;

    /**
     * Keyed by the code constants above, but CODE_SUCCESS has no entry. Written only by the static
     * block during class initialization.
     */
    private static HashMap<Integer, String> map = new HashMap<Integer, String>();

    static {
        map.put(CODE_INVALID_APP_INFO, "无效的AppInfo");
        map.put(CODE_INVALID_ACCOUNT_TYPE, "无效的账号类型");
        map.put(CODE_NOT_YET_INIT, "尚未进行初始化");
        map.put(CODE_PHONENUM_CAN_NOT_BE_NULL, "手机号不能为空");
        map.put(CODE_CAPTCHA_CAN_NOT_BE_NULL, "验证码不能为空");
        map.put(CODE_LOGIN_TIMEOUT, "登录超时");
        map.put(CODE_LOGIN_CANCEL, "登录取消");
        map.put(CODE_LOGIN_FAIL_SERVER, "服务器原因");
        map.put(CODE_LOGIN_FAIL_SDK_EXCEPTION, "客户端异常");
        map.put(CODE_LOGIN_FAIL_INVALID_TOKEN, "token无效");
        map.put(CODE_LOGIN_FAIL_REQ_TOO_FREQUENTLY, "请求过于频繁");
        map.put(CODE_LOGIN_FAIL_INVALID_SERVICE_TOKEN, "service token无效");
        map.put(CODE_LOGIN_FAIL_THIRD_PART_ERROR, "第三方原因");
        map.put(CODE_LOGIN_FAIL_WX_NOT_INSTALLED, "未安装微信客户端");
        map.put(CODE_GET_CAPTCHA_FAIL, "获取验证码失败");
        map.put(CODE_REFRESH_TOKEN_FAIL, "刷新token失败");

        map.put(CODE_NETWORK_NOT_AVAILABLE, "当前网络不可用，请检查网络");
        map.put(CODE_RESP_IS_NULL, "响应为空");

    }

    /**
     * Returns the mapped message when the code is a key; otherwise it builds a generic text from
     * the number, so it never returns null. For example, getErrInfo(20002) gives the
     * CODE_RESP_IS_NULL message, while getErrInfo(0) gives "0 : something not ok." and an unknown
     * code such as 12345 gives "12345 : something not ok.".
     */
    public static String getErrInfo(int code) {
        if (map.containsKey(code)) {
            return map.get(code);
        }
        return code + " : something not ok.";
    }

}
