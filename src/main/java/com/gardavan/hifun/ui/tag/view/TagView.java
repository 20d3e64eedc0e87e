/*
 * A round tag bubble inflated from tag_view whose look depends on its TagData. Three named
 * categories get image backgrounds and larger white text. All other tags get a pink, blue or
 * purple selector picked by color and radius, with card margins to match. A click on the inner
 * card toggles View's selected state and reports it to an optional listener. showAnimated adds the
 * view to a RelativeLayout and either flies it in from a target point and then sways it sideways,
 * or pops it in staggered by index. hideAnimated flies it back out to a point and removes it.
 * setRadius has to come before setData, because the size lookup reads radius.
 */
package com.gardavan.hifun.ui.tag.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.gardavan.hifun.MainHandler2;
import com.gardavan.hifun.R;
import com.gardavan.hifun.databinding.TagViewBinding;
import com.gardavan.hifun.model.TagData;
import com.gardavan.hifun.util.ScreenUtils;

public class TagView extends RelativeLayout {

    public interface OnClickTagListener {
        void OnClickTag(boolean isSelected, TagData tagData);
    }

    /**
     * Top-left position in dp inside the parent RelativeLayout; the animations convert offsets
     * computed from it into pixels.
     */
    private PointF point;
    /**
     * Size in dp, used as both width and height; setData only recognizes 137, 165 and 211 when it
     * picks the selector size.
     */
    private int radius;
    private TagData tagData;
    private TagViewBinding binding;
    private OnClickTagListener clickListener;
    /**
     * The endless sway started after the fly-in, kept so that hideAnimated can cancel it.
     */
    private ObjectAnimator swayAnim;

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

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToParent is true, so the inflated layout becomes this view's child before the
        // card's click listener is wired.
        binding = DataBindingUtil.inflate(inflater, R.layout.tag_view, this, true);

        initClickListener();
    }

    public void setData(TagData tagData) {
        this.tagData = tagData;
        binding.setTagData(this.tagData);

        // Category tags get an image background; other tags a colored selector sized by radius
        String tagName = tagData.tagName;
        // A switch on a String throws NullPointerException when tagName is null.
        switch (tagName) {
            case "动漫":
                binding.rootLayout.setBackgroundResource(R.drawable.image_tag_comic);
                binding.tagText.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
                binding.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_size_66));
                // Returns early so the color switch below never replaces the category image or the
                // white text.
                return;
            case "游戏":
                binding.rootLayout.setBackgroundResource(R.drawable.image_tag_game);
                binding.tagText.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
                binding.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_size_66));
                return;
            case "其他":
                binding.rootLayout.setBackgroundResource(R.drawable.image_tag_other);
                binding.tagText.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.white));
                binding.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_size_66));
                return;
            default:
                binding.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_font_size_48));
                break;
        }

        // A color other than 0, 1 or 2 sets neither a background nor a text color, so the layout's
        // defaults stay.
        switch (tagData.color) {
            case 0:
                // A radius other than 137, 165 or 211 sets no background or margin, but the text
                // color after this switch is still applied.
                switch (radius) {
                    case 137:
                        binding.rootLayout.setBackgroundResource(R.drawable.selector_tag_pink_small);
                        setBackgroundPadding(getResources().getDimensionPixelSize(R.dimen.view_dimen_78));
                        break;
                    case 165:
                        binding.rootLayout.setBackgroundResource(R.drawable.selector_tag_pink_middle);
                        setBackgroundPadding(getResources().getDimensionPixelSize(R.dimen.view_dimen_92));
                        break;
                    case 211:
                        binding.rootLayout.setBackgroundResource(R.drawable.selector_tag_pink_big);
                        setBackgroundPadding(getResources().getDimensionPixelSize(R.dimen.view_dimen_120));
                        break;
                }

                // This is a state-list color, so the text follows the selected state that
                // onTagClicked toggles.
                binding.tagText.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_text_tag_pink));
                break;
            case 1:
                switch (radius) {
                    case 137:
                        binding.rootLayout.setBackgroundResource(R.drawable.selector_tag_bule_small);
                        setBackgroundPadding(getResources().getDimensionPixelSize(R.dimen.view_dimen_78));
                        break;
                    case 165:
                        binding.rootLayout.setBackgroundResource(R.drawable.selector_tag_bule_middle);
                        setBackgroundPadding(getResources().getDimensionPixelSize(R.dimen.view_dimen_92));
                        break;
                    case 211:
                        binding.rootLayout.setBackgroundResource(R.drawable.selector_tag_bule_big);
                        setBackgroundPadding(getResources().getDimensionPixelSize(R.dimen.view_dimen_120));
                        break;
                }

                binding.tagText.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_text_tag_blue));

                break;
            case 2:
                switch (radius) {
                    case 137:
                        binding.rootLayout.setBackgroundResource(R.drawable.selector_tag_purple_small);
                        setBackgroundPadding(getResources().getDimensionPixelSize(R.dimen.view_dimen_78));
                        break;
                    case 165:
                        binding.rootLayout.setBackgroundResource(R.drawable.selector_tag_purple_middle);
                        setBackgroundPadding(getResources().getDimensionPixelSize(R.dimen.view_dimen_92));
                        break;
                    case 211:
                        binding.rootLayout.setBackgroundResource(R.drawable.selector_tag_purple_big);
                        setBackgroundPadding(getResources().getDimensionPixelSize(R.dimen.view_dimen_120));
                        break;
                }

                binding.tagText.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_text_tag_purple));

                break;
        }
    }

    public String getTagTitle() {
        return tagData.tagName;
    }

    private void setBackgroundPadding(int padding) {
        // The cast needs cardView's parent to be a RelativeLayout. Equal margins on all four sides
        // inset the card inside the bubble, and requestLayout makes the new margins take effect.
        LayoutParams layoutParams = (LayoutParams) binding.cardView.getLayoutParams();
        layoutParams.setMargins(padding, padding, padding, padding);
        binding.cardView.requestLayout();
    }

    private void initClickListener() {
        // Only the inner card listens for clicks, so taps on the margin around it do nothing.
        binding.cardView.setOnClickListener(this::onTagClicked);
    }

    private void onTagClicked(View View) {
        // This uses View's own selected state, which setSelected passes down to child views, so
        // their selector drawables and text colors switch with it.
        this.setSelected(!(isSelected()));

        if (clickListener != null) {
            clickListener.OnClickTag(isSelected(), tagData);
        }
    }

    public void showAnimated(RelativeLayout rootLayout, int index, PointF targetPoint) {
        // Width and height are both radius dp converted to pixels.
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.dpToPx(radius), ScreenUtils.dpToPx(radius));
        layoutParams.setMargins(ScreenUtils.dpToPx(point.x), ScreenUtils.dpToPx(point.y), 0, 0);
        rootLayout.addView(this, layoutParams);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0.2f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0.2f, 1f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(400);
        // A positive targetPoint.x chooses the fly-in path, where index plays no part; zero or a
        // negative value chooses the staggered pop-in.
        if (targetPoint.x > 0) {
            // Fly in from the target point, then sway horizontally forever
            float centerX = point.x + radius / 2;
            // radius / 2 is integer division, so an odd radius drops the half: 137 gives 68. With
            // point (100, 200) and radius 137, the centre is (168, 268) in dp.
            float centerY = point.y + radius / 2;

            // The animation starts displaced by target minus centre, so the bubble's centre begins
            // on the target and travels home. A target of (300, 500) with centre (168, 268) starts
            // 132 dp right and 232 dp down, converted to pixels.
            ObjectAnimator transAnimX = ObjectAnimator.ofFloat(this, "translationX", ScreenUtils.dpToPx(targetPoint.x - centerX), 0f);
            ObjectAnimator transAnimY = ObjectAnimator.ofFloat(this, "translationY", ScreenUtils.dpToPx(targetPoint.y - centerY), 0f);
            set.playTogether(animatorX, animatorY, animatorAlpha, transAnimX, transAnimY);
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Sway amplitude in pixels ranges from -19 to 20, because Math.random() * 40
                    // truncates to 0 through 39.
                    int tranX = 20 - (int) (Math.random() * 40);
                    ObjectAnimator transAnim = ObjectAnimator.ofFloat(TagView.this, "translationX", new float[]{0, tranX});
                    // Each bubble gets its own period of 1 to 3 seconds, so the bubbles drift out
                    // of step with one another.
                    transAnim.setDuration((long) (1000 + Math.random() * 2000));
                    // The sway repeats without end and reverses back to 0 on each cycle until
                    // hideAnimated cancels it.
                    transAnim.setRepeatCount(ValueAnimator.INFINITE);
                    transAnim.setRepeatMode(ValueAnimator.REVERSE);
                    transAnim.start();
                    swayAnim = transAnim;
                }

            });

            set.start();
        } else {
            set.playTogether(animatorX, animatorY, animatorAlpha);

            // Hidden until its turn comes; index 2, for example, appears and animates after 200
            // ms.
            setVisibility(INVISIBLE);
            MainHandler2.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(VISIBLE);
                    set.start();
                }
            }, index * 100);
        }
    }

    public void hideAnimated(RelativeLayout rootLayout, int index, PointF targetPoint) {
        // The sway is cancelled first so it stops writing translationX while the hide animation
        // moves the view.
        if (swayAnim != null) {
            swayAnim.cancel();
            swayAnim = null;
        }
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.2f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.2f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);

        float centerX = point.x + radius / 2;
        float centerY = point.y + radius / 2;

        // Moves the centre from its place to targetPoint while the bubble shrinks and fades, using
        // the same offset arithmetic as the fly-in.
        ObjectAnimator transAnimX = ObjectAnimator.ofFloat(this, "translationX", 0f, ScreenUtils.dpToPx(targetPoint.x - centerX));
        ObjectAnimator transAnimY = ObjectAnimator.ofFloat(this, "translationY", 0f, ScreenUtils.dpToPx(targetPoint.y - centerY));
        set.playTogether(animatorX, animatorY, animatorAlpha, transAnimX, transAnimY);

        set.setDuration(400);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view removes itself only when the animation ends, so it stays in rootLayout
                // for the 400 ms until then.
                rootLayout.removeView(TagView.this);
            }
        });

        set.start();
    }
}
