/*
 * Shows the user's finished challenges in a vertical list and returns the one tapped to the
 * caller. A ChallengeDetailViewModel supplies the list through LiveData, and the activity switches
 * the loading/retry layout between content, empty and failed states. The chosen challenge is sent
 * back in the challenge_selected extra, and the screen then finishes.
 */
package com.gardavan.hifun.ui.upload;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.SelectChallengeBinding;
import com.gardavan.hifun.model.ChallengeData;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.base.BaseRecyclerAdapter;
import com.gardavan.hifun.ui.challenge.detail.ChallengeDetailViewModel;
import com.gardavan.hifun.ui.upload.adapter.ChallengeSelectAdapter;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.util.AppUtils;

import java.util.List;

public class SelectChallengeActivity extends BaseActivity {
    private ToolBar toolBar;
    private ChallengeSelectAdapter challengeAdapter;

    @Override
    protected RouteViewModel createViewModel() {
        // Creates the view model and also stores it in the inherited viewModel field, which the
        // other hooks cast back to ChallengeDetailViewModel.
        return initPageData();
    }

    protected ChallengeDetailViewModel initPageData() {
        viewModel = ViewModelProviders.of(this).get(ChallengeDetailViewModel.class);
        return (ChallengeDetailViewModel) viewModel;
    }

    @Override
    protected void initView() {
        //初始化toolBar
        toolBar = (ToolBar) ((SelectChallengeBinding) binding).placeholderView;
        toolBar.setTitleText(getString(R.string.add_challenge));


        ((SelectChallengeBinding)binding).setViewModel(((ChallengeDetailViewModel) viewModel));

        //RecyclerView
        challengeAdapter = new ChallengeSelectAdapter(this);
        // The adapter is bound to the view model so it can reach the view model's state.
        LinearLayoutManager layoutManage = new LinearLayoutManager(getSelf(), LinearLayoutManager.VERTICAL, false);
        ((SelectChallengeBinding)binding).recyclerView.setLayoutManager(layoutManage);
        ((SelectChallengeBinding)binding).recyclerView.setAdapter(challengeAdapter);
        challengeAdapter.setLifecycleOwner((ChallengeDetailViewModel) viewModel);
    }

    @Override
    protected void initData2() {
        ((ChallengeDetailViewModel) viewModel).getFinishedChallenges().observe(this, new Observer<List<ChallengeData>>() {
            @Override
            public void onChanged(List<ChallengeData> challenges) {
                // A non-empty list hides the loading layer and fills the adapter. An empty list
                // shows the empty view instead.
                handleChallenges(challenges);
            }

            private void handleChallenges(List<ChallengeData> challenges) {
                if (!AppUtils.isListEmpty(challenges)) {
                    onComplete2();
                    challengeAdapter.setData(challenges);
                } else {
                    showEmptyView();
                }
            }
        });

        challengeAdapter.setItemClickListener(new BaseRecyclerAdapter.ListItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent();
                // The result code is 0 (the value of RESULT_CANCELED), so the chosen challenge
                // travels only in the challenge_selected extra.
                intent.putExtra("challenge_selected", (Parcelable) challengeAdapter.getData().get(position));
                setResult(0, intent);
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        ((ChallengeDetailViewModel) viewModel).loadMoreChallenges();
    }

    @Override
    protected void onComplete2() {
        ((SelectChallengeBinding)binding).loadingRetry.hideAll();
    }

    @Override
    protected void showEmptyView() {
        ((SelectChallengeBinding)binding).loadingRetry.showEmpty();
    }

    @Override
    protected void onError2(Throwable throwable) {
        ((SelectChallengeBinding)binding).loadingRetry.showLoadFailed();
        //重试
        ((SelectChallengeBinding)binding).loadingRetry.setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
            @Override
            public void OnClickRetry() {
                initListener();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_challenge;
    }
}
