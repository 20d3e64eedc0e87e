/*
 * Title bar for activity screens that must be inflated from XML. onFinishInflate looks up the
 * child views, pads the top by the status bar height and routes clicks: back finishes the host
 * Activity, while cancel, right text and right image go to the optional callbacks. Public methods
 * switch between a plain title, a search bar, and white or black styles. For article detail pages,
 * switchDetailTitle swaps in a data-bound user view once the page scrolls away from the top.
 * isCancelShown keeps the cancel slide animations from repeating. canScroll changes how move
 * events reach the parent. The context is cast to Activity in several places, so it must be one.
 */
package com.gardavan.hifun.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.DetailTitleUserBinding;
import com.gardavan.hifun.model.ArticleDetailData;
import com.gardavan.hifun.ui.detail.viewmodel.DetailViewModel;
import com.gardavan.hifun.util.AppUtils;
import com.gardavan.hifun.util.KeyboardUtils;
import com.gardavan.hifun.util.StatusBarUtils;

public class ToolBar extends FrameLayout implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private TextView centerTitle;
    private View container;
    private LinearLayout centerViewContainer;
    private RelativeLayout searchBar;
    private EditText searchEditText;
    private TextView searchTextView;
    private TextView cancelView;
    private TextView rightText;
    private ImageView rightImageView;
    /**
     * Set and cleared only by showCancelButton/hideCancelButton, so each runs its animation only
     * on a real state change.
     */
    private boolean isCancelShown;
    private boolean isWhiteMode;
    private RightImageClickListener rightImageListener;
    private RightTextClickListener rightTextListener;
    private CancelClickListener cancelListener;

    /**
     * Keeps the title that is blanked while the detail center view is shown, so it can be restored
     * when the page scrolls back to the top.
     */
    private String lastTitle = "";
    private int paddingTop;
    /**
     * Read during construction, from the context passed in.
     */
    private final int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
    /**
     * When false, dispatchTouchEvent keeps the parent from intercepting move gestures.
     */
    private boolean canScroll = true;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnCancelListener(CancelClickListener l) {
        cancelListener = l;
    }

    public void setOnClickRightTextListener(RightTextClickListener l) {
        rightTextListener = l;
    }

    public void setOnClickRightImageViewListener(RightImageClickListener l) {
        rightImageListener = l;
    }

    /**
     * Also makes the text visible, so calling this is enough to show the right-hand label.
     */
    public void setRightText(String text) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    public void setRightImageView(int resId) {
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(resId);
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public boolean isCancelShown() {
        return isCancelShown;
    }

    @Override
    protected void onFinishInflate() {
        // The child views are looked up only here, so every method that touches them needs the
        // layout to have been inflated first.
        super.onFinishInflate();
        backButton = findViewById(R.id.toolbar_back);
        titleView = findViewById(R.id.toolbar_title);
        centerTitle = findViewById(R.id.center_title);
        container = findViewById(R.id.container);
        centerViewContainer = findViewById(R.id.center_view_container);
        searchBar = findViewById(R.id.rl_search);
        searchEditText = findViewById(R.id.et_search);
        searchTextView = findViewById(R.id.tv_search);
        cancelView = findViewById(R.id.tv_cancel);
        rightText = findViewById(R.id.tv_right);
        rightImageView = findViewById(R.id.iv_right);
        backButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightImageView.setOnClickListener(this);

        // Pads the top by the status bar height so the bar's content sits below the status bar.
        paddingTop = statusBarHeight;
        setPadding(0,paddingTop,0,0);

        // When the keyboard is hidden, the top padding drops to 0. Nothing in this class sets it
        // back to the status bar height, so the guard makes this happen at most once.
        KeyboardUtils.setOnKeyboardHiddenListener((Activity) getContext(), new KeyboardUtils.KeyboardHiddenCallback() {

            @Override
            public void onKeyboardHidden() {
                if (paddingTop > 0) {
                    paddingTop = 0;
                    setPadding(0, paddingTop, 0, 0);
                }
            }
        });
    }

    /**
     * Hides the main content and the cancel view, but leaves the bar itself and its back button
     * area in place.
     */
    public void hideContent() {
        container.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setLeftImage(int resId) {
        backButton.setImageResource(resId);
    }

    public void setCenterViewText(String str) {
        centerTitle.setVisibility(View.VISIBLE);
        centerTitle.setText(str);
    }

    /**
     * Changes only the icon and title color; the background is left as it is, unlike
     * applyTransparentWhiteStyle.
     */
    public void applyWhiteStyle() {
        isWhiteMode = true;
        backButton.setImageResource(R.drawable.icon_back_white);
        titleView.setTextColor(Color.WHITE);
    }

    /** 透明背景，白色按钮 */
    public void applyTransparentWhiteStyle() {
        applyWhiteStyle();
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void applyBlackStyle() {
        isWhiteMode = false;
        backButton.setImageResource(R.drawable.icon_back_black);
        titleView.setTextColor(Color.BLACK);
    }

    public boolean isWhiteMode() {
        return isWhiteMode;
    }

    /**
     * Same effect as applyWhiteStyle or applyBlackStyle chosen by flag.
     */
    public void setMode(boolean isWhite) {
        this.isWhiteMode = isWhite;
        if (isWhite) {
            backButton.setImageResource(R.drawable.icon_back_white);
            titleView.setTextColor(Color.WHITE);
        } else {
            backButton.setImageResource(R.drawable.icon_back_black);
            titleView.setTextColor(Color.BLACK);
        }
    }

    /**
     * With scrollTop true, the style is applied on every call. articleType 2 or 5 gets the
     * transparent white style with a light "more" icon, and any other type gets black. With
     * scrollTop false, the bar turns white with dark icons and shows a data-bound user view. The
     * early returns on the container's visibility mean the title swap and the inflation happen
     * only once per transition.
     */
    public void switchDetailTitle(boolean scrollTop, ArticleDetailData detailData, DetailViewModel event) {
        if (scrollTop) {
            if (detailData.articleType == 2 || detailData.articleType == 5) {
                applyTransparentWhiteStyle();
                setRightImageView(R.drawable.icon_more_light);
            } else {
                applyBlackStyle();
                setRightImageView(R.drawable.icon_more_dark);
            }
            if (centerViewContainer.getVisibility() == View.GONE) return;
            centerViewContainer.setVisibility(View.GONE);
            // Restores the title blanked by the other branch; if it was empty then, lastTitle
            // still holds the previous value.
            if (!TextUtils.isEmpty(lastTitle)) {
                titleView.setText(lastTitle);
            }
        } else {
            if (centerViewContainer.getVisibility() == View.VISIBLE) return;
            this.setVisibility(View.VISIBLE);
            // The current title is saved before blanking, so a later call with scrollTop true can
            // put it back.
            String title = titleView.getText().toString();
            if (!TextUtils.isEmpty(title)) {
                lastTitle = title;
                titleView.setText("");
            }
            centerViewContainer.setVisibility(View.VISIBLE);
            this.setBackgroundColor(getResources().getColor(R.color.white));
            backButton.setImageResource(R.drawable.icon_back_black);
            setRightImageView(R.drawable.icon_more_dark);
            // Inflated without a parent, then bound to the article data and the click handler. Old
            // children are removed first, so the container holds only this view.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.detail_title_user, null);
            DetailTitleUserBinding binding = DataBindingUtil.bind(contentView);
            binding.setArticleDetail(detailData);
            binding.setClickHandler(event);
            centerViewContainer.removeAllViews();
            centerViewContainer.addView(contentView);
        }
    }

    /**
     * Hides the title, the center title and the center container so that only the search bar shows
     * in the middle.
     */
    public void showSearchBar() {
        searchBar.setVisibility(View.VISIBLE);
        centerViewContainer.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        centerTitle.setVisibility(GONE);
    }

    /**
     * Variant of the search bar that shows the non-editable text view in place of the edit field.
     */
    public void showSearchText(){
        showSearchBar();
        searchEditText.setVisibility(GONE);
        searchTextView.setVisibility(VISIBLE);
    }

    /**
     * Shows the title again but leaves centerTitle and centerViewContainer as they are.
     */
    public void showTitle() {
        searchBar.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
    }

    public ImageView getBackBtn() {
        return backButton;
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public TextView getSearchTextText() {
        return searchTextView;
    }

    public RelativeLayout getSearchBar() {
        return searchBar;
    }

    public TextView getTitle() {
        return titleView;
    }

    public interface RightImageClickListener {
        void OnClickRightImage(View view);
    }

    public interface RightTextClickListener {
        void OnClickRight(View view);
    }

    public interface CancelClickListener {
        void OnClickCancel(View view);
    }

    /**
     * LayoutParams here resolves to FrameLayout.LayoutParams. Passing false leaves the current top
     * margin untouched.
     */
    public void setFitsSystem(boolean fitToSystem) {
        if (fitToSystem) {
            ((LayoutParams)container.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.view_dimen_53);
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the host Activity. Cancel hides the cancel button and calls the listener
        // only when a listener is set, but the keyboard is hidden after a delay in both cases. The
        // right text and right image callbacks are skipped when AppUtils.isFastClick() reports a
        // repeated tap.
        switch (v.getId()) {
            case R.id.toolbar_back:
                Activity activity = (Activity) getContext();
                activity.finish();
                break;
            case R.id.tv_cancel:
                if (cancelListener != null) {
                    hideCancelButton();
                    cancelListener.OnClickCancel(v);
                }
                KeyboardUtils.hideKeyboardDelayed((Activity) getContext());
                break;
            case R.id.tv_right:
                if (rightTextListener!=null && !AppUtils.isFastClick()) {
                    rightTextListener.OnClickRight(v);
                }
                break;
            case R.id.iv_right:
                if (rightImageListener!=null && !AppUtils.isFastClick()) {
                    rightImageListener.OnClickRightImage(v);
                }
                break;
        }
    }

    /**
     * The guard stops overlapping animations. Over 200 ms the cancel view slides in from +140 px
     * to 0; the search bar ends at its left, and the back button stays in place.
     */
    public void showCancelButton() {
        if (isCancelShown) return;
        isCancelShown = true;

        cancelView.setVisibility(View.VISIBLE);

        ObjectAnimator cancelBtnAnim = ObjectAnimator.ofFloat(cancelView, "translationX",
                70 * 2, 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(cancelBtnAnim);
        set.setDuration(200);
        set.start();
    }

    /**
     * Over 200 ms, the container slides from its current translation back to 0 while the cancel
     * view slides out to +140 px; the cancel view's visibility is left unchanged and it is only
     * moved.
     */
    public void hideCancelButton() {
        if (!isCancelShown) return;
        isCancelShown = false;

        ObjectAnimator searchBarAnim = ObjectAnimator.ofFloat(container, "translationX",
                container.getTranslationX(), 0);

        ObjectAnimator cancelBtnAnim = ObjectAnimator.ofFloat(cancelView, "translationX",
                0, 70 * 2);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(searchBarAnim, cancelBtnAnim);
        set.setDuration(200);
        set.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When canScroll is false, DOWN, UP and CANCEL let the parent intercept again and are
        // dispatched normally. MOVE asks the parent not to intercept and returns false, so moves
        // do not reach this view's children.
        if (!canScroll) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return super.dispatchTouchEvent(ev);
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
