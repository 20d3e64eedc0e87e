/*
 * Singleton client for the token refresh call. reqRefreshToken builds form parameters and picks a
 * host by SDK test mode, then calls post. post joins the parameters into a UTF-8 form body and
 * calls sendRequest, which builds a b_2 request with isRetry true and runs it through a_2.a. Gson
 * turns the reply into HttpResponse<TokenResModel>. No reply, a status other than 200 or an empty
 * body gives null.
 */
package com.xiaomi.gamecenter.sdk.protocol.http;

import a.a.a.a.b.a_2;
import a.a.a.a.b.b_2;
import a.a.a.a.b.c_2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.basicsdk.SDKConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.gamecenter.sdk.protocol.http.entity.TokenResModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpApi {

	private static final String TAG = "MiSDK.HttpApi";

	private HttpApi() {

	}

	/**
	 * The nested holder creates the instance on the first getInstance call, and class loading
	 * makes that happen once.
	 */
	private static class InstanceHolder {
		private static HttpApi INSTANCE = new HttpApi();
	}

	public static HttpApi getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private byte[] sendRequest(Context context, String url,
                                    a.a.a.a.b.b_2.a_2 method, byte[] data, boolean isRetry) {
		b_2 request = a.a.a.a.b.b_2.a(url, method, data, null, isRetry);
		c_2 response = a_2.a(context, request);
		// A null response and any non-200 status both give null, so callers can't tell a network
		// failure from an error status.
		if (response == null) {
			return null;
		}
		int resCode = response.f();
		a.a.a.a.c.c_2.a(TAG, "resCode : " + resCode);
		byte[] resData = null;
		if (resCode == 200 && response.a() != null) {
			resData = response.a();
		}
		return resData;
	}

	private byte[] post(Context context, String url,
                             HashMap<String, Object> params) {
		try {
			String postData = null;
			// Null or empty params leave postData null, and the request is then skipped and null
			// returned.
			if (params != null && !params.isEmpty()) {
				StringBuffer buffer = new StringBuffer();
				Set<Map.Entry<String, Object>> entrySet = params.entrySet();
				for (Map.Entry<String, Object> entry : entrySet) {
					buffer.append(entry.getKey());
					buffer.append("=");
					// Values are appended with their string form and are not URL-encoded here.
					// Order follows HashMap iteration, e.g. appid=7&uuid=9&pt=x in any order.
					buffer.append(entry.getValue());
					buffer.append("&");
				}
				postData = buffer.toString();
				// Removes the ampersand left after the last pair.
				if (postData.endsWith("&")) {
					postData = postData.substring(0, postData.length() - 1);
				}
			}
			// 只记录参数名,不记录参数值(含token)
			a.a.a.a.c.c_2.a(TAG, b_2.a_2.POST + " req url : " + url + "\nparams : "
					+ (params != null ? params.keySet() : null));
			if (TextUtils.isEmpty(postData)) {
				return null;
			}
			byte[] body = postData.getBytes("utf-8");
			return sendRequest(context, url, b_2.a_2.POST, body, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public HttpResponse<TokenResModel> reqRefreshToken(Context context,
                                                       int appId, long uuid, String passToken) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("appid", appId);
		params.put("uuid", uuid);
		try {
			// Only the pass token is URL-encoded, so its reserved characters survive the form
			// body; if encoding fails, pt is left out.
			params.put("pt", URLEncoder.encode(passToken, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        String host = null;
        // Test mode reads misdk.token.test.host; production reads misdk.auth.host, the same
        // property MilinkLoginEncipher uses.
        if (SDKConfig.isTest()){
            host = System.getProperty("misdk.token.test.host", "http://10.38.162.153:8890"); //sandbox
        }
        else {
            host = System.getProperty("misdk.auth.host", "https://auth.service.example"); //正式服务器
        }
		String url = host + "/misdk/v2/refreshtoken";
		byte[] resData = post(context, url, params);
		HttpResponse<TokenResModel> response = null;
		if (resData != null && resData.length > 0) {
			try {
				String jsonStr = new String(resData, "utf-8");
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic type, so Gson builds a
				// TokenResModel inside HttpResponse instead of plain maps.
				java.lang.reflect.Type httpResponseType = new TypeToken<HttpResponse<TokenResModel>>() {

				}.getType();
				response = gson.fromJson(jsonStr, httpResponseType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		a.a.a.a.c.c_2.a(TAG, "resp " + response);
		return response;
	}
}
