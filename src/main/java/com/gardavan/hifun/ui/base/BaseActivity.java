package com.gardavan.hifun.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardavan.hifun.route.RouteEvent;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.util.ActivityStack;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.ToastUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity base for the data-binding screens: inflates getLayoutId() into binding, creates the view
 * model and turns its route events into the hooks below. Setup runs as initView, initData2,
 * initListener.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the activity only weakly; a callback is dropped once the activity is gone or finishing.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            super.dispatchMessage(msg);
        }
    }

    protected ViewDataBinding binding;
    protected RouteViewModel viewModel;
    // 页面上报
    protected PageData pageData;
    protected boolean ready;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.push(this);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        initPageData();
        viewModel = createViewModel();
        if (viewModel != null) {
            viewModel.getEvents().observe(this, this::onRouteEvent);
        }
        initView();
        initData2();
        initListener();
    }

    private void initPageData() {
        pageData = new PageData();
        CopyOnWriteArrayList<PageBean> fromPage = new CopyOnWriteArrayList<>();
        ArrayList<PageBean> list = getIntent().getParcelableArrayListExtra("report_from_page");
        if (list != null) {
            fromPage.addAll(list);
        }
        pageData.setFromPage(fromPage);
        pageData.setPageBean(createPageBean());
    }

    private void onRouteEvent(RouteEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case RouteEvent.TYPE_PRIMARY:
                onLoading();
                break;
            case RouteEvent.TYPE_QUATERNARY:
                onComplete2();
                break;
            case RouteEvent.TYPE_QUINARY:
                onError2(event.getError());
                break;
            case RouteEvent.TYPE_SENARY:
                showEmptyView();
                break;
            case RouteEvent.TYPE_SEPTENARY:
                if (event.getTargetClass() != null) {
                    Intent intent = new Intent(this, event.getTargetClass());
                    if (event.getExtras() != null) {
                        intent.putExtras(event.getExtras());
                    }
                    startActivity(intent);
                }
                break;
            case RouteEvent.TYPE_OCTONARY:
                showToast(event.getMessage());
                break;
            case RouteEvent.TYPE_NONARY:
                finish();
                break;
            case RouteEvent.TYPE_DENARY:
                if (event.getDialogType() == 3) {
                    DialogUtils.showLoginPrompt(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    public Context getSelf() {
        return this;
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    protected PageBean createPageBean() {
        return new PageBean();
    }

    protected abstract int getLayoutId();

    protected abstract RouteViewModel createViewModel();

    protected abstract void initView();

    protected abstract void initData2();

    protected abstract void initListener();

    protected void onLoading() {
    }

    protected void onComplete2() {
    }

    protected void onError2(Throwable e) {
    }

    protected void showEmptyView() {
    }
}
