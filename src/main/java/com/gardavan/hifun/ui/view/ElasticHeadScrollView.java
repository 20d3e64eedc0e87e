/*
 * Nested scroll view that turns a downward drag into a stretch of the header, when both it and an
 * attached RecyclerView are at the top. The drag moves the ll_move layout down and scales
 * iv_headImage to fill the gap, then animates both back on release. dispatchTouchEvent feeds every
 * event to handleTouch before normal dispatch, so the stretch is tracked while children still
 * receive events. originalRect stores the layout's resting bounds at the first pulling move and
 * also serves as the pulled flag; restoreHead puts the bounds back and empties it.
 */
package com.gardavan.hifun.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavan.hifun.R;
import com.gardavan.hifun.ui.widget.HeadNestedScrollView;
import com.gardavan.hifun.util.ScreenUtils;

public class ElasticHeadScrollView extends HeadNestedScrollView {
    private ViewGroup contentView;
    private ViewGroup moveLayout;
    private ImageView headImage;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private int maxOffset = 0;
    private int imageHeight;
    private Rect originalRect = new Rect();

    private float scale = 1.0f;
    /**
     * True when the RecyclerView cannot scroll up any further; it stays true when no RecyclerView
     * is set, leaving this view's own scroll position to decide.
     */
    private boolean atTop = true;
    private RecyclerView recyclerView;

    /**
     * Reads the list's position at once and updates atTop on every scroll, so canPull needs no
     * query of its own.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            atTop = !this.recyclerView.canScrollVertically(-1);
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    atTop = !ElasticHeadScrollView.this.recyclerView.canScrollVertically(-1);
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ElasticHeadScrollView(@NonNull Context context) {
        this(context, null);
    }

    public ElasticHeadScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticHeadScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }


    @Override
    protected void onFinishInflate() {
        // The ids ll_move and iv_headImage are looked up inside the first child, and handleTouch
        // and restoreHead rely on both being found.
        if (getChildCount() > 0) {
            contentView = (ViewGroup) getChildAt(0);
            moveLayout = (ViewGroup) contentView.findViewById(R.id.ll_move);
            headImage = (ImageView) contentView.findViewById(R.id.iv_headImage);
        }
        super.onFinishInflate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        maxOffset = contentView.getMeasuredHeight() - ScreenUtils.getRealDisplayHeight(getContext());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                lastX = ev.getX();

                break;
            case MotionEvent.ACTION_MOVE:

                float nowY = ev.getY();
                float nowX = ev.getX();

                float offsetY = nowY - lastY;
                float offsetX = nowX - lastX;


                // A mostly horizontal move is ignored unless a drag is already under way; lastX
                // and lastY are left unchanged, so the next move is measured from the same point.
                if (Math.abs(offsetY) < Math.abs(offsetX) && !dragging) {

                    return;
                }

                // Damps the pull: a 50 px finger move per event gives sqrt(100) = 10 px, and an 8
                // px move gives 4 px.
                int offset = (int) Math.sqrt(2 * Math.abs(offsetY));

                lastY = nowY;
                lastX = nowX;

                if (canPull()) {
                    dragging = true;
                    // The image height is measured once, before any stretching, and restoreHead
                    // uses it for the resting size.
                    if (this.imageHeight == 0) {
                        this.imageHeight = headImage.getMeasuredHeight();
                    }
                    // The first pulling move only records the resting bounds and moves nothing.
                    if (originalRect.isEmpty()) {
                        originalRect.set(moveLayout.getLeft(), moveLayout.getTop(), moveLayout.getRight(), moveLayout.getBottom());
                        return;
                    }
                    // 向下拖动时才放大头图
                    if (offsetY > 0) {
                        // With resting top 0, imageHeight 300 and offset 10, the layout moves to
                        // top 10 and imageBottom = 10 + 300 + 10 = 320, so scale is about 1.067.
                        // On a 1080 px screen the image widens by (1152 - 1080) / 2 = 36 px on
                        // each side.
                        moveLayout.layout(moveLayout.getLeft(), moveLayout.getTop() + offset, moveLayout.getRight(), moveLayout.getBottom() + offset);
                        float imageBottom = moveLayout.getTop() + this.imageHeight + offset;
                        scale = imageBottom / this.imageHeight;
                        int imageRight = ScreenUtils.getScreenWidth();
                        float imageLeft = (imageRight * scale - imageRight) / 2.0f;
                        headImage.layout((int) (0 - imageLeft), 0, (int) (imageRight + imageLeft), (int) imageBottom);
                    }
                }
                break;
            // Lifting the finger or a cancelled gesture both end the drag and spring the header
            // back if it was pulled.
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (isPulled()) {
                    restoreHead();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (isPulled()) {
                    restoreHead();
                }
                break;
        }
    }


    public boolean isPulled() {
        return !originalRect.isEmpty();
    }

    public void restoreHead() {
        // moveLayout.getTop() is read before the layout is reset below, so the animation starts
        // shifted by the pulled top and eases to the resting bounds; with a resting top of 0, that
        // shift equals the pull distance.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, moveLayout.getTop(), 0.0f);
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        translateAnimation.setInterpolator(decelerateInterpolator);
        translateAnimation.setDuration(300);
        moveLayout.startAnimation(translateAnimation);

        // Shrinks from the current scale to 1 around the top center, matching how the stretched
        // image grew sideways and downward.
        ScaleAnimation scaleAnimation = new ScaleAnimation(scale, 1.0f, scale, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setInterpolator(decelerateInterpolator);
        scaleAnimation.setDuration(300);
        headImage.startAnimation(scaleAnimation);


        // The real bounds snap back at once; the two 300 ms animations only draw the transition.
        headImage.layout(0, 0, ScreenUtils.getScreenWidth(), imageHeight);

        moveLayout.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Emptying the rect ends the pulled state, so the next pull records the bounds again.
        originalRect.setEmpty();
        scale = 1.0f;
    }

    public boolean canPull() {
        return getScrollY() == 0 && atTop;
    }

}
