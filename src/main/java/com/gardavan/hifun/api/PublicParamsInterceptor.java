/*
 * Adds one fixed set of device and app parameters to each outgoing request before it goes down the
 * OkHttp chain. Form-encoded POST bodies get them as extra fields and GET URLs get them as extra
 * query parameters. Any other method, and any POST whose body is not a FormBody, passes through
 * unchanged.
 */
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

public class PublicParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("POST")) {
            RequestBody requestBody = request.body();
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                FormBody.Builder newFormBody = new FormBody.Builder();
                // Each field is copied in its already percent-encoded form with addEncoded, so
                // values are not encoded a second time. The original order is kept and the common
                // fields follow, e.g. a=1 becomes a=1&noce=&imeimd5=….
                for (int i = 0; i < formBody.size(); i++) {
                    LogUtils.logDebug("PublicParamsInterceptorencodedNames:" + formBody.encodedName(i) + " encodedValues:" + formBody.encodedValue(i), new Object[0]);
                    newFormBody.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                // 公共参数
                newFormBody.addEncoded("noce", "");
                // The common values also go in through addEncoded, so they are written exactly as
                // given with no percent-encoding; a name the caller already sent ends up in the
                // body twice.
                newFormBody.addEncoded("imeimd5", PhoneInfo.imeiMd5);
                newFormBody.addEncoded("imeisha1", PhoneInfo.imeiSha1);
                newFormBody.addEncoded("ua", PhoneInfo.deviceSignature);
                newFormBody.addEncoded("clientVersion", "1.0.0");
                newFormBody.addEncoded("appid", String.valueOf(21010));
                newFormBody.addEncoded("oaid", PhoneInfo.oaid);
                request = request.newBuilder().post(newFormBody.build()).build();
            }
        } else if (request.method().equals("GET")) {
            // Unlike the form branch, addQueryParameter percent-encodes names and values, and it
            // appends even when the URL already has that name.
            HttpUrl url = request
                    .url()
                    .newBuilder()
                    .addQueryParameter("noce", "")
                    .addQueryParameter("imeimd5", PhoneInfo.imeiMd5)
                    .addQueryParameter("imeisha1", PhoneInfo.imeiSha1)
                    .addQueryParameter("ua", PhoneInfo.deviceSignature)
                    .addQueryParameter("clientVersion", "1.0.0")
                    .addQueryParameter("appid", String.valueOf(21010))
                    .addQueryParameter("oaid", PhoneInfo.oaid)
                    .build();
            request = request.newBuilder().url(url).build();
        }

        return chain.proceed(request);
    }
}
