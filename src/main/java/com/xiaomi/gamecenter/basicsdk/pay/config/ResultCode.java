/*
 * Each code maps to a fixed user-facing message in errorMap, and isSuccess decides which callback
 * a finished pay reaches.
 */
package com.xiaomi.gamecenter.basicsdk.pay.config;

import java.util.HashMap;

/**
 * Pay result codes and their messages. SUCCESS_ALIPAY_SIGNED and SUCCESS are the codes that end
 * in PayResultCallback.onSuccess; every other code ends in onError.
 */
public class ResultCode {
    public static final int CANCEL = 139;
    public static final int SUCCESS_ALIPAY_SIGNED = 141;
    public static final int SUCCESS = 181;
    public static final int UNPAID = 182;
    public static final int LAUNCH_FAILED = 183;
    public static final int ORDER_FAILED = 184;
    public static final int QQ_NOT_AVAILABLE = 3067;
    public static final int WX_NOT_AVAILABLE = 3068;

    /**
     * Holds one message for each of the eight codes above; get on any other code returns null, and
     * that null becomes the message passed to onError.
     */
    public static final HashMap<Integer, String> errorMap = new HashMap<Integer, String>();

    static {
        errorMap.put(CANCEL, "支付取消");
        errorMap.put(SUCCESS_ALIPAY_SIGNED, "支付宝签约成功");
        errorMap.put(SUCCESS, "支付成功");
        errorMap.put(UNPAID, "支付未完成");
        errorMap.put(LAUNCH_FAILED, "无法打开支付页面");
        errorMap.put(ORDER_FAILED, "订单请求失败");
        errorMap.put(QQ_NOT_AVAILABLE, "未安装QQ");
        errorMap.put(WX_NOT_AVAILABLE, "未安装微信或微信版本过低");
    }

    /**
     * True only for 181 and 141; for example, 182 (UNPAID) gives false.
     */
    public static boolean isSuccess(int code) {
        return code == SUCCESS || code == SUCCESS_ALIPAY_SIGNED;
    }
}
