/*
 * Content for a bottom sheet with two choices and a cancel button, reporting taps through its own
 * OnSelectClickListener. Its views are looked up only in onFinishInflate, so it must be inflated
 * from a layout with top, bottom and cancel ids, and the text setters work only after that. Each
 * tap dismisses the host dialog first and then calls the matching callback.
 */
package com.gardavan.hifun.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gardavan.hifun.R;

public class BottomSelectDialogView extends BaseDialog implements View.OnClickListener {
    private TextView topView;
    private TextView bottomView;
    private TextView cancelView;
    private OnSelectClickListener listener;

    public BottomSelectDialogView(Context context) {
        super(context);
    }

    public BottomSelectDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.top);
        topView.setOnClickListener(this);

        bottomView = findViewById(R.id.bottom);
        bottomView.setOnClickListener(this);

        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
    }

    /**
     * This listener is separate from BaseDialog's clickListener, which only hears onDismissed in
     * this view.
     */
    public void setSelectDialogListener(OnSelectClickListener listener) {
        this.listener = listener;
    }

    public void setTopViewText(int resId) {
        topView.setText(resId);
    }

    public void setBottomViewText(int resId) {
        bottomView.setText(resId);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before dispatch means any tap closes the sheet, even when no listener is set.
        if (dialog != null) {
            dialog.dismiss();
        }
        switch (v.getId()) {
            case R.id.top:
                if (listener != null) {
                    listener.onTopClick();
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

    public interface OnSelectClickListener {
        void onTopClick();

        void onBottomClick();

        void onCancelClick();
    }


}
