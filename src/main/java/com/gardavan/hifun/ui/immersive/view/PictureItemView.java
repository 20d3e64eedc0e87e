/*
 * Shows a feed item's pictures in a horizontal list that snaps to the centre, with an "n / total"
 * page label, and keeps the highest page reached for play reports. bindData prefers the full-size
 * picture list and may first show one cropped preload image instead of the list;
 * onCollectConfirmed later brings the list back. handleBack slides the list up by the current
 * picture's top offset, brings in the comment panel and asks the view model to load the feed;
 * dismissView reverses this. Both flip the shared fullscreen flag, which also redirects tool
 * toggling. zoomToFit and captureToPreview act on the picture at the first visible position.
 */
package com.gardavan.hifun.ui.immersive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gardavan.hifun.MainHandler2;
import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.PictureViewBinding;
import com.gardavan.hifun.imageload.ImageLoader;
import com.gardavan.hifun.imageload.ImageUrls;
import com.gardavan.hifun.imageload.transform.CropTransform;
import com.gardavan.hifun.model.FeedItem;
import com.gardavan.hifun.ui.immersive.adapter.ImmersivePictureAdapter;
import com.gardavan.hifun.ui.immersive.viewmodel.ImmersiveViewModel;
import com.gardavan.hifun.ui.widget.CenterSnapHelper;
import com.gardavan.hifun.ui.widget.HorizontalRecyclerView;
import com.gardavan.hifun.util.AppStringUtils;
import com.gardavan.hifun.util.BitmapUtils;
import com.gardavan.hifun.util.LogUtils;
import com.gardavan.hifun.util.ScreenUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageData;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PlayBean;

import java.util.List;

public class PictureItemView extends BaseItemView<PictureViewBinding> {

    private HorizontalRecyclerView picRecycler;
    private ImmersivePictureAdapter picAdapter;
    private TextView pageText;
    /**
     * Set to true by the adapter's scale callback and returned by adjustListHeight.
     */
    private boolean scrolled;
    /**
     * Highest 1-based page the snap helper has targeted, reported as the shown picture count;
     * reset to 1 on each bind that has pictures.
     */
    private int showedCount = 1;
    private List<String> picUrls;
    private ImageView preloadView;

    /**
     * Cleared by the first showItemMenu call, so the preload path and the initial jump in bindData
     * only run before that.
     */
    private boolean needsScroll = true;

    public PictureItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean adjustListHeight() {
        return scrolled;
    }

    @Override
    protected void initViews() {
        super.initViews();
        picRecycler = binding.contentRecycler;
        pageText = binding.pageText;
        preloadView = binding.preloadIcon;
        picAdapter = new ImmersivePictureAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        picRecycler.setLayoutManager(linearLayoutManager);
        picRecycler.setAdapter(picAdapter);

        final CenterSnapHelper centerSnapHelper = new CenterSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // The label updates only when the target lies within the list. For example, a snap
                // to index 2 of 5 pictures shows "3 / 5" and raises showedCount to 3 if it was
                // lower.
                int centerSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (picUrls != null) {
                    if (centerSnapPosition + 1 <= picUrls.size()) {
                        pageText.setText(AppStringUtils.formatDisplayText(getContext(), (centerSnapPosition + 1) + " / " + picUrls.size()));
                        if (centerSnapPosition + 1 > showedCount) {
                            showedCount = centerSnapPosition + 1;
                        }
                    }
                }
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }
        };
        centerSnapHelper.attachToRecyclerView(picRecycler);
        picRecycler.setItemAnimator(null);
    }

    @Override
    public void bindData(FeedItem feedItem, ImmersiveViewModel viewModel, int position, PageData pageData) {
        super.bindData(feedItem, viewModel, position, pageData);
        if (feedItem == null || feedItem.summary == null) {
            return;
        }
        // The full-size list wins only when it is non-null and non-empty; otherwise picList is
        // used even if it is null or empty.
        picUrls = feedItem.summary.fullPicList != null && feedItem.summary.fullPicList.size() > 0 ? feedItem.summary.fullPicList : feedItem.summary.picList;
        if (picUrls != null && picUrls.size() > 0) {
            picAdapter.setData(picUrls);
            showedCount = 1;
            pageText.setText(AppStringUtils.formatDisplayText(getContext(), "1 / " + picUrls.size()));
        }
        // From Lollipop on, a valid childPosition shows a single preload image while the list is
        // hidden. Older versions scroll the list straight to that picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (feedItem.childPosition >= 0 && needsScroll) {
                loadPicture(picUrls.get(feedItem.childPosition));
            } else {
                preloadView.setVisibility(GONE);
                picRecycler.setVisibility(VISIBLE);
            }
        } else {
            //进入页面，默认显示到哪张图片
            if (feedItem.childPosition >= 0 && needsScroll) {
                picRecycler.smoothScrollToPosition(feedItem.childPosition);
                pageText.setText(AppStringUtils.formatDisplayText(getContext(), (feedItem.childPosition + 1) + " / " + picUrls.size()));
            }
            preloadView.setVisibility(GONE);
            picRecycler.setVisibility(VISIBLE);
        }
    }

    @Override
    protected PlayBean getReportPlayBean() {
        // The picture total comes from the list chosen in bindData. The duration runs from the
        // base class's playStartTime until this call.
        PlayBean playBean = new PlayBean();
        playBean.setArticleId(feedItem.articleId);
        playBean.setPos("ArticlePicture_" + position);
        playBean.setPictureTotalSize(picUrls.size());
        playBean.setPictureShowedSize(showedCount);
        playBean.setPictureDuration(System.currentTimeMillis() - playStartTime);
        return playBean;
    }

    /**
     * Hides the list behind the preload image until showPicRecycler runs. Only a BitmapDrawable
     * result is displayed and releases the postponed enter transition, and that cast requires the
     * view to be hosted in an AppCompatActivity.
     */
    public void loadPicture(String tempUrl) {
        preloadView.setVisibility(VISIBLE);
        picRecycler.setVisibility(GONE);
        ImageLoader.loadImageToTarget(getContext(),
                ImageUrls.getScaledUrl(tempUrl),
                R.drawable.pic_corner_empty_dark,
                null, new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        if (drawable instanceof BitmapDrawable) {
                            preloadView.setImageDrawable(drawable);
                            ((AppCompatActivity) getContext()).supportStartPostponedEnterTransition();
                        }
                    }
                }, new CropTransform());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // A click toggles the tools through onItemLongClick; a double tap plays the like animation
        // and likes the feed.
        picAdapter.setItemClickListener((recyclerView, view, position) -> onItemLongClick(recyclerView, view, position));
        picAdapter.setItemListener((recyclerView, view, position, event) -> {
            showLikeAnimation(recyclerView, view, position, event);
        });
        // Any scale gesture on a picture marks the list as scrolled and hides the tools if they
        // are showing.
        picAdapter.setScaleListener(new ImmersivePictureAdapter.ScaleListener() {
            @Override
            public void onScale(float scaleFactor, int gapX, int gapY) {
                scrolled = true;
                if (toolsVisible) {
                    animateToolsVisibility(false);
                }
            }
        });

    }

    /**
     * Toggles the tools. While fullscreen is set, the override of animateToolsVisibility closes
     * fullscreen instead.
     */
    private void onItemLongClick(RecyclerView recyclerView, View view, int position) {
        animateToolsVisibility(!toolsVisible);
    }

    /**
     * Places a 100dp like animation at the touch point, shifted 150px up and left; a touch at
     * (400, 600) gives margins (250, 450). addedViewCount counts the overlays still running, and
     * each removes itself when its animation ends.
     */
    private void showLikeAnimation(RecyclerView recyclerView, View view, int position, MotionEvent event) {
        final LottieAnimationView lottieAnimationView = new LottieAnimationView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(100.0F), ScreenUtils.dpToPx(100.0F));
        layoutParams.setMargins(((int) event.getX() - 150), ((int) event.getY() - 150), 0, 0);
        lottieAnimationView.setAnimation(R.raw.animation_like);
        lottieAnimationView.setImageAssetsFolder("images/");
        lottieAnimationView.playAnimation();
        addedViewCount++;
        extraContainer.addView(lottieAnimationView, layoutParams);
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                addedViewCount--;
                extraContainer.removeView(lottieAnimationView);
                super.onAnimationEnd(animation);
            }
        });
        viewModel.likeFeed(feedItem);
    }

    /**
     * Enters fullscreen and does nothing if it is already set. Scrolling is locked on both the
     * list and the toolbar.
     */
    @Override
    public void handleBack() {
        if (fullscreen) {
            return;
        }
        //获取图片滚动后和初始TopY坐标
        float ty = -picAdapter.getTopOffset(this, getCurrentPicPosition());
        // The list rises by the adapter's top offset for the current picture while the comment
        // panel slides up from its measured height to 0. That starting height matches the offset
        // set in onMeasure.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(picRecycler, "translationY", 0, ty);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(commentLayout, "translationY", commentLayout.getMeasuredHeight(), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.setDuration(200);
        animatorSet.start();
        fullscreen = true;
        picRecycler.setCanScroll(false);
        toolBar.setCanScroll(false);
        // Loading state turns on only after the 200 ms slide ends, while the loading view and feed
        // binding start at once.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewModel.setLoadingState(true);
            }
        });

        if (viewModel != null) {
            binding.lrLayout.showLoading();
            viewModel.bindFeed(feedItem);
        }
    }

    @Override
    public void dismissView() {
        // Leaves fullscreen only if it is set. It replays the handleBack slides in reverse,
        // unlocks scrolling and clears the loading state right away rather than when the animation
        // ends.
        if (!fullscreen) {
            return;
        }
        float ty = -picAdapter.getTopOffset(this, getCurrentPicPosition());
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(picRecycler, "translationY", ty, 0);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(commentLayout, "translationY", 0, commentLayout.getMeasuredHeight());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator1, objectAnimator2);
        animatorSet.setDuration(200);
        animatorSet.start();
        fullscreen = false;
        picRecycler.setCanScroll(true);
        toolBar.setCanScroll(true);
        viewModel.setLoadingState(false);
    }

    @Override
    protected void animateToolsVisibility(boolean visible) {
        // While fullscreen is set, any tools request closes fullscreen instead of showing or
        // hiding the tools.
        if (fullscreen) {
            dismissView();
        } else {
            super.animateToolsVisibility(visible);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.immersive_picture_view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!showing) {
            // Runs only while showing is false, so only once. If the view measures 2000px and the
            // picture dimension is 700px, the panel becomes 1300px tall and starts 1300px below,
            // out of view.
            int pictureHeight = getResources().getDimensionPixelOffset(R.dimen.view_dimen_735);
            int commentHeight = getMeasuredHeight() - pictureHeight;
            //只在第一次测量时设置评论区高度和位置
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentLayout.getLayoutParams();
            layoutParams.height = commentHeight;
            commentLayout.setLayoutParams(layoutParams);
            commentLayout.setTranslationY(commentHeight);

            showing = true;
        }
    }

    /**
     * Returns RecyclerView.NO_POSITION (-1) when no item is visible.
     */
    public int getCurrentPicPosition() {
        return ((LinearLayoutManager) picRecycler.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * Returns null, after logging, when no view sits at the current position or its pv_image is
     * not a SubsamplingScaleImageView; callers check for null.
     */
    public SubsamplingScaleImageView getCurrentImageView() {
        SubsamplingScaleImageView subsamplingScaleImageView = null;
        try {
            subsamplingScaleImageView = (SubsamplingScaleImageView) picRecycler.getLayoutManager()
                    .findViewByPosition(getCurrentPicPosition())
                    .findViewById(R.id.pv_image);
        } catch (Exception e) {
            LogUtils.logInfo("getImageView failed. exception is" + e.toString());
        }
        return subsamplingScaleImageView;
    }

    @Override
    public void onDragProgress(int tempHeight) {
    }

    /**
     * Acts only on its first call. It jumps to the picture without animation and updates the page
     * label.
     */
    public void showItemMenu(int childPosition) {
        if (!needsScroll) {
            return;
        }
        needsScroll = false;
        ((LinearLayoutManager) picRecycler.getLayoutManager()).scrollToPosition(childPosition);
        pageText.setText(AppStringUtils.formatDisplayText(getContext(), (childPosition + 1) + " / " + picUrls.size()));
    }

    public ImageView getPreload() {
        return preloadView;
    }

    /**
     * The list is shown at once and the preview is hidden 200 ms later, so the list is already
     * drawn underneath when the overlay goes.
     */
    public void onCollectConfirmed() {
        MainHandler2.getInstance().post(() -> showPicRecycler());
        MainHandler2.getInstance().postDelayed(() -> hidePreview(), 200);
    }

    private void showPicRecycler() {
        picRecycler.setVisibility(VISIBLE);
    }

    private void hidePreview() {
        preloadView.setVisibility(GONE);
    }

    public void zoomToFit() {
        SubsamplingScaleImageView imageView = getCurrentImageView();
        if(imageView == null){
            return;
        }

        // targetHeight is the picture's adapter height capped at this view's height.
        float targetHeight = picAdapter.getHeight(getCurrentPicPosition()) > getMeasuredHeight() ?
                getMeasuredHeight() : picAdapter.getHeight(getCurrentPicPosition());

        // A picture at least as tall as the view is scaled to the screen width and centred on its
        // horizontal middle at the top. For example, a 540px-wide picture on a 1080px screen gets
        // scale 2 around (270, 0).
        if(targetHeight == getMeasuredHeight()){
            float scale = ScreenUtils.getScreenWidth() / picAdapter.getWidth(getCurrentPicPosition());
            imageView.animateScaleAndCenter(scale, new PointF(picAdapter.getWidth(getCurrentPicPosition()) / 2, 0f))
                     .withDuration(100)
                     .withEasing(SubsamplingScaleImageView.EASE_OUT_QUAD)
                     .withInterruptible(false)
                     .start();
        }else {
            // Otherwise the adapter's stored scale for this position is inverted, so 2.0 gives
            // 0.5; with no stored scale it falls back to 1.
            float scale = picAdapter.getScales().get(getCurrentPicPosition()) != null ?
                    1.0f / picAdapter.getScales().get(getCurrentPicPosition()) : 1.0f;
            imageView.animateScale(scale)
                     .withDuration(100)
                     .withEasing(SubsamplingScaleImageView.EASE_OUT_QUAD)
                     .withInterruptible(false)
                     .start();
        }

    }

    public void captureToPreview() {
        // Does nothing while the preview is already showing or when no image view is found.
        if(preloadView .getVisibility() == View.VISIBLE){
            return;
        }
        SubsamplingScaleImageView imageView = getCurrentImageView();
        if (imageView == null) {
            return;
        }

        preloadView.setVisibility(VISIBLE);
        picRecycler.setVisibility(GONE);

        // Crops the on-screen snapshot to a band of the picture's capped height centred
        // vertically. For example, a 2000px view and an 800px picture give a band from y = 600 to
        // 1400 at screen width. A height of 0 keeps the whole snapshot.
        float targetHeight = picAdapter.getHeight(getCurrentPicPosition()) > getMeasuredHeight() ?
                getMeasuredHeight() : picAdapter.getHeight(getCurrentPicPosition());

        Bitmap bitmap = BitmapUtils.viewToBitmap(imageView);

        if(targetHeight != 0){
            Bitmap resultBitmap = Bitmap.createBitmap(bitmap,0,
                    (int)((getMeasuredHeight() - targetHeight) / 2),
                    ScreenUtils.getScreenWidth(),
                    (int)targetHeight);
            preloadView.setImageBitmap(resultBitmap);
        }else{
            preloadView.setImageBitmap(bitmap);
        }
    }
}
