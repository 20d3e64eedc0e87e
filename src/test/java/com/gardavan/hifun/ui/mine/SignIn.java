/*
 * Signs a seed user in through the app's own API client, leaving the app in the state a real login
 * would: SMS captcha requested, read back from the test server's inbox endpoint, phone login,
 * session saved with the encrypted service token, then the fetched profile made the current user.
 */
package com.gardavan.hifun.ui.mine;

import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiPaths;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RetrofitClient;
import com.gardavan.hifun.model.LoginModel;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.PrefsStore;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;

/** Signs a seed user in against the server stand-in as the login screen does (captcha by SMS). */
final class SignIn {

    static UserModel as(String phone) throws Exception {
        ApiService api = RetrofitClient.getInstance().getApiService();
        api.getCaptcha(21010, 1, phone).blockingGet();
        // The inbox holds a captcha only after the getCaptcha call above, so the order of these
        // two steps matters; the captcha is read at data.captcha of the inbox JSON.
        String captcha = new ObjectMapper().readTree(new URL(ApiPaths.API_BASE_URL + "/sms/inbox?phone=" + phone))
                .path("data").path("captcha").asText();
        LoginModel login = api.loginByPhone(21010, captcha, phone).blockingGet().data;
        PrefsStore.saveSession(Long.parseLong(login.uuid), AesCrypto.encrypt(login.serviceToken));
        UserModel user = RetrofitClient.getInstance().createServiceWithOptions(ApiService.class, null, true)
                .getUserInfo(login.uuid).blockingGet().data.userInfo;
        AccountManager2.getInstance().setCurrentUser(user, true);
        return user;
    }
}
