// Stand-in for the bundled SDK's servers, which can't be had here: the MiLink auth server (captcha,
// phone and third-party login over HTTP), the token refresh server and the order/pay servers.
// Sign-in and billing services: it lets the code run. An order stays unpaid; only a test's own
// markPaid call changes that. Listens on 127.0.0.1, port "misdk.server.port" (0 = any free one),
// and points the SDK's host settings (misdk.auth.host, misdk.pay.host) at itself.
package com.xiaomi.gamecenter.sdk.server;

import a.a.a.a.d.CipherUtil;
import a.a.a.a.d.StringCodec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SdkServer {
    // key of the encrypted MiLink login payloads, as the SDK's login requests use it
    private static final byte[] LOGIN_KEY = "YOUR_SDK_KEY_16B".getBytes(StandardCharsets.UTF_8);

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUid = new AtomicLong(100001);
    /**
     * Accounts, captchas, tokens and orders live only in these maps, so all of them are lost when
     * the server stops, unlike the real services.
     */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, Long> uidsByAccount = new ConcurrentHashMap<>();
    private final Map<Long, String> passTokens = new ConcurrentHashMap<>();
    private final Map<String, String> orderStatus = new ConcurrentHashMap<>();

    private SdkServer(HttpServer server) {
        this.server = server;
    }

    public static SdkServer start() throws IOException {
        int port = Integer.getInteger("misdk.server.port", 0);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SdkServer sdkServer = new SdkServer(http);
        http.createContext("/", sdkServer::handle);
        http.start();
        String host = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty("misdk.auth.host", host);
        System.setProperty("misdk.pay.host", host);
        return sdkServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The captcha last issued to this phone number ("+86..."), or null. */
    public String captchaFor(String phone) {
        return captchas.get(phone);
    }

    /** A test's own call: the order is paid from now on. */
    public void markPaid(String orderId) {
        orderStatus.put(orderId, "TRADE_SUCCESS");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        String reply;
        try {
            reply = route(path, params);
        } catch (Exception e) {
            reply = null;
        }
        byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String route(String path, Map<String, String> params) throws Exception {
        switch (path) {
            case "/misdk/v2/getcaptcha":
                return getCaptcha(params);
            case "/misdk/v2/loginbyphone":
                return loginByPhone(params);
            case "/misdk/v2/login":
                return StringCodec.encode(CipherUtil.encrypt(loginThirdAccount(params), LOGIN_KEY));
            case "/misdk/v2/refreshtoken":
                return refreshToken(params);
            case "/order-manager/sdk/v1/init":
                return new JSONObject().put("retCode", 200).toString();
            case "/order-manager/order/v1/createNunifiedOrder":
                return createOrder(params);
            case "/order-manager/order/v1/getNTransactionData":
                return payInfo(params);
            case "/order-manager/order/v3/queryReceiptStatus":
                return queryOrder(params);
            default:
                if (path.startsWith("/pay/")) {
                    // The pay page is a placeholder naming the order and pays nothing when opened.
                    return "<html><body>pay page " + path.substring(5) + "</body></html>";
                }
                return null;
        }
    }

    private String getCaptcha(Map<String, String> params) throws Exception {
        String phone = params.get("phoneNum");
        if (phone == null || phone.length() < 4) {
            return new JSONObject().put("retCode", 7001).put("errMsg", "bad phone number").toString();
        }
        // The captcha is only stored, not sent to the phone by SMS as a real sign-in service does,
        // so a test reads it through captchaFor.
        String captcha = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone, captcha);
        return new JSONObject().put("retCode", 0).toString();
    }

    private String loginByPhone(Map<String, String> params) throws Exception {
        String phone = params.get("phoneNum");
        String captcha = params.get("captcha");
        if (phone == null || captcha == null || !captcha.equals(captchas.get(phone))) {
            return new JSONObject().put("retCode", 7002).put("errMsg", "wrong captcha").toString();
        }
        captchas.remove(phone);
        long uid = accountFor("phone:" + phone);
        return session(uid, "user" + phone.substring(phone.length() - 4)).toString();
    }

    private String loginThirdAccount(Map<String, String> params) throws Exception {
        Map<String, String> fields = parseForm(new String(
                CipherUtil.decrypt(StringCodec.decode(params.get("p")), LOGIN_KEY), StandardCharsets.UTF_8));
        String type = fields.get("accountType");
        String who = fields.containsKey("openid") ? fields.get("openid") : fields.get("code");
        // Any non-empty openid or code is accepted as is, without the check with the third-party
        // provider that a real auth server makes.
        if (who == null || who.isEmpty()) {
            return new JSONObject().put("retCode", 7003).toString();
        }
        long uid = accountFor("oauth" + type + ":" + who);
        return session(uid, "oauth" + uid).put("securityKey", newToken()).put("loginStatus", 1).toString();
    }

    private String refreshToken(Map<String, String> params) throws Exception {
        long uid = Long.parseLong(params.get("uuid"));
        String passToken = passTokens.get(uid);
        if (passToken == null || !passToken.equals(params.get("pt"))) {
            return new JSONObject().put("code", 401).put("msg", "invalid pass token").toString();
        }
        JSONObject data = new JSONObject().put("uid", uid).put("serviceToken", newToken());
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    private String createOrder(Map<String, String> params) throws Exception {
        if (params.get("uid") == null || params.get("uid").isEmpty()) {
            return new JSONObject().put("retCode", 4001).toString();
        }
        String orderId = "MI" + System.currentTimeMillis() + random.nextInt(1000);
        // Nothing here takes a payment, so the order keeps this status until a test calls
        // markPaid.
        orderStatus.put(orderId, "WAIT_BUYER_PAY");
        return new JSONObject().put("retCode", 200).put("orderId", orderId).toString();
    }

    private String payInfo(Map<String, String> params) throws Exception {
        String orderId = params.get("orderId");
        if (orderId == null || !orderStatus.containsKey(orderId)) {
            return new JSONObject().put("retCode", 4004).toString();
        }
        String payInfo = System.getProperty("misdk.pay.host") + "/pay/" + orderId + "?type=" + params.get("payType");
        return new JSONObject().put("retCode", 200).put("payInfo", payInfo).put("payId", "P" + orderId).toString();
    }

    private String queryOrder(Map<String, String> params) throws Exception {
        String status = orderStatus.get(params.get("orderId"));
        if (status == null) {
            return new JSONObject().put("retCode", 4004).toString();
        }
        return new JSONObject().put("retCode", 200).put("status", status).toString();
    }

    private long accountFor(String key) {
        return uidsByAccount.computeIfAbsent(key, k -> nextUid.getAndIncrement());
    }

    private JSONObject session(long uid, String nickname) throws Exception {
        String passToken = newToken();
        passTokens.put(uid, passToken);
        return new JSONObject().put("retCode", 0).put("uuid", uid).put("serviceToken", newToken())
                .put("passToken", passToken).put("nickname", nickname);
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
