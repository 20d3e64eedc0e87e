package com.gardavan.hifun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List inside a draggable container: while the container is being dragged the list does not
 * scroll itself.
 */
public class NestRecyclerView extends RecyclerView {

    private boolean drag;

    public NestRecyclerView(Context context) {
        this(context, null);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (drag && e.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(e);
    }
}
