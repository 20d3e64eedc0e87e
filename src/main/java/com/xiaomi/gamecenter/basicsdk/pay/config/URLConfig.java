/*
 * Builds the pay SDK endpoint URLs as host plus path. The hosts come from the system properties
 * misdk.pay.host and misdk.pay.test.host, with built-in defaults. The four mutable URL_ fields
 * pick the test or production host by isTest, and setTest recomputes them, so callers must call it
 * before reading those fields. The session, verify and web URLs are final and fixed when the class
 * is initialized.
 */
package com.xiaomi.gamecenter.basicsdk.pay.config;

public class URLConfig {
    /**
     * System properties are read once at class initialization; setting them afterwards changes
     * nothing.
     */
    private static final String BASE_URL = System.getProperty("misdk.pay.host", "https://mis.g.mi.com");
    private static final String TEST_BASE_URL = System.getProperty("misdk.pay.test.host", "http://staging-pay.example");
    public static final String URI_CREATE_ORDER = "/order-manager/order/v1/createNunifiedOrder";
    public static final String URI_GET_PAYINFO = "/order-manager/order/v1"
            + "/getNTransactionData";
    public static final String URI_QUERY_ORDER = "/order-manager/order/v3"
            + "/queryReceiptStatus";
    public static final String URI_INIT = "/order-manager/sdk/v1/init";
    /**
     * Initializers run in textual order and isTest is declared below, so this reads its default
     * false and always resolves to the production URL; setTest never changes final fields.
     */
    public static final String URI_GET_SESSION = URLConfig.isTest ? ("http://session-test" +
            ".example/fpassport/loginGuest") : "https" +
            "://hysdk.game.xiaomi.com/fpassport/loginGuest";
    public static final String URI_GET_SESSION_TEST = "http://session-test" +
            ".example/fpassport/loginGuest";

    public static final String URI_GET_SESSION_V2 = "http://session-test.example/fpassport/loginGuestV2";
    public static final String URI_GET_SESSION_TEST_V2 = "http://session-test.example/fpassport/loginGuestV2";

    public static String URL_CREATE_ORDER = URLConfig.isTest ? TEST_BASE_URL + URLConfig
            .URI_CREATE_ORDER :
            BASE_URL + URLConfig.URI_CREATE_ORDER;
    public static String URL_GET_PAYINFO = URLConfig.isTest ? TEST_BASE_URL + URLConfig
            .URI_GET_PAYINFO :
            BASE_URL + URLConfig.URI_GET_PAYINFO;
    public static String URL_QUERY_ORDER = URLConfig.isTest ? TEST_BASE_URL + URLConfig
            .URI_QUERY_ORDER :
            BASE_URL + URLConfig.URI_QUERY_ORDER;
    public static String URL_INIT = URLConfig.isTest ? TEST_BASE_URL + URLConfig.URI_INIT :
            BASE_URL + URLConfig.URI_INIT;
    public static final String URL_VERIFY = URLConfig.isTest ? ("http://verify-test.example/rn/verify") : ("https" +
            "://hysdk." +
            "game.xiaomi.com/rn/verify");

    public static final String URL_WEB = URLConfig.isTest ?
            ("http://web-test.example/realname/index.html"):
            "http://static.g.mi.com/pages/realname/index.html";

    /**
     * Defaults to false, and the initializers above already read it as false.
     */
    private static boolean isTest = false;

    public static void setTest(boolean value) {
        isTest = value;
        URL_CREATE_ORDER = URLConfig.isTest ? TEST_BASE_URL + URLConfig.URI_CREATE_ORDER : 
                BASE_URL + URLConfig.URI_CREATE_ORDER;
        URL_GET_PAYINFO = URLConfig.isTest ? TEST_BASE_URL + URLConfig.URI_GET_PAYINFO : 
                BASE_URL + URLConfig.URI_GET_PAYINFO;
        URL_QUERY_ORDER = URLConfig.isTest ? TEST_BASE_URL + URLConfig.URI_QUERY_ORDER : 
                BASE_URL + URLConfig.URI_QUERY_ORDER;
        URL_INIT = URLConfig.isTest ? TEST_BASE_URL + URLConfig.URI_INIT :
                BASE_URL + URLConfig.URI_INIT;
    }
}
