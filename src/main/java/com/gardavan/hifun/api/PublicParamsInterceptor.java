package com.gardavan.hifun.api;

import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.PhoneInfo;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Appends the same public parameters to every outgoing POST form body and every GET query string,
 * after any fields the caller already set.
 */
public class PublicParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("POST")) {
            RequestBody requestBody = request.body();
            // Only form-encoded POST bodies are rebuilt; other POST bodies, and methods other than
            // POST and GET, pass through with no public parameters.
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                FormBody.Builder newFormBody = new FormBody.Builder();
                // The caller's fields are copied first, in their order, so the public parameters
                // always follow them in the rebuilt body.
                for (int i = 0; i < formBody.size(); i++) {
                    LogUtils.logDebug("PublicParamsInterceptorencodedNames:" + formBody.a(i) + " encodedValues:" + formBody.c(i), new Object[0]);
                    newFormBody.b(formBody.a(i), formBody.c(i));
                }
                // 公共参数
                newFormBody.b("noce", "");
                newFormBody.b("imeimd5", PhoneInfo.imeiMd5);
                newFormBody.b("imeisha1", PhoneInfo.imeiSha1);
                newFormBody.b("ua", PhoneInfo.deviceSignature);
                newFormBody.b("clientVersion", "1.0.0");
                newFormBody.b("appid", String.valueOf(21010));
                newFormBody.b("oaid", PhoneInfo.oaid);
                request = request.newBuilder().a(newFormBody.build()).build();
            }
        } else if (request.method().equals("GET")) {
            HttpUrl url = request
                    .url()
                    .newBuilder()
                    .b("noce", "")
                    .b("imeimd5", PhoneInfo.imeiMd5)
                    .b("imeisha1", PhoneInfo.imeiSha1)
                    .b("ua", PhoneInfo.deviceSignature)
                    .b("clientVersion", "1.0.0")
                    .b("appid", String.valueOf(21010))
                    .b("oaid", PhoneInfo.oaid)
                    .build();
            request = request.newBuilder().url(url).build();
        }

        // The request is either rebuilt above or passed on exactly as received.
        return chain.proceed(request);
    }
}
