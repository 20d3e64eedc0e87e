/*
 * Shows a one-second countdown on the splash screen, then decides how to continue. On API 23 and
 * up without READ_PHONE_STATE, it shows a privacy dialog whose agree button requests that
 * permission and whose cancel button finishes the activity. Otherwise, and after any permission
 * result, observeViewModel closes the splash and opens the tag picker on first launch or the main
 * screen later. The countdown's Disposable is shared between the subscriber and onDestroy.
 */
package com.gardavan.hifun.ui.splash;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.ViewModelProviders;

import com.gardavan.hifun.BackgroundExecutor;
import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.SplashBinding;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.MainActivity;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.mine.BaseUrlActivity;
import com.gardavan.hifun.ui.splash.page.SplashPage;
import com.gardavan.hifun.ui.tag.TagActivity;
import com.gardavan.hifun.ui.view.BaseDialog2;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.PermissionUtils2;
import com.gardavan.hifun.util.PhoneInfo;
import com.gardavan.hifun.util.PrefsStore;
import com.gardavan.hifun.permission.span.LinkSpan;
import com.xiaomi.gamecenter.common.phone.DeviceInfo;
import com.xiaomi.stat.MiStat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    private BaseDialog2 permissionDialog;
    private Disposable countdownDisposable; //倒计时


    @Override
    protected RouteViewModel createViewModel() {
        return initPageData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    protected SplashPage initPageData() {
        // Assigns the inherited viewModel field and returns it cast to SplashPage, so
        // createViewModel returns the same instance stored in viewModel.
        return (SplashPage) (viewModel = ViewModelProviders.of(this).get(SplashPage.class));
    }

    @Override
    protected void initData2() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // interval emits 0 at once and 1 after a second; take(2) stops there, and map turns them
        // into 1 then 0. skipText therefore shows 1, then 0, and the branch below runs once.
        // Results are observed on the main thread because onNext touches views.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(2L)
                .map(aLong -> 1L - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onNext and onDestroy can check or dispose the same
                        // subscription.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // Nothing is shown or started once countdownDisposable is disposed.
                        if (!countdownDisposable.isDisposed()) {
                            ((SplashBinding) binding).skipText.setText(o + "");

                            // Only the final tick, value 0, continues; the raw Observer hands
                            // values over as Object, hence the cast to long.
                            if ((long) o == 0) {
                                //6.0才用动态权限
                                if (Build.VERSION.SDK_INT >= 23
                                        && !PermissionUtils2.checkPermission(SplashActivity.this, "android.permission.READ_PHONE_STATE")) {
                                    // The MiStat custom privacy state is set to false before the
                                    // dialog and set to true only after the permission is granted.
                                    MiStat.setCustomPrivacyState(false);
                                    showPrivacyDialog();
                                } else {
                                    observeViewModel();
                                }
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void observeViewModel() {
        // finish() only marks the activity to close, so starting the next screen right after still
        // works.
        finish();
        //是否第一次进入,选择标签
        if (PrefsStore.getBooleanOrDefault("is_first_start_app_0716", true)) {
            // The flag is cleared before starting TagActivity, so only the first launch sees the
            // tag picker.
            PrefsStore.setBoolean("is_first_start_app_0716", false);
            ActivityUtils.startActivityByClass(this, TagActivity.class);
        } else {
            //主页
            ActivityUtils.startActivityByClass(this, MainActivity.class);
        }
    }

    /**
     * Only called from the SDK_INT >= 23 branch; its agree button leads to requestPermissions,
     * which needs that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showPrivacyDialog() {
        permissionDialog = new BaseDialog2.Builder(this)
                .setSpannableDesc(buildPrivacyText(), false)
                .setCancelButton(getString(R.string.cancel), this::onPrivacyCancel)
                .setOkButton(getString(R.string.agree), this::onPrivacyAgree)
                .setImage((Integer) null)
                .setClickToDismiss(false)
                .build();
        permissionDialog.show();
    }

    private void onPrivacyCancel(View view, BaseDialog2 dialog) {
        this.finish();
    }

    private void onPrivacyAgree(View view, BaseDialog2 dialog) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        // Request code 17 is not checked in onRequestPermissionsResult, which handles any result
        // the same way.
        requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 17);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both the first result and a fresh permission check must report granted before the
        // preference, MiStat state and SDK init are applied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && PermissionUtils2.checkPermission(SplashActivity.this, "android.permission.READ_PHONE_STATE")) {
            PrefsStore.setBoolean("param_permission_phone_state", true);
            MiStat.setCustomPrivacyState(true);
            // DeviceInfo and PhoneInfo are initialised off the main thread.
            BackgroundExecutor.getInstance().post(this::initSdks);
        }
        // Runs whether or not the permission was granted, so denying still moves on to the next
        // screen.
        observeViewModel();
    }

    private void initSdks() {
        DeviceInfo.init(this);
        PhoneInfo.init(this);
    }


    private SpannableStringBuilder buildPrivacyText() {

        // Builds private_desc, then the user agreement title and privacy policy title in 《》
        // brackets; each title gets a colour span and a LinkSpan over its whole length.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String personalUrl = this.getString(R.string.user_proto);
        SpannableString personalSpan = new SpannableString(personalUrl);
        personalSpan.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_83acff)),
                0, personalUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        personalSpan.setSpan(new LinkSpan(v->openUserProto(v)),
                0, personalUrl.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String xyUrl = this.getString(R.string.privacy_policy);
        SpannableString xySpan = new SpannableString(xyUrl);
        xySpan.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_83acff)),
                0, xyUrl.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xySpan.setSpan(new LinkSpan(v->openPrivacyPolicy(v)),
                0, xyUrl.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.append(this.getString(R.string.private_desc));
        ssb.append("《");
        ssb.append(personalSpan);
        ssb.append("》与《");
        ssb.append(xySpan);
        ssb.append("》。");
        return ssb;
    }

    private void openUserProto(View v) {
        BaseUrlActivity.start(getSelf(), getString(R.string.user_proto_url));
    }

    private void openPrivacyPolicy(View v) {
        BaseUrlActivity.start(getSelf(), getString(R.string.user_private_xy));
    }


    /**
     * countdownDisposable is still null if the subscription never started. dispose() is only called
     * while it is not disposed yet.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭倒计时
        if (countdownDisposable != null) {
            if (!countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
        }
    }
}
