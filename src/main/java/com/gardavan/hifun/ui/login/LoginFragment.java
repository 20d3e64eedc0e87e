/*
 * Login screen offering phone-and-captcha login plus WeChat and QQ login through MiSDK, with every
 * path ending in fetchUserInfo. A successful login encrypts the returned service token, saves it
 * with the numeric uid through PrefsStore, keeps the uuid string and requests the user profile;
 * code 10003 opens CompleteInfoFragment, while a profile with a nickname becomes the current
 * account and the activity finishes. Network calls run on the io scheduler, report back on the
 * main thread and are collected in compositeDisposable, which onDestroyView disposes along with
 * the captcha countdown. If the fragment is destroyed before any profile response arrives, the
 * saved session is cleared.
 */
package com.gardavan.hifun.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.gardavan.hifun.Constants;
import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.api.ApiService;
import com.gardavan.hifun.api.RetrofitClient;
import com.gardavan.hifun.databinding.LoginFragmentBinding;
import com.gardavan.hifun.event.EventPoster;
import com.gardavan.hifun.model.LoginModel;
import com.gardavan.hifun.model.LoginNetData;
import com.gardavan.hifun.model.SingleData;
import com.gardavan.hifun.model.UserNetData;
import com.gardavan.hifun.model.db.UserModel;
import com.gardavan.hifun.ui.BaseFragment2;
import com.gardavan.hifun.ui.mine.BaseUrlActivity;
import com.gardavan.hifun.util.AesCrypto;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.KeyboardUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.util.ToastUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.gardavan.hifun.permission.span.LinkSpan;
import com.xiaomi.gamecenter.basicsdk.MiSDK;
import com.xiaomi.gamecenter.basicsdk.callback.MiCallback;
import com.xiaomi.gamecenter.basicsdk.model.MiAccountInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoginFragment extends BaseFragment2 {

    /**
     * Shown while the phone login request runs; both the success and the error path of that
     * request dismiss it.
     */
    protected ProgressDialog progressDialog;

    /**
     * Created in onCreateView and disposed in onDestroyView; a disposed CompositeDisposable
     * disposes anything added to it afterwards at once.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Handle of the running 60-second captcha countdown; while it is live, phone edits cannot
     * enable the captcha button.
     */
    private Disposable countdownDisposable;
    private LoginFragmentBinding binding;

    /**
     * Uid of the account that just logged in, as a string, filled by either login path and read by
     * fetchUserInfo and navigateToCompleteInfo.
     */
    private String uuid;
    /**
     * Becomes true on the first profile response of any kind; onDestroy keeps the saved session
     * only when this is set.
     */
    private boolean userInfoLoaded;

    /**
     * Shared callback for the WeChat and QQ logins started through MiSDK.
     */
    private MiCallback miCallback = new MiCallback() {

        @Override
        public void onSuccess(Object o) {
            // The cast expects a MiAccountInfo on success; a null result is ignored by
            // handleAccountInfo.
            handleAccountInfo((MiAccountInfo) o);
        }

        private void handleAccountInfo(MiAccountInfo miAccountInfo) {
            LogUtils.logDebug("MiAccountInfo "+miAccountInfo, new Object[0]);
            if (miAccountInfo != null) {
                try {
                    // Follows the phone-login success path: the encrypted token and numeric uid go
                    // to PrefsStore, then the profile is fetched. Any exception from the
                    // encryption or the uid conversion skips both the save and the fetch, and is
                    // only printed.
                    String serviceToken = AesCrypto.encrypt(miAccountInfo.getSession());
                    long uuid = Long.valueOf(miAccountInfo.getUid());

                    PrefsStore.saveSession(uuid, serviceToken);

                    LoginFragment.this.uuid = String.valueOf(miAccountInfo.getUid());
                    fetchUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFail(int i, String s) {
            LogUtils.logDebug("code = " + i + "，login err: " + s, new Object[0]);
            // The SDK's own error message is shown as the toast text.
            ToastUtils.show(HiFunApp.getAppContext(), s);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        compositeDisposable = new CompositeDisposable();
        binding = LoginFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every change to the phone field re-evaluates whether the captcha button may be enabled.
        compositeDisposable.add(RxTextView.textChanges(binding.phoneInput)
                .map(String::valueOf)
                .subscribe(this::updateLoginButtonState));
        binding.loginButton.setOnClickListener(this::onLoginClicked);
        binding.captchaButton.setOnClickListener(this::onGetCaptchaClicked);
        // LinkMovementMethod makes the LinkSpans in the agreement text clickable, and the
        // transparent highlight hides the press colour on them.
        binding.agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreementView.setHighlightColor(Color.TRANSPARENT);
        binding.setAgreement(buildAgreementText());
        binding.wechatIcon.setOnClickListener(this::onWeChatClicked);
        binding.qqIcon.setOnClickListener(this::onQqClicked);
        // Weibo login only shows a not-ready toast.
        binding.weiboIcon.setOnClickListener(this::onUnsupportedClicked);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void updateLoginButtonState(String phoneNumber) {
        // Requires exactly 11 characters of raw input, spaces included, and no live countdown;
        // typing the 11th digit during a countdown leaves the button disabled, and the countdown's
        // final tick enables it again.
        if (phoneNumber.length() == 11 && (countdownDisposable == null || countdownDisposable.isDisposed())) {
            binding.captchaButton.setEnabled(true);
        } else {
            binding.captchaButton.setEnabled(false);
        }
    }

    private void onGetCaptchaClicked(View v) {
        requestCaptcha();
    }

    private void onWeChatClicked(View v) {
        loginWithWeChat();
    }

    private void onQqClicked(View v) {
        loginWithQq();
    }

    private void onUnsupportedClicked(View v) {
        showNotReady();
    }

    private void onCloseClicked(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Builds "<click_to_check> <user_proto> <and> <privacy_policy>", with the two policy titles
     * coloured and clickable, each opening its URL in BaseUrlActivity.
     */
    private SpannableStringBuilder buildAgreementText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String tip1 = getString(R.string.user_proto);
        SpannableString tip2 = new SpannableString(tip1);
        tip2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_83acff)), 0, tip1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip2.setSpan(new LinkSpan(this::onUserAgreementClicked), 0, tip1.length(), Spanned.SPAN_MARK_MARK);

        String tip3 = getString(R.string.privacy_policy);
        SpannableString tip4 = new SpannableString(tip3);
        tip4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_83acff)), 0, tip3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip4.setSpan(new LinkSpan(this::onPrivacyClicked), 0, tip3.length(), Spanned.SPAN_MARK_MARK);

        ssb.append(getString(R.string.click_to_check));
        ssb.append(" ");
        ssb.append(tip2);
        ssb.append(" ");
        ssb.append(getString(R.string.and));
        ssb.append(" ");
        ssb.append(tip4);

        return ssb;
    }

    private void onUserAgreementClicked(View v) {
        BaseUrlActivity.start(getContext(), getString(R.string.user_proto_url));
    }

    private void onPrivacyClicked(View v) {
        BaseUrlActivity.start(getContext(), getString(R.string.user_private_xy));
    }

    private void requestCaptcha() {
        // The previous captcha is cleared even when the request is then skipped for an empty
        // number.
        binding.captchaInput.setText("");
        final String number = binding.phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            return;
        }

        // The trimmed input gets the +86 prefix, so 11 digits are sent as +86 followed by those
        // digits; login builds the number the same way.
        String mobileNumber = "+86" + number;

        // The same 21010 value is passed first to both getCaptcha and loginByPhone.
        Single<SingleData> single = RetrofitClient.getInstance().getApiService().getCaptcha(21010, Constants.maxRetries, mobileNumber);
        compositeDisposable.add(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCaptchaResponse, LoginFragment::logCaptchaError));
    }

    private void handleCaptchaResponse(SingleData res) {
        // Code 0 starts the 60-second countdown and moves focus to the captcha field; code 5002 is
        // shown as a wrong phone number; any other code is shown as a network error.
        if (res != null && res.code == 0) {
            LogUtils.logDebug("getCaptcha successfully", new Object[0]);
            startCountdown();
            binding.captchaInput.requestFocus();
        } else if (res.code == 5002) {
            ToastUtils.show(HiFunApp.getAppContext(), R.string.please_input_right_phone_number);
        } else {
            ToastUtils.show(HiFunApp.getAppContext(), R.string.net_err);
        }
    }

    private static void logCaptchaError(Throwable throwable) {
        LogUtils.logDebug("getCaptcha err: " + throwable.getMessage(), new Object[0]);
        ToastUtils.show(HiFunApp.getAppContext(), R.string.net_err);
    }

    private void onLoginClicked(View v) {
        // Rapid repeat taps, as judged by AppUtils.isFastClick, are ignored before any validation.
        if (AppUtils.isFastClick()) {
            return;
        }

        if (TextUtils.isEmpty(binding.phoneInput.getText().toString().trim())) {
            ToastUtils.show(HiFunApp.getAppContext(), R.string.please_input_phonenum);
            return;
        }

        String vlidCode = binding.captchaInput.getText().toString().trim();
        if (TextUtils.isEmpty(vlidCode)) {
            ToastUtils.show(HiFunApp.getAppContext(), R.string.please_input_captcha);
            return;
        }

        KeyboardUtils.hideKeyboardIfShown(getActivity());

        String mobileNumber = "+86" + binding.phoneInput.getText().toString().trim();

        Single<LoginNetData> single = RetrofitClient.getInstance().getApiService().loginByPhone(21010, vlidCode, mobileNumber);
        // The dialog appears only after both fields pass validation, so the early returns leave no
        // dialog open.
        progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.logining));
        compositeDisposable.add(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLoginResponse, throwable -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    logLoginError(throwable);
                }));
    }

    private void handleLoginResponse(LoginNetData loginResponse) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (loginResponse == null) {
            LogUtils.logDebug("login result is null", new Object[0]);
            ToastUtils.show(HiFunApp.getAppContext(), R.string.net_err);
        } else if (loginResponse.code == 0 && loginResponse.data != null) {
            LogUtils.logDebug("login successfully", new Object[0]);
            LoginModel loginModel = loginResponse.data;
            if (loginModel != null) {
                try {
                    // Any exception from the encryption or the uuid conversion skips both the save
                    // and the profile fetch, and is only printed.
                    String serviceToken = AesCrypto.encrypt(loginModel.serviceToken);
                    long uuid = Long.valueOf(loginModel.uuid);

                    PrefsStore.saveSession(uuid, serviceToken);

                    LoginFragment.this.uuid = loginModel.uuid;
                    fetchUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogUtils.logDebug("login failed. msg = " + loginResponse.msg, new Object[0]);
            ToastUtils.show(HiFunApp.getAppContext(), R.string.captcha_error);
        }
    }

    private static void logLoginError(Throwable throwable) {
        LogUtils.logDebug("login err: " + throwable.getMessage(), new Object[0]);
        ToastUtils.show(HiFunApp.getAppContext(), R.string.net_err);
    }

    private void loginWithWeChat() {
        MiSDK.loginWX(getContext(), miCallback);
    }

    private void loginWithQq() {
        MiSDK.loginQQ(getContext(), miCallback);
    }

    private void showNotReady() {
        ToastUtils.show(R.string.please_forward);
    }


    private void fetchUserInfo() {
        // Unlike the captcha and login calls, the profile request uses a service built by
        // createServiceWithOptions instead of the default ApiService.
        Single<UserNetData> single = RetrofitClient.getInstance().createServiceWithOptions(ApiService.class, null, true).getUserInfo(uuid);
        compositeDisposable.add(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUserInfoResponse, LoginFragment::logUserInfoError));
    }

    private void handleUserInfoResponse(UserNetData userInfoResponse) {
        // Set before the response is inspected, so even a null or error reply counts as loaded and
        // keeps the session in onDestroy.
        userInfoLoaded = true;
        if (userInfoResponse == null) {
            LogUtils.logDebug("get userinfo result is null", new Object[0]);
            ToastUtils.show(HiFunApp.getAppContext(), R.string.net_err);
        } else if (userInfoResponse.code == 10003) {
            navigateToCompleteInfo();
        } else if (userInfoResponse.code == 0) {
            LogUtils.logDebug("get userinfo  successfully", new Object[0]);
            UserModel userModel = userInfoResponse.data.userInfo;
            // A profile without a nickname is not accepted: only the server message is shown and
            // the activity stays open.
            if (userModel == null || TextUtils.isEmpty(userModel.nickname)) {
                ToastUtils.show(HiFunApp.getAppContext(), userInfoResponse.msg);
            } else {
                //登录成功，更新个人信息至个人中心
                AccountManager2.getInstance().setCurrentUser(userModel, true);
                EventPoster.postState(1);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } else {
            ToastUtils.show(HiFunApp.getAppContext(), userInfoResponse.msg);
        }
    }

    private static void logUserInfoError(Throwable throwable) {
        LogUtils.logDebug("get userinfo err: " + throwable.getMessage(), new Object[0]);
        ToastUtils.show(HiFunApp.getAppContext(), R.string.net_err);
    }

    private void navigateToCompleteInfo() {
        // Navigation happens only while the fragment is attached; a detached fragment drops the
        // 10003 response without leaving the screen.
        if (getActivity() != null) {
            Bundle args = new Bundle();
            args.putString("uuid", uuid);
            Navigation.findNavController(getActivity(), R.id.login_nav_fragment)
                    .navigate(R.id.action_login_fragment_to_complete_info_fragment, args);
        }
    }

    /***
     * 显示一个URL
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Any failure from parsing or from startActivity, such as no activity handling the URL, is
        // printed and ignored.
        try {
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始验证码倒计时
     */
    private void startCountdown() {
        // interval(0, 1s).take(60) emits 0 to 59, the first at once and then one per second;
        // secondsRemaining maps these to 60 down to 1, so the button shows 60 through 2 and resets
        // on the final tick, about 59 seconds after the start.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60L)
                .map(LoginFragment::secondsRemaining)
                .doOnSubscribe(this::disableCaptchaButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The handle is kept so updateLoginButtonState and onDestroyView can tell
                        // whether a countdown is running.
                        countdownDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateCountdownText(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    private void updateCountdownText(Long seconds) {
                        // Ticks that arrive after the countdown was disposed leave the button
                        // untouched.
                        if (!countdownDisposable.isDisposed()) {
                            if (seconds > 1) {
                                LogUtils.logDebug("验证码倒计时剩余时间"+seconds,new Object[0]);
                                binding.captchaButton.setText(String.format(getString(R.string.get_after_seconds), seconds));
                            } else {
                                LogUtils.logDebug("验证码倒计时完毕",new Object[0]);
                                binding.captchaButton.setEnabled(true);
                                binding.captchaButton.setTextColor(getResources().getColor(R.color.color_ff8852));
                                binding.captchaButton.setText(R.string.get_captcha);
                            }
                        }
                    }
                });
    }

    private void disableCaptchaButton(Disposable disposable) {
        binding.captchaButton.setEnabled(false);

    }

    /**
     * 剩余秒数
     */
    private static Long secondsRemaining(Long aLong) {
        return 60L - aLong;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops pending network and countdown callbacks from touching the binding
        // of a destroyed view.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the session when the screen closes before any profile response, e.g. closing
        // right after a token was saved; once any profile response has arrived, the session is
        // kept even if that response was an error.
        if (!userInfoLoaded) {
            PrefsStore.clearSession();
        }
    }
}
