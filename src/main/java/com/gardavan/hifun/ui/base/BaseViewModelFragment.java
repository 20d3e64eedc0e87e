/*
 * Base fragment that inflates a data-binding layout, wires it to a RouteViewModel's event stream
 * and launches screens that carry a page-report chain. onCreate gets the view model from
 * initViewModel and maps each event type to a UI action: a progress dialog, a content, retry or
 * empty view, a toast, navigation, a dialog or finish. onCreateView reuses a previously inflated
 * root, and onViewCreated builds mPageData before running initView, setListener and loadData once
 * per view lifetime. Subclasses that return true from isLazyLoad get lazyLoad called once the
 * fragment is both resumed and visible to the user.
 */
package com.gardavan.hifun.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.BaseFragment2;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.ToastUtils;
import com.xiaomi.gamecenter.common.utils.CommonUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseViewModelFragment<T extends ViewDataBinding, V extends RouteViewModel> extends BaseFragment2 {
    /**
     * Messages reach the fragment's handleMessage only while the fragment is still reachable,
     * attached to an activity and added. The weak reference means a queued message does not keep
     * the fragment in memory.
     */
    public static class FragmentHandler extends Handler {
        private WeakReference<BaseViewModelFragment> fragmentRef;

        public FragmentHandler(BaseViewModelFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef.get() == null) {
                return;
            }
            if (fragmentRef.get().getActivity() == null) {
                return;
            }
            if (!fragmentRef.get().isAdded()) {
                return;
            }
            fragmentRef.get().handleMessage(msg);
        }
    }

    protected V mViewModel;
    protected T mBinding;
    protected Activity mActivity;
    protected View mRootView;
    protected ProgressDialog mProgressDialog;
    // 页面上报
    protected PageData mPageData;
    protected boolean mIsHidden;
    // 判断是否在viewPage中
    protected boolean mIsVisibleToUser;
    /**
     * Latch that makes lazyLoad run once. initData clears it so that the next qualifying resume or
     * visibility change loads again.
     */
    public boolean isInitData;
    // 判断控件是否创建完成
    public boolean mViewCreated;


    protected String key;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModelEvent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A root kept from an earlier view is returned as is, so its binding and view state
        // survive the fragment's view being destroyed and recreated.
        if (mRootView != null) {
            return mRootView;
        }
        mBinding = DataBindingUtil.inflate(inflater, getContentView(), container, false);
        mRootView = mBinding.getRoot();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //防止二次创建
        if (mViewCreated) {
            return;
        }
        // onDestroyView clears this flag, so a recreated view, even a reused root, runs the setup
        // again. The guard only blocks a repeat call within one view lifetime.
        mViewCreated = true;
        // mPageData stays null until this runs, and the startActivity helpers dereference it, so
        // they need onViewCreated to have happened first.
        initPageData();
        initView(view);
        setListener();
        loadData();
    }

    private void initPageData() {
        mPageData = new PageData();
        mPageData.setFromPage(setFromPageData());
        mPageData.setPageBean(setPageBean());
    }

    /**
     * 这个方法的目的是获取PageData的fromPage数据
     */
    protected CopyOnWriteArrayList<PageBean> setFromPageData() {
        CopyOnWriteArrayList<PageBean> fromPage = new CopyOnWriteArrayList<>();
        if (getArguments() != null) {
            // Read under the same key that the startActivity helpers write, so each screen
            // receives the chain of pages that led to it.
            ArrayList<PageBean> arrayList = getArguments().getParcelableArrayList("report_from_page");
            if (!CommonUtils.isEmpty(arrayList)) {
                fromPage.addAll(arrayList);
            }
        }
        return fromPage;
    }

    protected PageBean setPageBean() {
        return new PageBean();
    }

    @Override
    public void onDestroyView() {
        mViewCreated = false;
        // Closes any progress dialog before the view goes away.
        dissMissLoading();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isLazyLoad()) {
            // Covers the case where the fragment became visible before it resumed.
            if (getUserVisibleHint() && !isInitData) {
                isInitData = true;
                lazyLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Covers the opposite order, resumed first and then made visible. Example: while resumed
        // but not visible the latch stays false, and a later setUserVisibleHint(true) sets it and
        // calls lazyLoad once.
        if (this.isResumed() && isLazyLoad()) {
            if (!isInitData && isVisibleToUser) {
                isInitData = true;
                lazyLoad();
            }
        }
        mIsVisibleToUser = isVisibleToUser;
    }

    public PageData getPageData() {
        return mPageData;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
    }

    public void reloadData() {
        // Calls lazyLoad directly, without checking or setting isInitData.
        lazyLoad();
    }

    public void initData() {
        // Clears the latch but does not call lazyLoad itself; the next qualifying resume or
        // visibility change does.
        isInitData = false;
        showLoading();
    }

    private void initViewModelEvent() {
        mViewModel = initViewModel();
        if (mViewModel != null) {
            // Observed with this fragment as lifecycle owner, once per onCreate. Null events are
            // ignored, and type numbers without a case do nothing.
            mViewModel.getEvents().observe(this, event -> {
                if (event != null) {
                    switch (event.getType()) {
                        case 1:
                            //显示一个加载
                            showLoading();
                            break;
                        case 2:
                            showLoadingView(event.getMessage());
                            break;
                        case 3:
                            //关闭加载框
                            dissMissLoading();
                            break;
                        case 4:
                            //有内容
                            showContent();
                            break;
                        case 5:
                            showRetryView(event.getThrowable());
                            break;
                        case 6://空数据
                            showEmptyView();
                            break;
                        case 7:    // 页面跳转
                            // A non-empty URI takes precedence over the target class. Otherwise
                            // the bundle, when present, is added to the launch intent.
                            if (!TextUtils.isEmpty(event.getUri())) {
                                startActivity(event.getUri());
                            } else {
                                Bundle bundle = event.getBundle();
                                if (bundle != null) {
                                    startActivity(event.getTargetClass(), bundle);
                                } else {
                                    startActivity(event.getTargetClass());
                                }
                            }
                            break;
                        case 8: //toast提示
                            showToast(event.getMessage());
                            break;
                        case 9://finish
                            finish();
                            break;
                        case 10://弹窗提示
                            showDialog(event.getDialogType());
                            break;
                    }
                }
            });
        }
    }

    protected void showLoading() {
    }

    protected void showLoadingView() {
        // Each call closes any dialog still showing, then creates a new one in mProgressDialog.
        dissMissLoading();
        mProgressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
    }

    protected void showLoadingView(String message) {
        if (TextUtils.isEmpty(message)) {
            showLoadingView();
        } else {
            dissMissLoading();
            mProgressDialog = ProgressDialog.show(getActivity(), null, message);
        }
    }

    /**
     * Dismisses the dialog but keeps the reference, so a later call dismisses the same dialog
     * again.
     */
    protected void dissMissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    protected void showContent() {
    }

    protected void finish() {
        // Uses the activity stored in onAttach.
        mActivity.finish();
    }

    protected void showEmptyView() {
    }

    protected void showRetryView(Throwable throwable) {
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    protected void showDialog(int type) {
        // Only type 3 has a shared handler here; other types are ignored unless a subclass
        // overrides this method.
        switch (type) {
            case 3://在此添加各种公用提示
                DialogUtils.showLoginPrompt(getContext());
                break;
        }
    }

    protected void startActivity(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Appends this page's PageBean to the chain it received. Example: if the arguments held
        // pages [A, B] and this page is C, the launched screen gets [A, B, C] under
        // report_from_page.
        ArrayList<PageBean> fromPage = new ArrayList<>();
        fromPage.addAll(mPageData.getFromPage());
        fromPage.add(mPageData.getPageBean());
        intent.putParcelableArrayListExtra("report_from_page", fromPage);
        startActivity(intent);
    }

    protected void startActivity(Class activity) {
        Intent intent = new Intent(getContext(), activity);
        ArrayList<PageBean> fromPage = new ArrayList<>();
        fromPage.addAll(mPageData.getFromPage());
        fromPage.add(mPageData.getPageBean());
        intent.putParcelableArrayListExtra("report_from_page", fromPage);
        startActivity(intent);
    }

    protected void startActivity(Class activity, Bundle bundle) {
        Intent intent = new Intent(getContext(), activity);
        ArrayList<PageBean> fromPage = new ArrayList<>();
        fromPage.addAll(mPageData.getFromPage());
        fromPage.add(mPageData.getPageBean());
        intent.putParcelableArrayListExtra("report_from_page", fromPage);
        // putExtras runs after the chain is added, so a report_from_page entry in the bundle
        // replaces the chain.
        intent.putExtras(bundle);
        startActivity(intent);
    }


    public void startActivityForResult(Class activity, int resultcode) {
        Intent intent = new Intent(getContext(), activity);
        ArrayList<PageBean> fromPage = new ArrayList<>();
        fromPage.addAll(mPageData.getFromPage());
        fromPage.add(mPageData.getPageBean());
        intent.putParcelableArrayListExtra("report_from_page", fromPage);
        // resultcode is used as the request code.
        startActivityForResult(intent, resultcode);
    }

    protected boolean isLazyLoad() {
        // Off by default, so onResume and setUserVisibleHint call lazyLoad only when a subclass
        // returns true.
        return false;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 懒加载被调用的方法
     */
    protected void lazyLoad() {
    }

    protected abstract int getContentView();

    /**
     * 初始化View
     */
    protected abstract void initView(@NonNull View view);

    protected abstract void setListener();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 初始化ViewModel
     *
     * @return ViewModel
     */
    protected abstract V initViewModel();

    /**
     * 可以在子类覆写这个方法来处理消息
     *
     * @param msg 消息内容
     */
    @Override
    public void handleMessage(Message msg) {

    }

    public RecyclerView getRecycleView() {
        return null;
    }
}
