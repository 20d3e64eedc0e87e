/*
 * A round, selectable tag bubble inflated from tag_select_view through data binding. setData binds
 * the TagData. A click toggles a private selected flag, swaps the root background between the
 * orange and white circle drawables, and reports the new state to an optional listener. Callers
 * set point and radius before calling showAnimated, which adds the view to a RelativeLayout at
 * that spot and pops it in after a delay that grows with index.
 */
package com.gardavan.hifun.ui.tag.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.gardavan.hifun.MainHandler2;
import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.TagSelectViewBinding;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.util.ScreenUtils;

public class TagOldView extends RelativeLayout {

    public interface OnClickTagListener {
        void OnClickTag(boolean isSelected, TagData tagData);
    }

    /**
     * Top-left position in dp; showAnimated converts it to pixels for the margins.
     */
    private PointF point;
    /**
     * showAnimated uses this directly as width and height in pixels, with no dp conversion, unlike
     * point.
     */
    private int radius;
    private TagData tagData;
    private TagSelectViewBinding binding;
    /**
     * isSelected and setSelected are overridden to read and write this flag instead of View's
     * built-in selected state.
     */
    private boolean selected;
    private OnClickTagListener clickListener;

    public void setOnClickTagListener(OnClickTagListener listener) {
        clickListener = listener;
    }

    public PointF getPoint() {
        return point;
    }

    public void setPoint(PointF point) {
        this.point = point;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Does not call super, so only the background changes and View's own selected state is
        // left as it was.
        this.selected = selected;

        if (this.selected) {
            binding.rootLayout.setBackgroundResource(R.drawable.shape_circle_ffa448);
        } else {
            binding.rootLayout.setBackgroundResource(R.drawable.shape_circle_white);
        }
    }

    public TagOldView(Context context) {
        this(context, null);
    }

    public TagOldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToParent set to true, the inflated layout becomes this view's child, and
        // binding is ready before the click listener is wired.
        binding = DataBindingUtil.inflate(inflater, R.layout.tag_select_view, this, true);

        initClickListener();
    }

    public void setData(TagData tagData) {
        this.tagData = tagData;
        binding.setTagData(this.tagData);
    }

    public String getTagTitle() {
        // Needs setData to have run first; otherwise tagData is null.
        return tagData.tagName;
    }

    private void initClickListener() {
        setOnClickListener(this::onTagClicked);
    }

    private void onTagClicked(View View) {
        // Uses the same background choice as setSelected, and the listener receives the state
        // after the toggle.
        selected = !selected;

        if (selected) {
            binding.rootLayout.setBackgroundResource(R.drawable.shape_circle_ffa448);
        } else {
            binding.rootLayout.setBackgroundResource(R.drawable.shape_circle_white);
        }

        if (clickListener != null) {
            clickListener.OnClickTag(selected, tagData);
        }
    }

    public void showAnimated(RelativeLayout rootLayout, int index) {
        // radius is used as a raw pixel size here, while the margins come from point converted
        // from dp.
        LayoutParams layoutParams = new LayoutParams(radius, radius);
        layoutParams.setMargins(ScreenUtils.dpToPx(point.x), ScreenUtils.dpToPx(point.y), 0, 0);
        rootLayout.addView(this, layoutParams);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0.2f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0.2f, 1f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY, animatorAlpha);
        // The scale from 0.2 to 1 and the fade-in run together over 400 ms.
        set.setDuration(400);

        // Stagger the appearance by index
        setVisibility(INVISIBLE);
        // The view stays invisible until its turn comes; index 3, for example, waits 300 ms before
        // it shows and starts the animation.
        MainHandler2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
                set.start();
            }
        }, index * 100);
    }
}
