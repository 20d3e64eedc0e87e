/*
 * Binds a fixed position to a click handler: each click forwards the stored position and the
 * clicked view to an OnItemClickListener.
 */
package com.gardavan.hifun.f.click;

import android.view.View;

/**
 * 根据ViewHolder的位置判断点击事件的
 */
public final class PositionClickListener implements View.OnClickListener {
    public interface OnItemClickListener {
        void onItemClick(final int position, View v);
    }

    private final OnItemClickListener listener;
    private final int position;

    /**
     * The position is final, so an item that moves needs a new listener to report its new
     * position.
     */
    public PositionClickListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }
}
