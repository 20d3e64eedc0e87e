/*
 * Overlays content with one of three states—loading, retry with an error message, or empty—by
 * toggling visibility of containers inflated from layout_loading_retry. The view starts in the
 * loading state. The loading flag records that an animated image was added to the loading
 * container; showLoading adds one only while the flag is false, and every other state removes
 * child 1 when the container holds exactly two children. Clicking reload switches back to loading
 * and calls RetryListener only when one is set.
 */
package com.gardavan.hifun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.imageload.ImageLoader;

/**
 * <p>描述：加载遮罩</p>
 */
public class LoadingAndRetryLayout extends FrameLayout {

    /**
     * True from showLoading until showContent, showEmpty, showError or hideAll; it keeps a second
     * loading image from being added.
     */
    private boolean loading;
    private ViewGroup loadingContainer;
    private ViewGroup retryContainer;
    private ViewGroup emptyContainer;
    private TextView reloadButton;
    private TextView errorText;
    private TextView emptyText;
    private RetryListener retryListener;

    /**
     * Field initializers run after the super constructor returns, so getContext() is already
     * available here.
     */
    private View contentView
            = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_retry, null);

    public void setOnClickReteryListener(RetryListener listener) {
        retryListener = listener;
    }

    public LoadingAndRetryLayout(Context context) {
        this(context, null);
    }

    public LoadingAndRetryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingAndRetryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingContainer = contentView.findViewById(R.id.loading_rl);
        retryContainer = contentView.findViewById(R.id.retry_rl);
        emptyContainer = contentView.findViewById(R.id.empty_rl);
        errorText = contentView.findViewById(R.id.error_tv);
        reloadButton = contentView.findViewById(R.id.iv_reload);
        emptyText = contentView.findViewById(R.id.tv_empty);
        addView(contentView);
        // Every instance starts in the loading state with its image attached.
        showLoading();
        reloadButton.setOnClickListener(this::onReloadClick);
    }

    private void onReloadClick(View view) {
        // Without a listener the click does nothing, not even switching to loading.
        if (retryListener != null) {
            showLoading();
            retryListener.OnClickRetry();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so this frame stays uncolored and the color goes to each state
        // container and the error text instead.
        loadingContainer.setBackgroundColor(color);
        retryContainer.setBackgroundColor(color);
        emptyContainer.setBackgroundColor(color);
        errorText.setBackgroundColor(color);
    }

    public void showLoading() {
        if (!loading) {
            ImageView loadingImage = new ImageView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadingContainer.addView(loadingImage, layoutParams);
            // Loads the loading drawable into the new image, which sits centered in the loading
            // container.
            ImageLoader.loadResource(getContext(), loadingImage,R.drawable.loading);
            loadingContainer.setVisibility(VISIBLE);
            retryContainer.setVisibility(GONE);
            emptyContainer.setVisibility(GONE);
            loading = true;
        }
    }

    public void showContent() {
        if (loading) {
            // Removal assumes the container's own layout supplies exactly one child, so the added
            // image is index 1; with any other count nothing is removed, yet the flag is still
            // cleared and the next showLoading adds another image.
            if (loadingContainer.getChildCount() == 2) {
                loadingContainer.removeViewAt(1);
            }
            loading = false;
        }
        // All three containers hidden, so the layout underneath shows through.
        loadingContainer.setVisibility(GONE);
        retryContainer.setVisibility(GONE);
        emptyContainer.setVisibility(GONE);
    }

    public void showEmpty() {
        if (loading) {
            if (loadingContainer.getChildCount() == 2) {
                loadingContainer.removeViewAt(1);
            }
            loading = false;
        }
        loadingContainer.setVisibility(GONE);
        retryContainer.setVisibility(GONE);
        emptyContainer.setVisibility(VISIBLE);
    }

    public void showEmptyText(String msg) {
        // Text is set before showEmpty, so the message is in place when the empty container
        // becomes visible.
        emptyText.setText(msg);
        showEmpty();
    }

    public void showEmptyRes(int res) {
        emptyText.setText(getContext().getString(res));
        showEmpty();
    }

    public void hideAll() {
        if (loading) {
            if (loadingContainer.getChildCount() == 2) {
                loadingContainer.removeViewAt(1);
            }
            loading = false;
        }
        loadingContainer.setVisibility(GONE);
        retryContainer.setVisibility(GONE);
        emptyContainer.setVisibility(GONE);
    }

    public void showLoadFailed() {
        String failedTip = getContext().getString(R.string.load_failed);
        showError(failedTip);
    }

    public void showError(String msg) {
        if (loading) {
            if (loadingContainer.getChildCount() == 2) {
                loadingContainer.removeViewAt(1);
            }
            loading = false;
        }
        // Text is set on each call, so repeated errors replace the previous message.
        errorText.setText(msg);
        loadingContainer.setVisibility(GONE);
        retryContainer.setVisibility(VISIBLE);
        emptyContainer.setVisibility(GONE);
    }

    public interface RetryListener {
        void OnClickRetry();
    }
}
