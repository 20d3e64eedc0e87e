/*
 * Forwards each size change of this RelativeLayout-based container to one optional listener, so
 * callers can react to the new and previous width and height.
 */
package com.gardavan.hifun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OnSizeChangedLinearLayout extends RelativeLayout {
    private OnSizeChangedListener sizeChangedListener;

    /**
     * 回调函数
     */
    public interface OnSizeChangedListener {
        void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight);
    }

    public OnSizeChangedLinearLayout(Context context) {
        super(context);
    }

    public OnSizeChangedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        // The superclass runs first, and the listener then gets the same four values; with no
        // listener set, size changes pass silently.
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        }
    }

    /**
     * 监听控件尺寸的改变
     *
     * @param sizeChangedListener 回调接口
     */
    public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.sizeChangedListener = sizeChangedListener;
    }

}
