package com.gardavan.hifun.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardavan.hifun.RequestManager;
import com.gardavan.hifun.model.ReplyDetailData;
import com.gardavan.hifun.model.ReplyDetailWrapperData;
import com.gardavan.hifun.model.SimilarData;
import com.gardavan.hifun.model.SimilarWrapperData;
import com.gardavan.hifun.model.ChallengeDetailData;
import com.gardavan.hifun.model.LoginModel;
import com.gardavan.hifun.model.base.BaseResponseBody;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.RequestCallback;
import com.gardavan.hifun.net.RequestMultiplyCallback;
import com.gardavan.hifun.net.info.ReplyDetilInfo;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.server.HiFunServer;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.PhoneInfo;
import com.gardavan.hifun.util.PrefsStore;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {

    private static String server;

    /**
     * Runs once before all tests, so the server keeps its state between them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = HiFunServer.startForApp();
    }

    /** Idles the main looper until the request's callback has run. */
    private static void awaitMain(AtomicReference<?> result) throws InterruptedException {
        // Polls up to 200 times 25 ms: the sleep lets the network thread finish and idle runs the
        // callback queued on the main looper.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void recommendPageGivesTheSeededArticles() throws Exception {
        AtomicReference<SimilarData> page = new AtomicReference<>();
        Observable<BaseResponseBody<SimilarData>> request =
                RetrofitClient.getInstance().getApiService().getRecmPage("{\"uuid\":0,\"count\":20}");
        // The cast picks the single-method callback type for the method reference, so the data
        // lands in page on success.
        new RequestManager().subscribe(request, (RequestCallback<SimilarData>) page::set);
        awaitMain(page);

        List<String> ids = new ArrayList<>();
        for (SimilarWrapperData item : page.get().articleList) {
            ids.add(item.articleInfo.articleId);
        }
        // seed.json's articles, newest first
        assertEquals("[a1001, a1002, a1003, a1004, a1005]", ids.toString());
        // The first article's author comes embedded in the article's user info.
        assertEquals("Ayla", page.get().articleList.get(0).articleInfo.userInfo.nickname);
    }

    @Test
    public void replyPostedAfterLoginIsListed() throws Exception {
        String phone = "13800000003";
        ApiService api = RetrofitClient.getInstance().getApiService();
        // Code 0 means the captcha was accepted and sent; 21010 is the app id passed with the
        // request.
        assertEquals(0, api.getCaptcha(21010, 1, phone).blockingGet().code);
        String captcha = new ObjectMapper().readTree(new OkHttpClient().newCall(
                new Request.Builder().url(server + "/sms/inbox?phone=" + phone).build()).execute().body().string())
                .path("data").path("captcha").asText();
        LoginModel login = api.loginByPhone(21010, captcha, phone).blockingGet().data;
        // The token is stored encrypted, as the cookie test below expects; the uuid arrives as a
        // string and is stored as a long.
        PrefsStore.saveSession(Long.parseLong(login.uuid), AesCrypto.encrypt(login.serviceToken));

        // A separate service for the calls that need the stored session, unlike the plain
        // getApiService client above.
        ApiService session = RetrofitClient.getInstance().createServiceWithOptions(ApiService.class, null, true);
        assertEquals("Cato", session.getUserInfo(login.uuid).blockingGet().data.userInfo.nickname);
        SendReplyInfo reply = new SendReplyInfo();
        reply.fromUuid = Long.parseLong(login.uuid);
        reply.dataId = "a1004";
        reply.dataType = 1;
        reply.content = "Same lamp here";
        // The reply is sent as JSON with the app id as a separate argument; code 0 means it was
        // saved.
        BaseResponseBody<?> sent = session.addReply(RequestBodies.toJson(reply), "21010").blockingFirst();
        assertEquals(0, sent.code);

        ReplyDetailWrapperData list = api.getReplyDetailList(RequestBodies.toJson(
                new ReplyDetilInfo(0, "a1004", 0, 10, 0))).blockingFirst().data;
        // Index 0 is the reply just posted, since the list gives the newest first.
        ReplyDetailData newest = list.replys.get(0);
        assertEquals("Same lamp here", newest.content);
        assertEquals("Cato", newest.fromUser.nickname);
    }

    @Test
    public void serverErrorCodeReachesOnFail() throws Exception {
        // Only onFail fills this, so awaitMain waits for the failure path.
        AtomicReference<BaseException> failure = new AtomicReference<>();
        Observable<BaseResponseBody<ChallengeDetailData>> request =
                RetrofitClient.getInstance().getApiService().getTopicDetail("{\"topicId\":999}");
        new RequestManager().subscribe(request, new RequestMultiplyCallback<ChallengeDetailData>() {
            @Override
            public void onSuccess(ChallengeDetailData data) {
            }

            @Override
            public void onFail(BaseException e) {
                failure.set(e);
            }
        });
        awaitMain(failure);

        assertEquals(5003, failure.get().getErrorCode());
        assertEquals("no such topic", failure.get().getMessage());
    }

    @Test
    public void transformerPassesCodeZeroAndTurnsOtherCodesIntoBaseException() {
        // code is left at its default 0, the value the transformer treats as success.
        BaseResponseBody<String> ok = new BaseResponseBody<>();
        ok.data = "payload";
        BaseResponseBody<String> refused = new BaseResponseBody<>();
        refused.code = 401;
        refused.msg = "not logged in";

        assertEquals("payload", Observable.just(ok)
                .compose(RetrofitClient.getInstance().<String>responseTransformer()).blockingFirst());
        Throwable error = Observable.just(refused)
                .compose(RetrofitClient.getInstance().<String>responseTransformer()).materialize().blockingFirst().getError();
        assertEquals(401, ((BaseException) error).getErrorCode());
        assertEquals("not logged in", error.getMessage());
    }

    @Test
    public void publicParamsFollowTheCallersFields() throws Exception {
        // A static field the interceptor reads on each request.
        PhoneInfo.imeiMd5 = "md5-of-imei";
        AtomicReference<Request> seen = new AtomicReference<>();
        // The second interceptor runs after PublicParamsInterceptor, records the request it
        // produced and answers without any network call.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new PublicParamsInterceptor())
                .addInterceptor(chain -> {
                    seen.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                })
                .build();

        client.newCall(new Request.Builder().url("http://127.0.0.1/search/searchConf?keyword=cat").build()).execute();
        HttpUrl url = seen.get().url();
        // The caller's own query parameter stays first and the public parameters are appended
        // after it.
        assertEquals("keyword", url.queryParameterName(0));
        assertEquals("21010", url.queryParameter("appid"));
        assertEquals("md5-of-imei", url.queryParameter("imeimd5"));

        client.newCall(new Request.Builder().url("http://127.0.0.1/like/addLike")
                .post(new FormBody.Builder().add("data", "{}").build()).build()).execute();
        // For a form POST the public parameters go into the form body rather than the URL, again
        // after the caller's field.
        FormBody form = (FormBody) seen.get().body();
        assertEquals("data", form.name(0));
        assertEquals("1.0.0", valueOf(form, "clientVersion"));
        assertEquals("21010", valueOf(form, "appid"));
    }

    /**
     * Returns the first value stored under name, or null when the form lacks it.
     */
    private static String valueOf(FormBody form, String name) {
        for (int i = 0; i < form.size(); i++) {
            if (form.name(i).equals(name)) {
                return form.value(i);
            }
        }
        return null;
    }

    @Test
    public void sessionCookiesOnlyWithAStoredToken() throws Exception {
        HttpUrl url = HttpUrl.get(server + "/user/getUserInfo");
        // With no stored session the jar adds no cookies.
        PrefsStore.clearSession();
        assertTrue(new SessionCookieJar(true).loadForRequest(url).isEmpty());

        PrefsStore.saveSession(100002, AesCrypto.encrypt("secret-token"));
        List<Cookie> cookies = new SessionCookieJar(true).loadForRequest(url);
        // The uuid cookie comes first and the token second, decrypted back to the plain value that
        // was encrypted before storing.
        assertEquals("uuid", cookies.get(0).name());
        assertEquals("100002", cookies.get(0).value());
        assertEquals("token", cookies.get(1).name());
        assertEquals("secret-token", cookies.get(1).value());
        // the default client's jar also wants a user loaded in memory
        assertFalse(new SessionCookieJar(false).loadForRequest(url).size() > 0);
    }
}
