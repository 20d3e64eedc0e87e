/*
 * Shows one comment with its replies in a paged list, plus a bottom bar for writing replies. The
 * Intent supplies the reply id to load, a source reply id, an article id and an article type.
 * initData2 asks CommentDetailViewModel for the replies, and the observed paged list goes to
 * CommentAdapter, where position 0 is the main comment and later positions are replies. Tapping a
 * reply, or choosing Reply after a long press, calls replyToReply. The reply-bar click queues a
 * reply to the main comment. The view model's reply-hint LiveData then opens the input, and
 * sending forwards the text to sendReply. The BaseActivity hooks drive the loading, empty and
 * error states of the loading layout.
 */
package com.gardavan.hifun.ui.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.databinding.CommentActivityBinding;
import com.gardavan.hifun.dialog.BottomThreeDialogView;
import com.gardavan.hifun.model.CommentData;
import com.gardavan.hifun.model.ReplyData;
import com.gardavan.hifun.net.BaseException;
import com.gardavan.hifun.net.info.SendReplyInfo;
import com.gardavan.hifun.route.RouteViewModel;
import com.gardavan.hifun.ui.base.BaseActivity;
import com.gardavan.hifun.ui.base.BasePagedAdapter;
import com.gardavan.hifun.ui.comment.adapter.CommentAdapter;
import com.gardavan.hifun.ui.comment.viewmodel.CommentDetailViewModel;
import com.gardavan.hifun.ui.detail.DetailActivity;
import com.gardavan.hifun.ui.view.DetailBottomCommentBar;
import com.gardavan.hifun.ui.view.ToolBar;
import com.gardavan.hifun.ui.widget.LoadingAndRetryLayout;
import com.gardavan.hifun.util.ActivityStack;
import com.gardavan.hifun.util.DialogUtils;
import com.gardavan.hifun.util.ScreenUtils;
import com.gardavan.hifun.util.SoftKeyboardHelper;
import com.gardavan.hifun.util.ToastUtils;
import com.gardavan.hifun.view.OnSizeChangedLinearLayout;

import java.util.List;

public class CommentActivity extends BaseActivity implements DetailBottomCommentBar.OnSendClickListener {

    private CommentAdapter adapter;
    private String replyId;
    /**
     * Handed to the adapter as its source id each time a non-empty page arrives.
     */
    private String fromReplyId;
    /**
     * Sent with every reply so the view model knows which article it belongs to.
     */
    private String articleId;
    private DetailBottomCommentBar commentBar;
    private OnSizeChangedLinearLayout sizeChangedLayout;
    /**
     * Defaults to 0 when the extra is absent and is only used to reopen the article.
     */
    private int articleType;

    @Override
    protected RouteViewModel createViewModel() {
        return initPageData();
    }

    /**
     * Assigns the base-class viewModel field and returns the same instance.
     * ViewModelProviders.of(this) keeps one instance per activity across configuration changes.
     */
    protected CommentDetailViewModel initPageData() {
        viewModel = ViewModelProviders.of(this).get(CommentDetailViewModel.class);
        return (CommentDetailViewModel) viewModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initView() {
        SoftKeyboardHelper.assistActivity(this);
        Intent intent = getIntent();
        replyId = intent.getStringExtra("replyId");
        fromReplyId = intent.getStringExtra("from_replyId");
        articleId = intent.getStringExtra("articleId");
        articleType = intent.getIntExtra("articleType", 0);
        commentBar = ((CommentActivityBinding) binding).header.bottomCommentBar;
        sizeChangedLayout = ((CommentActivityBinding) binding).sizeChangedLayout;

        adapter = new CommentAdapter(this);
        // The view model is passed as the adapter's lifecycle owner; the adapter binds it into
        // each row.
        adapter.setLifecycleOwner(viewModel);
        LinearLayoutManager manager = new LinearLayoutManager(getSelf(), LinearLayoutManager.VERTICAL, false);
        ((CommentActivityBinding) binding).commentList.setLayoutManager(manager);
        ((CommentActivityBinding) binding).commentList.setAdapter(adapter);
        ((CommentActivityBinding) binding).commentList.setItemAnimator(null);
        ((ToolBar) ((CommentActivityBinding) binding).divider).setTitleText(getString(R.string.comments));
        ((ToolBar) ((CommentActivityBinding) binding).divider).setRightText(getString(R.string.back_to_article));

        ((CommentDetailViewModel) viewModel).getReplyHint().observe(this, s -> setCommentHint(s));
    }

    /**
     * Runs on every reply-hint emission, so each new pending reply reopens the input with its own
     * hint.
     */
    private void setCommentHint(String hint) {
        commentBar.showInput(hint);
    }

    @Override
    protected void initListener() {
        ((CommentDetailViewModel) viewModel).getPagedReplies().observe(this, data -> onRepliesLoaded(data));
        ((ToolBar) ((CommentActivityBinding) binding).divider).setOnClickRightTextListener(view -> onRightTextClick(view));
        sizeChangedLayout.setOnSizeChangedListener((w, h, oldw, oldh) -> onSizeChanged(w, h, oldw, oldh));
        commentBar.setSendBarClickListener(this);
        commentBar.setReplyBarClickListener(() -> openReply());
        // Position 0 is the main comment, so long-pressing it opens no dialog. Other rows get a
        // Reply / Copy / Delete sheet.
        adapter.setItemLongClickListener(new BasePagedAdapter.PagedItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                if (position == 0) {
                    return false;
                }
                DialogUtils.showBottomThreeDialog(getSelf(), R.string.reply, R.string.copy, R.string.delete,
                        new BottomThreeDialogView.OnThreeSelectClickListener() {
                            @Override
                            public void onTopClick() {
                                // The row is fetched from the adapter's current list when the
                                // option is chosen, using the position captured at the long press.
                                ReplyData replyData = (ReplyData) adapter.getCurrentList().get(position);
                                ((CommentDetailViewModel) viewModel).replyToReply(replyData);
                            }

                            @Override
                            public void onMiddleClick() {
                                ReplyData replyData = (ReplyData) adapter.getCurrentList().get(position);
                                // Only non-empty content is copied; otherwise the user sees the
                                // copy-failed toast and the clipboard is left as it was.
                                if (!TextUtils.isEmpty(replyData.content)) {
                                    ClipboardManager clipboard = (ClipboardManager) getSelf().getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clip = ClipData.newPlainText("Label", replyData.content);
                                    clipboard.setPrimaryClip(clip);
                                    ToastUtils.showToast(R.string.copy_success);
                                } else {
                                    ToastUtils.showToast(R.string.copy_failed);
                                }
                            }

                            @Override
                            public void onBottomClick() {
                                // Delete removes nothing and only shows a toast.
                                ToastUtils.showToast("暂未开放");
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
                // The adapter's long-click handler returns true whenever it calls this listener,
                // so this return value does not decide whether the press is consumed.
                return false;
            }
        });


        adapter.setItemClickListener(new BasePagedAdapter.PagedItemClickListener() {
            @Override
            public <T> void onItemClick(T itemData, View view, int position) {
                // Tapping the main comment at position 0 does nothing; only replies start a
                // reply-to-reply.
                if (position == 0) {
                    return;
                }
                final ReplyData replyData = (ReplyData) adapter.getCurrentList().get(position);
                ((CommentDetailViewModel) viewModel).replyToReply(replyData);
            }
        });
    }

    /**
     * The first item of a non-empty page is treated as the main comment and must be a CommentData.
     * It and the source id are set before submitList so freshly bound rows can read them. A null
     * or empty page is still submitted, which clears the rows but keeps the previous main comment.
     */
    private void onRepliesLoaded(PagedList data) {
        if (data != null && data.size() > 0) {
            CommentData commentData = (CommentData) data.get(0);
            adapter.setMainComment(commentData);
            adapter.setSourceId(fromReplyId);
        }
        adapter.submitList(data);
    }

    private void onRightTextClick(View view) {
        // If the previous screen was the article, finishing returns to it. Otherwise a new
        // DetailActivity is started for the main comment's article, which is skipped until the
        // main comment has loaded.
        if (ActivityStack.getPreviousActivityName().equals("DetailActivity")) {
            finish();
        } else {
            if (adapter.getMainComment() == null) {
                return;
            }
            DetailActivity.startDetail(this, adapter.getMainComment().articleId, articleType);
        }

    }

    private void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Threshold is 75dp in pixels; at a density of 3 that is 225px. A jump from 1200 to 1500
        // (300px) therefore counts. Zero heights are excluded, which covers the first layout pass
        // where oldh is 0.
        int checkValue = ScreenUtils.dpToPx(75.0F);
        // a large height increase means the soft keyboard was hidden
        if (Math.abs(h - oldh) >= checkValue && h != 0 && oldh != 0) {
            // Only growth closes the input; a shrink of the same size, when the keyboard appears,
            // is ignored.
            if (h > oldh) {
                commentBar.closeInput();
            }
        }
    }

    @Override
    public void sendClick(String comment, List<Long> source) {
        ((CommentDetailViewModel) viewModel).sendReply(comment, source, articleId);
    }

    private void openReply() {
        CommentData mainComment = adapter.getMainComment();
        // Nothing happens until the main comment has loaded and a user is logged in.
        if (mainComment != null && AccountManager2.getInstance().isLoggedIn()) {
            SendReplyInfo sendReplyInfo = new SendReplyInfo();
            sendReplyInfo.fromUuid = AccountManager2.getInstance().getCurrentUser().uuid;
            sendReplyInfo.toUuid = mainComment.fromUser.uuid;
            sendReplyInfo.floorHostUuid = mainComment.floorHostUuid;
            // The reply targets the main comment: its replyId as dataId and its author as the
            // recipient.
            sendReplyInfo.dataId = mainComment.replyId;
            sendReplyInfo.dataType = 2;
            sendReplyInfo.isFollowReply = 0;
            CommentDetailViewModel viewModel = (CommentDetailViewModel) this.viewModel;
            // Queues the reply with a fixed hint; the hint then reaches setCommentHint through the
            // observed LiveData.
            viewModel.setPendingReply(sendReplyInfo, "回复楼主");
        }
    }

    /**
     * Also used as the retry action from onError2.
     */
    @Override
    protected void initData2() {
        ((CommentDetailViewModel) viewModel).loadReplies(replyId);
    }

    @Override
    protected void onLoading() {
        // Clears the current rows so stale replies are not shown behind the loading overlay.
        adapter.submitList(null);
        ((CommentActivityBinding) binding).loadingLayout.showLoading();
    }

    @Override
    protected void onComplete2() {
        ((CommentActivityBinding) binding).loadingLayout.hideAll();
    }

    @Override
    protected void showEmptyView() {
        ((CommentActivityBinding) binding).loadingLayout.showEmpty();
    }

    @Override
    protected void onError2(Throwable err) {
        // Error code 20001 shows the cartoon_has_removed message. Any other BaseException, or any
        // other throwable, gets the generic load-failed view.
        if (err instanceof BaseException) {
            if (((BaseException) err).getErrorCode() == 20001) {
                ((CommentActivityBinding) binding).loadingLayout.showError(getString(R.string.cartoon_has_removed));
            } else {
                ((CommentActivityBinding) binding).loadingLayout.showLoadFailed();
            }
        } else {
            ((CommentActivityBinding) binding).loadingLayout.showLoadFailed();
        }

        ((CommentActivityBinding) binding).loadingLayout.setOnClickReteryListener(new LoadingAndRetryLayout.RetryListener() {
            @Override
            public void OnClickRetry() {
                // Retry simply reloads the same replyId.
                initData2();
            }
        });
    }

}
