/*
 * Content for a bottom sheet offering three choices plus cancel, with the same flow as the
 * two-choice sheet and an extra middle row. Views come from onFinishInflate, so the layout must
 * define top, middle, bottom and cancel ids, and the text setters must be called after inflation.
 * A tap dismisses the host dialog, then calls the one OnThreeSelectClickListener method that
 * matches the view id.
 */
package com.gardavan.hifun.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gardavan.hifun.R;

public class BottomThreeDialogView extends BaseDialog implements View.OnClickListener {
    private TextView topView;
    private TextView middleView;
    private TextView bottomView;
    private TextView cancelView;
    private OnThreeSelectClickListener listener;

    public BottomThreeDialogView(Context context) {
        super(context);
    }

    public BottomThreeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after XML inflation; if an id is missing, findViewById returns null and the following
     * setOnClickListener throws.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.top);
        topView.setOnClickListener(this);

        middleView = findViewById(R.id.middle);
        middleView.setOnClickListener(this);

        bottomView = findViewById(R.id.bottom);
        bottomView.setOnClickListener(this);

        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
    }

    /**
     * Only the choice callbacks go here; onDismissed still comes from BaseDialog's listener, set
     * through setOnDialogClickListener.
     */
    public void setSelectDialogListener(OnThreeSelectClickListener listener) {
        this.listener = listener;
    }

    public void setTopViewText(int resId) {
        topView.setText(resId);
    }

    public void setMiddleViewText(int resId) {
        middleView.setText(resId);
    }

    public void setBottomViewText(int resId) {
        bottomView.setText(resId);
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens on every tap, including ids the switch ignores, and whether or not a
        // listener is set.
        if (dialog != null) {
            dialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.top:
                if (listener != null) {
                    listener.onTopClick();
                }
                break;
            case R.id.middle:
                if (listener != null) {
                    listener.onMiddleClick();
                }
                break;
            case R.id.bottom:
                if (listener != null) {
                    listener.onBottomClick();
                }
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onCancelClick();
                }
                break;
            default:
                break;
        }
    }

    public interface OnThreeSelectClickListener {
        void onTopClick();

        void onMiddleClick();

        void onBottomClick();

        void onCancelClick();
    }


}
