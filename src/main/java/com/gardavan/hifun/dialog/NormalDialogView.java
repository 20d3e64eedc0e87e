/*
 * Content for a dialog with a title, a message and OK/Cancel buttons; both constructors inflate
 * dialog_normal into the view itself, so it also works when built in code. The setters change the
 * text, gravity, style and visibility of those inflated views. A tap on OK or Cancel dismisses the
 * host dialog and reports onPositive or onNegative through BaseDialog's listener. OK then starts
 * the stored Intent, if one was set.
 */
package com.gardavan.hifun.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavan.hifun.R;

public class NormalDialogView extends BaseDialog implements View.OnClickListener {

    private TextView titleView;

    private TextView descView;

    private TextView okView;

    private TextView cancelView;

    private Intent intent;

    public NormalDialogView(Context context) {
        super(context);
        initView();
    }

    public NormalDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    /**
     * Overload for styled text, such as spans built by the caller.
     */
    public void setDesc(SpannableStringBuilder desc) {
        descView.setText(desc);
    }


    public void setDescGravity(int gravity) {
        descView.setGravity(gravity);
    }

    /**
     * Held until OK is tapped; when it is null, OK only closes the dialog and notifies the
     * listener.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setOkText(String text) {
        okView.setText(text);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    protected void initView() {
        // Passing this as the root attaches the layout's views to this LinearLayout, so the
        // lookups below search the inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_normal, this);
        okView = view.findViewById(R.id.ok);
        okView.setOnClickListener(this);
        cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        titleView = view.findViewById(R.id.title);
        descView = view.findViewById(R.id.desc);
    }

    /**
     * Both arguments are resource ids: the background drawable and a colour resolved through
     * getResources().
     */
    public void setOkStyle(int bg_res, int color_res) {
        okView.setTextColor(getResources().getColor(color_res));
        okView.setBackgroundResource(bg_res);
    }

    public void setCancelStyle(int bg_res, int color_res) {
        cancelView.setTextColor(getResources().getColor(color_res));
        cancelView.setBackgroundResource(bg_res);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LayoutParams) descView.getLayoutParams();
    }

    public void alignDescLeft() {
        descView.setGravity(Gravity.LEFT);
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // On OK the listener is called before the Intent is started, so it has already run even if
        // starting the activity fails.
        switch (v.getId()) {
            case R.id.ok:
                if (clickListener != null) {
                    clickListener.onPositive();
                }
                if (intent != null) {
                    getContext().startActivity(intent);
                }
                break;
            case R.id.cancel:
                if (clickListener != null) {
                    clickListener.onNegative();
                }
                break;
            default:
                break;
        }
    }


    /**
     * GONE takes the button out of the layout, unlike INVISIBLE, which keeps its space.
     */
    public void hideOk() {
        okView.setVisibility(View.GONE);
    }

    public void hideCancel() {
        cancelView.setVisibility(View.GONE);
    }
}
