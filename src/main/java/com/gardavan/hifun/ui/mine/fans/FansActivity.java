/*
 * Shows a paged list of users, either the users a target user follows or that user's followers,
 * chosen by the EXTRA_TYPE intent extra. initView reads the extras and wires up the toolbar title,
 * the binding and a FansAdapter. initListener then asks FansViewModel for a LiveData of PagedList
 * and hands each delivered list to the adapter. Loading, empty and error states are drawn in
 * loadingLayout, and a retry runs initListener again. While the activity is alive it listens on
 * EventBus for LikeSource.LikeStat events and updates the relation flag of matching rows in place.
 */
package com.gardavan.hifun.ui.mine.fans;

import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.ActivityFansBinding;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.mine.fans.adapter.FansAdapter;
import com.gardavan.hifun.ui.mine.fans.viewmodel.FansViewModel;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansActivity extends BaseActivity {

    /**
     * Values for EXTRA_TYPE; any value other than TYPE_FOLLOWING is shown as the followers list.
     */
    public static final int TYPE_FOLLOWING = 0;
    public static final int TYPE_FANS = 1;

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TARGET_UUID = "targetUuid";

    private FansAdapter adapter;
    private int type;
    private long targetUuid;

    private ToolBar toolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected RouteViewModel createViewModel() {
        // initPageData also stores the FansViewModel in the inherited viewModel field, which the
        // later casts read.
        return initPageData();
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so this check guards against a
        // repeated initView call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        // Missing extras fall back to 0, which selects the following list, and a targetUuid of 0
        // is replaced by FansViewModel with the logged-in user's id.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        targetUuid = intent.getLongExtra(EXTRA_TARGET_UUID, 0);
        toolBar = (ToolBar) ((ActivityFansBinding) binding).bottomView;
        if (type == TYPE_FOLLOWING) {
            toolBar.setTitleText(getString(R.string.following_list));
        } else {
            toolBar.setTitleText(getString(R.string.fans_list));
        }
        ((ActivityFansBinding) binding).setFanItem((FansViewModel) viewModel);
        adapter = new FansAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getSelf(), LinearLayoutManager.VERTICAL,false);
        ((ActivityFansBinding) binding).recyclerView.setLayoutManager(linearLayoutManager);
        ((ActivityFansBinding) binding).recyclerView.setAdapter(adapter);
        adapter.setLifecycleOwner((FansViewModel) viewModel);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeSource.LikeStat likeStat){
        if(likeStat==null || adapter.getCurrentList()==null){
            return;
        }
        PagedList<UserItemData> currentList = adapter.getCurrentList();
        // The event's count is stored as the relation flag, and its timestamp is matched against
        // each row's uuid. Every row with that uuid is updated, not only the first. Example: count
        // 1 with timestamp 42 sets relationFlag to 1 on the row whose uuid is 42.
        int isLiked = likeStat.getCount();
        long likeId = likeStat.getTimestamp();
        for (int i = 0;i<currentList.size();i++){
            // The instanceof test also skips null entries, which a PagedList returns for positions
            // that are not loaded.
            if(currentList.get(i) instanceof UserItemData) {
                UserItemData articleItemData = currentList.get(i);
                if (articleItemData.uuid == likeId) {
                    articleItemData.relationFlag.set(isLiked);
                }
            }
        }
    }

    @Override
    public void initData2() {
    }


    /**
     * Reads type and targetUuid, so it relies on initView having run first. Every call, including
     * a retry, calls getFansList again and adds an observer bound to this activity's lifecycle.
     */
    @Override
    public void initListener() {
        ((FansViewModel) viewModel).getFansList(targetUuid, type).observe(this, new Observer<PagedList<UserItemData>>() {
            @Override
            public void onChanged(PagedList<UserItemData> userItems) {

                // Result code 1 is set whenever a list arrives.
                setResult(1);
                adapter.submitList(userItems);
            }
        });
    }

    protected FansViewModel initPageData() {
        viewModel = ViewModelProviders.of(this).get(FansViewModel.class);
        return (FansViewModel) viewModel;
    }

    @Override
    protected void onLoading() {
        // Submitting null empties the adapter, so no old rows stay visible behind the loading
        // view.
        adapter.submitList(null);
        ((ActivityFansBinding) binding).loadingLayout.showLoading();
    }

    @Override
    protected void onComplete2() {
        ((ActivityFansBinding) binding).loadingLayout.hideAll();
    }

    @Override
    protected void showEmptyView() {
        if (type == TYPE_FOLLOWING) {
            ((ActivityFansBinding) binding).loadingLayout.showEmptyRes(R.string.empty_follow);
        } else {
            ((ActivityFansBinding) binding).loadingLayout.showEmptyRes(R.string.empty_fans);
        }
    }

    @Override
    protected void onError2(Throwable t) {
        ((ActivityFansBinding) binding).loadingLayout.showLoadFailed();
        ((ActivityFansBinding) binding).loadingLayout.setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
            @Override
            public void OnClickRetry() {
                initListener();
            }
        });
    }
}
