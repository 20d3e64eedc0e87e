/*
 * Shows a half-transparent full-screen mask on top of an Activity's window decor view and steps
 * through queued guide views one at a time, each tap on the mask advancing. Views are queued with
 * addTarget, addLayoutRes or queueView, and shown in insertion order. showNext attaches the
 * overlay on first use, swaps out the guide view currently shown beside the mask, and once the
 * queue is empty detaches the overlay and stores a preference flag. The Activity constructor reads
 * that flag for its class name, and a set flag disables showNext entirely.
 */
package com.gardavan.hifun.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.gardavan.hifun.util.PrefsStore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>描述：遮罩引导layout，依次显示添加的View，点击遮罩显示下一个</p>
 */
public class GuideLayout extends RelativeLayout {

    /**
     * LinkedHashMap keeps insertion order; queuing the same view twice keeps its first position
     * but replaces its layout params.
     */
    private LinkedHashMap<View, LayoutParams> pendingViews;

    private View mask;
    private ViewGroup container;
    private boolean attached;
    /**
     * key and disabled are set only by the Activity constructor; with the Fragment constructor
     * disabled stays false.
     */
    private String key;
    private boolean disabled;

    public GuideLayout(Activity context) {
        this((Context) context);
        container = (ViewGroup) context.getWindow().getDecorView();
        key = context.getClass().getName();
        disabled = PrefsStore.getBooleanOrDefault("param_guide" + key, false);
    }

    public GuideLayout(Fragment fragment) {
        this(fragment.getContext());
        container = (ViewGroup) fragment.getActivity().getWindow().getDecorView();
    }

    private GuideLayout(Context context) {
        this(context, null);
    }

    private GuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private GuideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mask = new View(getContext());
        // Half-transparent black mask that fills the overlay and receives the taps.
        mask.setBackgroundColor(Color.parseColor("#7F000000"));
        addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mask.setOnClickListener(this::onMaskClick);
        pendingViews = new LinkedHashMap<>();
    }

    private void onMaskClick(View view) {
        showNext();
    }

    public void showNext() {
        // When disabled nothing happens, not even attaching the overlay.
        if (disabled) return;
        if (!attached) {
            container.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            attached = true;
        }
        // The mask is child 0 from the constructor, so child 1, if present, is the guide view
        // currently shown.
        if (getChildCount() > 1) {
            removeViewAt(1);
        }
        if (!pendingViews.isEmpty()) {
            // Takes the oldest queued entry, which is then removed so each view is shown once.
            Map.Entry<View, LayoutParams> entry = pendingViews.entrySet().iterator().next();
            LayoutParams layoutParams = entry.getValue();
            View lastView = entry.getKey();
            addView(lastView, layoutParams);
            pendingViews.remove(lastView);
        } else {
            // Queue exhausted: the overlay leaves the window and the flag is persisted. Calling
            // showNext with an empty queue therefore attaches and detaches in the same call.
            container.removeView(this);
            PrefsStore.setBoolean("param_guide" + key, true);
        }
    }

    public void addLayoutRes(int layoutRes) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addLayoutRes(layoutRes, layoutParams);
    }

    public void addLayoutRes(int layoutRes, LayoutParams layoutParams) {
        // Inflated with a null root, so only the supplied layoutParams decide the view's size and
        // position.
        View targetView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        queueView(targetView, layoutParams);
    }


    public void addTarget(View targetView) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        queueView(targetView, layoutParams);
    }

    public void queueView(View targetView, LayoutParams layoutParams) {
        pendingViews.put(targetView, layoutParams);
    }

    public void onShown(View view) {
    }

    public void onDismissed(View view) {
    }

    public void onTargetShown(View view) {
    }

    public void onTargetDismissed(View view) {
    }

}
