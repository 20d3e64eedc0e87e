/*
 * Sends the service-token, app-account and init commands (gamesdk.account.getservicetoken,
 * gamesdk.account.getloginappaccount.v2, gamesdk.account.init) over HTTP when the SDK is not in
 * Milink mode. The request's set fields become a sorted query string, which is encrypted with
 * CipherUtil under fixed key bytes, encoded with StringCodec, URL-encoded and sent as p. The reply
 * is decoded and decrypted with the same key, parsed as JSON and turned into a result entry chosen
 * by mRequestCommand. That entry supplies responseCode and the returned proto.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink;

import a.a.a.a.c.LogUtil;
import a.a.a.a.d.CipherUtil;
import a.a.a.a.d.StringCodec;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.GeneratedMessage;
import com.xiaomi.gamecenter.basicsdk.SDKConfig;
import com.xiaomi.gamecenter.sdk.protocol.milink.entry.MilinkBaseResult;
import com.xiaomi.gamecenter.sdk.protocol.milink.entry.MilinkGetAppAccountResult;
import com.xiaomi.gamecenter.sdk.protocol.milink.entry.MilinkGetServiceTokenResult;
import com.xiaomi.gamecenter.sdk.protocol.milink.entry.MilinkSdkInitResult;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Milink登录请求基类
 *
 */
public abstract class MilinkBaseLoginRequest extends MilinkBaseRequest {

    public MilinkBaseLoginRequest(Context context, String command) {
        super(context, command);
    }

    @Override
    public boolean needHttpRequest() {
        // HTTP is used only outside Milink mode, as SDKConfig reports it.
        return !SDKConfig.isMilink();
    }

    @Override
    public String getHttpReuqestData() {
        // No request message means no body.
        if (mRequest == null) {
            return null;
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            Map<FieldDescriptor, Object> properties = mRequest.getAllFields();
            String params = getSortQueryString(properties);
            LogUtil.d("Milink(" + mRequestCommand + ")-->" + "Http params:"
                    + params);
            // An empty query string stops here with null, before any encryption.
            if (TextUtils.isEmpty(params)) {
                return null;
            }
            byte[] key = "YOUR_SDK_KEY_16B".getBytes();
            // The encrypted, encoded text is logged before URL encoding, then wrapped as
            // p=<URL-encoded text>.
            params = StringCodec.encode(CipherUtil.encrypt(params, key));
            LogUtil.d("Milink http requestData:" + params);
            stringBuffer.append("p=" + URLEncoder.encode(params,"UTF-8"));
            return stringBuffer.toString();
        } catch (Exception e) {
            // Failures while building or encrypting print the trace and fall through to null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public GeneratedMessage parseHttpRes(byte[] data) {
        GeneratedMessage result = null;
        try {
            String oldResponseString = new String(data, "UTF-8");
            // The response must be StringCodec text of data encrypted with the same key; a decode
            // or decrypt error is caught below and gives null.
            byte[] milkdata = StringCodec.decode(oldResponseString);
            byte[] key = "YOUR_SDK_KEY_16B".getBytes();
            milkdata = CipherUtil.decrypt(milkdata, key);
            String responseString = new String(milkdata, "UTF-8");
            LogUtil.d("Milink http responseData:" + responseString);

            JSONObject responseData = null;
            try {
                responseData = new JSONObject(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            MilinkBaseResult resultEntry = null;
            // Only these three commands map to a result class; for any other command resultEntry
            // stays null and so does the returned message.
            if(mRequestCommand.equals("gamesdk.account.getservicetoken")){
                resultEntry = MilinkGetServiceTokenResult.fromJson(responseData);
            }
            if(mRequestCommand.equals("gamesdk.account.getloginappaccount.v2")){
                resultEntry = MilinkGetAppAccountResult.fromJson(responseData);
            }
            if(mRequestCommand.equals("gamesdk.account.init")){
                resultEntry = MilinkSdkInitResult.fromJson(responseData);
            }
            if (resultEntry != null) {
                // responseCode is set from the entry before its proto conversion, so it holds even
                // if toProto later throws.
                responseCode = resultEntry.getRetCode();
                result = resultEntry.toProto();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
