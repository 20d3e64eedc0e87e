/*
 * Bottom bar of a detail screen that switches between a collapsed reply row and an expanded
 * comment input, and passes taps on reply, send, close, backdrop and like to listeners set by the
 * host. Child views are looked up in onFinishInflate, so the layout must provide rl_reply,
 * input_bar, bg_view and like_iv before any other method is used. showInput hides the reply row
 * and shows the backdrop, and closeInput reverses that while the keyboard is up. The like count
 * exists only as the text of likeView: setLikeCount writes it and setLiked parses and adjusts it.
 */
package com.gardavan.hifun.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.account.AccountManager2;
import com.gardavan.hifun.ui.comment.view.CommentInputBar;
import com.gardavan.hifun.ui.login.LoginActivity;
import com.gardavan.hifun.util.ActivityUtils;
import com.gardavan.hifun.util.AppStringUtils;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.ToastUtils;

import java.util.List;

public class DetailBottomCommentBar extends FrameLayout implements View.OnClickListener {
    private RelativeLayout replyLayout;
    private CommentInputBar commentInputBar;
    private View bgView;
    private TextView likeView;
    private OnSendClickListener sendListener;
    private OnReplyClickListener replyListener;
    private OnLikeClickListener likeListener;

    public interface OnSendClickListener {
        void sendClick(String content, List<Long> userIdList);
    }

    public interface OnReplyClickListener {
        void replyClick();
    }

    public interface OnLikeClickListener {
        void addLike();
    }

    /**
     * A null listener is ignored, so an existing like listener cannot be cleared here, unlike the
     * send and reply setters, which store null as given.
     */
    public void setOnAddLikeListener(OnLikeClickListener likeListener) {
        if (likeListener != null) {
            this.likeListener = likeListener;
        }
    }

    /**
     * Shows the like view with the filled or outline icon and writes the absolute count as plain
     * digits, the form setLiked later parses.
     */
    public void setLikeCount(boolean liked, int count) {
        likeView.setVisibility(View.VISIBLE);
        Drawable likeDrawable;
        if (liked) {
            likeDrawable = getResources().getDrawable(R.drawable.ic_feed_like_sel);
        } else {
            likeDrawable = getResources().getDrawable(R.drawable.ic_feed_like);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not appear.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        likeView.setCompoundDrawables(likeDrawable, null, null, null);
        likeView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.view_dimen_10));
        likeView.setText(count + "");
    }
    /**
     * 设置点赞状态，并在当前显示的数量上加1或减1。
     *
     * @param liked 是否已经点赞了
     */
    public void setLiked(boolean liked) {
        likeView.setVisibility(View.VISIBLE);
        Drawable likeDrawable;
        int num;
        if (liked) {
            likeDrawable = getResources().getDrawable(R.drawable.ic_feed_like_sel);
            // The new count comes from the displayed text, for example "12" becomes 13; the text
            // must be a plain integer, as written by setLikeCount, or parseInt throws
            // NumberFormatException.
            num = Integer.parseInt(likeView.getText().toString()) + 1;
        } else {
            likeDrawable = getResources().getDrawable(R.drawable.ic_feed_like);
            // There is no lower bound: "12" becomes 11, and "0" becomes -1.
            num = Integer.parseInt(likeView.getText().toString()) - 1;
        }
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        likeView.setCompoundDrawables(likeDrawable, null, null, null);
        likeView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.view_dimen_10));
        likeView.setText(num + "");
    }

    public void setSendBarClickListener(OnSendClickListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setReplyBarClickListener(OnReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    public DetailBottomCommentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The input bar's send and close buttons share this view's onClick, which tells them apart by
     * the ids send and close.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        replyLayout = (RelativeLayout) this.findViewById(R.id.rl_reply);
        replyLayout.setOnClickListener(this);

        commentInputBar = (CommentInputBar) this.findViewById(R.id.input_bar);
        commentInputBar.getSendBtn().setOnClickListener(this);
        commentInputBar.getCloseBtn().setOnClickListener(this);

        bgView = findViewById(R.id.bg_view);
        likeView = findViewById(R.id.like_iv);
        bgView.setOnClickListener(this);
        likeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_reply:
                // A logged-out user is sent to LoginActivity and replyListener is not called.
                if (!AccountManager2.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    ActivityUtils.startActivitySafely(getContext(), intent);
                    return;
                }
                if (replyListener != null) {
                    replyListener.replyClick();
                }
                break;
            case R.id.send:
                // Text that is empty or only whitespace shows the edit_empty toast and leaves the
                // input open.
                if (!TextUtils.isEmpty(commentInputBar.getText().trim())) {
                    // When there is no listener or AppUtils.isFastClick reports a fast click,
                    // nothing is sent, but the text is still cleared and the input closed.
                    if (sendListener != null&&!AppUtils.isFastClick()) {
                        sendListener.sendClick(AppStringUtils.formatContent(commentInputBar.getText()), commentInputBar.getUserIdList());
                    }
                    commentInputBar.setText("");
                    closeInput();
                } else {
                    ToastUtils.show(R.string.edit_empty);
                }
                break;
            case R.id.close:
            // The close button and a tap on the backdrop both collapse the input.
            case R.id.bg_view:
                closeInput();
                break;
            case R.id.like_iv:
                if (likeListener != null) {
                    likeListener.addLike();
                }
                break;
        }
    }

    public CommentInputBar getCommentInputBar() {
        return commentInputBar;
    }

    /**
     * Makes the reply row visible and simulates a tap on it, so the login check and replyListener
     * run exactly as for a real tap.
     */
    public void openReply() {
        replyLayout.setVisibility(View.VISIBLE);
        replyLayout.performClick();
    }

    /**
     * Passes the hint to the input bar's setInputMode, hides the reply row and shows the backdrop,
     * which catches taps outside the input.
     */
    public void showInput(String hint) {
        commentInputBar.setInputMode(hint);
        replyLayout.setVisibility(View.GONE);
        bgView.setVisibility(View.VISIBLE);
    }

    public void closeInput() {
        // Acts only while the keyboard is shown; if it is already hidden, the reply row and
        // backdrop keep their current visibility.
        if (commentInputBar.isKeyboardShown()) {
            commentInputBar.dismiss();
            replyLayout.setVisibility(View.VISIBLE);
            bgView.setVisibility(View.GONE);
        }
    }

}
