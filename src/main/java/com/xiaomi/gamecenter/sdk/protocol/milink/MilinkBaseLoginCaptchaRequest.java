/*
 * Builds the HTTP body for captcha requests as a plain sorted query string of the request's set
 * fields, with no encryption or p wrapper, unlike the login base classes. It leaves
 * needHttpRequest and response parsing to subclasses.
 */
package com.xiaomi.gamecenter.sdk.protocol.milink;

import a.a.a.a.c.LogUtil;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.Descriptors.FieldDescriptor;

import java.util.Map;

public abstract class MilinkBaseLoginCaptchaRequest extends MilinkBaseRequest {

    public MilinkBaseLoginCaptchaRequest(Context context, String command) {
        super(context, command);
    }

    @Override
    public String getHttpReuqestData() {
        if (mRequest == null) {
            return null;
        }
        try {
            Map<FieldDescriptor, Object> properties = mRequest.getAllFields();
            String params = getSortQueryString(properties, true);
            LogUtil.d("Milink(" + mRequestCommand + ")-->" + "Http params:"
                    + params);
            // An empty query string is reported as null rather than as an empty body.
            if (TextUtils.isEmpty(params)) {
                return null;
            }
            LogUtil.d("Milink http requestData:" + params);
            return params;
        } catch (Exception e) {
            // Any exception while building the string is printed and null is returned.
            e.printStackTrace();
        }
        return null;
    }
}
