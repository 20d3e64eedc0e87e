/*
 * Base of the MiLink commands. A subclass constructor fills mRequest and passes the command name.
 * sendSync then sends the request either through the MiLink client or, when needHttpRequest is
 * true, as an HTTP GET or POST built from getHttpReuqestData, and hands the reply bytes to parse
 * or to parseHttpRes. The encipher is chosen once, in the constructor, and supplies the HTTP host
 * and the signing used by getSortQueryString. Subclasses record the decoded reply and its code in
 * mResponse and responseCode.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink;

import a.a.a.a.b.a_2;
import a.a.a.a.b.b_2;
import a.a.a.a.b.c_2;
import a.a.a.a.c.LogUtil;

import android.content.Context;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.base.MilinkClient;
import com.xiaomi.gamecenter.sdk.protocol.MessageMethod;
import com.xiaomi.gamecenter.sdk.protocol.encipher.MessageEncipher;
import com.xiaomi.gamecenter.sdk.protocol.encipher.MilinkLoginEncipher;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * One MiLink command. sendSync sends it over the MiLink connection, or, when needHttpRequest says
 * so, over HTTP to the encipher's host plus getApiUrl; the reply comes back as the command's
 * protobuf message, or null when there was none.
 */
public abstract class MilinkBaseRequest {
    private static final int TIMEOUT_MS = 10000;
    private static final String SIGN_KEY = "YOUR_SDK_KEY_16B";

    protected Context mContext;
    protected String mRequestCommand;
    protected GeneratedMessage mRequest;
    protected GeneratedMessage mResponse;
    protected MessageMethod requestMethod = MessageMethod.POST;
    protected int responseCode = -1;
    private final MessageEncipher mEncipher;

    public MilinkBaseRequest(Context context, String command) {
        mContext = context;
        mRequestCommand = command;
        // initEncipher runs from this constructor, before any subclass field initialisers, so an
        // override must not read subclass fields.
        mEncipher = initEncipher();
    }

    protected MessageEncipher initEncipher() {
        return new MilinkLoginEncipher();
    }

    public abstract String getApiUrl();

    public abstract boolean needHttpRequest();

    public abstract String getHttpReuqestData();

    public abstract GeneratedMessage parseHttpRes(byte[] data);

    public abstract GeneratedMessage parse(byte[] data) throws InvalidProtocolBufferException;

    public GeneratedMessage sendSync() {
        // A subclass that never set mRequest sends nothing, on either path.
        if (mRequest == null) {
            return null;
        }
        // The HTTP check comes first, so on that path the MiLink client is never called and
        // mRequest serves only as the null guard above.
        if (needHttpRequest()) {
            return sendHttp();
        }
        byte[] data = MilinkClient.sendSync(mRequestCommand, mRequest.toByteArray(), TIMEOUT_MS);
        if (data == null) {
            return null;
        }
        try {
            return parse(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    private GeneratedMessage sendHttp() {
        String params = getHttpReuqestData();
        if (params == null) {
            return null;
        }
        String url = mEncipher.get_Support_Url() + getApiUrl();
        b_2 request;
        if (requestMethod == MessageMethod.GET) {
            // For GET the parameter string goes after "?" unchanged, so it must already be
            // URL-safe; for POST it becomes the body, encoded in the platform default charset.
            request = b_2.a(url + "?" + params, b_2.a_2.GET, null, null, false);
        } else {
            request = b_2.a(url, b_2.a_2.POST, params.getBytes(), null, false);
        }
        c_2 response = a_2.a(mContext, request);
        LogUtil.d("Milink(" + mRequestCommand + ") http code:" + (response == null ? null : response.f()));
        // Unless f() equals 200 and a() is non-null, the result is null and parseHttpRes is not
        // called.
        if (response == null || response.f() != 200 || response.a() == null) {
            return null;
        }
        return parseHttpRes(response.a());
    }

    protected String getSortQueryString(Map<FieldDescriptor, Object> properties) {
        return getSortQueryString(properties, false);
    }

    /**
     * "name=value" pairs sorted by field name and joined by "&"; with sign, a "sign" pair holding
     * the encipher's signature of the pairs is appended.
     */
    protected String getSortQueryString(Map<FieldDescriptor, Object> properties, boolean sign) {
        // TreeMap orders keys by String.compareTo, which is case-sensitive. For example, fields
        // appid=5 and appKey=k give "appKey=k&appid=5", because 'K' sorts before 'i'.
        TreeMap<String, Object> sorted = new TreeMap<String, Object>();
        for (Map.Entry<FieldDescriptor, Object> entry : properties.entrySet()) {
            sorted.put(entry.getKey().getName(), entry.getValue());
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are appended through their toString without URL encoding; only the sign value
            // below is encoded.
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        // An empty string is never signed. If signing throws, the unsigned pairs are returned, so
        // a caller gets the same kind of string either way.
        if (sign && sb.length() > 0) {
            try {
                String signature = mEncipher.signature(sb.toString().getBytes("UTF-8"), SIGN_KEY);
                sb.append("&sign=").append(URLEncoder.encode(signature, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
