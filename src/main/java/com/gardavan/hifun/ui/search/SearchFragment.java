/*
 * Shows paged user search results in a vertical list and keeps them in step with a search view
 * model. Loading is lazy: lazyLoad asks the view model to search users for the current key, and
 * the two observers set in setListener push the view model's highlight keywords and each new paged
 * list into the adapter. The show* overrides switch a loading/retry layout between loading,
 * content, empty and failed states, and a failed load retries through lazyLoad. Like-state events
 * from the event bus patch the relation flag of matching users already in the list.
 */
package com.gardavan.hifun.ui.search;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.SearchFragmentBinding;
import com.gardavan.hifun.event.LikeSource;
import com.gardavan.hifun.model.UserItemData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseViewModelFragment;
import com.gardavan.hifun.ui.search.adapter.UserAdapter;
import com.gardavan.hifun.ui.search.viewmodel.SearchFeedViewModel;
import com.gardavan.hifun.ui.view.RefreshHeaderView;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseViewModelFragment {
    private UserAdapter adapter;

    /**
     * Fetches the fragment-scoped SearchFeedViewModel, stores it in the shared mViewModel field
     * that the rest of the class casts back to, and returns it; initViewModel relies on this to
     * hand the base class its view model.
     */
    protected SearchFeedViewModel bindViewModel() {
        mViewModel = ViewModelProviders.of(this).get(SearchFeedViewModel.class);
        return (SearchFeedViewModel)mViewModel;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }


    @Override
    protected void initView(View rootView) {
        ((SearchFragmentBinding)mBinding).setViewModel((SearchFeedViewModel)mViewModel);
        // The adapter is created here and used by the observers registered in setListener, so it
        // has to exist before those observers deliver values.
        adapter = new UserAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        ((SearchFragmentBinding)mBinding).recyclerView.setLayoutManager(layoutManager);
        ((SearchFragmentBinding)mBinding).recyclerView.setAdapter(adapter);

        ((SearchFragmentBinding)mBinding).refreshLayout.setEnableRefresh(false);
        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(getActivity());
        ((SearchFragmentBinding)mBinding).refreshLayout.setRefreshHeader(refreshHeaderView);
        ((SearchFragmentBinding)mBinding).refreshLayout.setReboundInterpolator(new AccelerateDecelerateInterpolator());
        adapter.setLifecycleOwner(mViewModel);
    }

    @Override
    protected void setListener() {
        ((SearchFeedViewModel)mViewModel).getKeywords().observe(this, new Observer<List<String>>() {
             @Override
             public void onChanged(List<String> keywords) {
                 updateKeywords(keywords);
             }

             public void updateKeywords(List<String> keywords) {
                 adapter.setKeywords(keywords);
             }
         }
        );

        ((SearchFeedViewModel)mViewModel).getUserPagedList().observe(this, new Observer<PagedList<UserItemData>>() {
            @Override
            public void onChanged(PagedList<UserItemData> userItemData) {
                updateUsers(userItemData);
            }

            public void updateUsers(PagedList<UserItemData> items) {
                adapter.submitList(items);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void lazyLoad() {
        ((SearchFeedViewModel)mViewModel).searchUsers(key);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search;
    }

    @Override
    protected RouteViewModel initViewModel() {
        return bindViewModel();
    }

    @Override
    protected boolean needEventBus(){
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikeSource.LikeStat likeStat) {
        // Events that arrive before the fragment's data is initialised are dropped.
        if (likeStat == null || !isInitData) {
            return;
        }
        // The current list is null until the first page arrives and again after showLoading
        // submits null, so events in those windows have nothing to update.
        PagedList<UserItemData> list = adapter.getCurrentList();
        if (list == null) {
            return;
        }
        int count = likeStat.getCount();
        // The event's timestamp value is what gets matched against each item's uuid, and its count
        // becomes the new relation flag.
        long uid = likeStat.getTimestamp();
        // update the relation flag of every listed user with this uuid
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof UserItemData) {
                UserItemData item = list.get(i);
                if (uid == item.uuid) {
                    item.relationFlag.set(count);
                }
            }
        }

    }

    @Override
    protected void showLoading() {
        // Submitting null clears the previous results while a new search loads.
        adapter.submitList(null);
        ((SearchFragmentBinding)mBinding).loadingRetryLayout.showLoading();
    }

    @Override
    protected void showContent() {
        ((SearchFragmentBinding)mBinding).loadingRetryLayout.showContent();
    }

    @Override
    protected void showEmptyView() {
        ((SearchFragmentBinding)mBinding).loadingRetryLayout.showEmptyRes(R.string.empty_search);
    }

    @Override
    protected void showRetryView(Throwable exception) {
        ((SearchFragmentBinding)mBinding).loadingRetryLayout.showLoadFailed();
        ((SearchFragmentBinding)mBinding).loadingRetryLayout.setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
            @Override
            public void OnClickRetry() {
                lazyLoad();
            }
        });
    }
}
