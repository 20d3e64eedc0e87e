/*
 * Builds a modal dialog with an optional title, header image, plain or spannable description and
 * two text buttons. Builder setters write straight into the fields of one dialog created with the
 * private constructor, and build() returns that same instance. Calls go in this order: Builder
 * setters, build(), then show(). onCreate inflates the layout, looks up the child views and widens
 * the window. show() runs populate() after super.show(), so values set on the Builder after a show
 * only appear on the next show.
 */
package com.gardavan.hifun.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavan.hifun.R;

public class BaseDialog2 extends Dialog {

    private DialogButtonListener okListener;
    private String okText;
    private DialogButtonListener cancelListener;
    private String cancelText;

    private String title;

    private ImageView headImage;

    // 如果不为空, 则用这个图片作为顶部图
    private Integer imageResId = R.drawable.image_base_dialog;
    private String desc;
    /**
     * Defaults to true; when false, populate() leaves the layout's own gravity on the description.
     */
    private boolean descCentered = true;
    /**
     * Shown only when the plain desc is empty.
     */
    private SpannableStringBuilder spannableDesc;

    private TextView titleView;
    private TextView descView;
    private TextView okView;
    private TextView cancelView;
    /**
     * When true, a tap on the root layout dismisses the dialog.
     */
    private boolean clickToDismiss;
    private RelativeLayout rootLayout;
    /**
     * Pixel inset applied to both sides of the window's decor view.
     */
    private int padding;

    /**
     * Private, so instances come only from Builder.
     */
    private BaseDialog2(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_base);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
        okView = findViewById(R.id.ok);
        cancelView = findViewById(R.id.cancel);
        headImage = findViewById(R.id.iv_headImage);
        rootLayout = findViewById(R.id.rl_bg);

        // With the MATCH_PARENT width set below, this padding leaves a margin of `padding` pixels
        // on the left and on the right of the screen-wide window.
        padding = getContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_90);
        Window window = getWindow();
        window.getDecorView().setPadding(padding,0,padding,0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    public TextView getDescView() {
        return descView;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the view fields are set before
        // populate() reads them.
        super.show();
        populate(this);
    }

    /**
     * Receives this, so `dialog.x` and a bare `x` here name the same field. Each view is changed
     * only when its value is set, which leaves the layout's defaults in place otherwise.
     */
    private void populate(BaseDialog2 dialog) {
        // Title
        if (!TextUtils.isEmpty(dialog.title)) {
            dialog.titleView.setVisibility(View.VISIBLE);
            dialog.titleView.setText(dialog.title);
        }
        // Desc
        if (!TextUtils.isEmpty(dialog.desc)) {
            dialog.descView.setText(dialog.desc);
        } else if (!TextUtils.isEmpty(dialog.spannableDesc)) {
            // LinkMovementMethod makes ClickableSpans in the text respond to taps, and the
            // transparent highlight hides the pressed-link background.
            dialog.descView.setMovementMethod(LinkMovementMethod.getInstance());
            dialog.descView.setHighlightColor(Color.TRANSPARENT);
            dialog.descView.setText(dialog.spannableDesc);
        }
        if (dialog.descCentered) {
            dialog.descView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Cancel
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            okView.setText(okText);
        }
        // The cancel button is made visible only here, so cancel text set without a listener does
        // not make it visible.
        if (cancelListener != null) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(v -> onCancelClicked(v));
        }
        // Ok
        if (okListener != null) {
            okView.setOnClickListener(v -> onOkClicked(v));
        }
        // 图片
        if (dialog.imageResId != null) {
            dialog.headImage.setImageResource(dialog.imageResId);
        } else {
            dialog.headImage.setVisibility(View.GONE);
        }
        // 点击隐藏
        if (dialog.clickToDismiss) {
            dialog.rootLayout.setOnClickListener(v -> dismissOnClick(dialog,v));
        } else {
            // Clears any tap listener so the root layout does nothing on a tap.
            dialog.rootLayout.setOnClickListener(null);
        }
    }

    private void onCancelClicked(View view) {
        cancelListener.onClick(view, this);
    }

    private void onOkClicked(View view) {
        okListener.onClick(view, this);
    }

    private static void dismissOnClick(BaseDialog2 dialog, View v) {
        dialog.dismiss();
    }

    public interface DialogButtonListener {
        void onClick(View view, BaseDialog2 dialog);
    }

    /**
     * Holds a single dialog from construction, so calling build() twice returns the same object.
     */
    public static class Builder {

        private BaseDialog2 dialog;

        public Builder(Context context) {
            dialog = new BaseDialog2(context);
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }
        public Builder setImage(Integer resId) {
            dialog.imageResId = resId;
            return this;
        }
        public Builder setDesc(String desc) {
            dialog.desc = desc;
            return this;
        }
        /**
         * Sets the text and its alignment together, unlike setDesc, which keeps the current
         * alignment.
         */
        public Builder setDescCentered(String desc, boolean descCentered) {
            dialog.desc = desc;
            dialog.descCentered = descCentered;
            return this;
        }
        public Builder setSpannableDesc(SpannableStringBuilder desc, boolean descCentered) {
            dialog.spannableDesc = desc;
            dialog.descCentered = descCentered;
            return this;
        }
        public Builder setOkListener(DialogButtonListener listener) {
            dialog.okListener = listener;
            return this;
        }
        /**
         * Same as setOkListener, but also replaces the button label when the text is non-empty.
         */
        public Builder setOkButton(String text, DialogButtonListener listener) {
            dialog.okText = text;
            dialog.okListener = listener;
            return this;
        }
        public Builder setCancelListener(DialogButtonListener listener) {
            dialog.cancelListener = listener;
            return this;
        }
        public Builder setCancelButton(String text, DialogButtonListener listener) {
            dialog.cancelText = text;
            dialog.cancelListener = listener;
            return this;
        }
        public Builder setClickToDismiss(boolean clickToDismiss) {
            dialog.clickToDismiss = clickToDismiss;
            return this;
        }
        /**
         * Passed straight to Dialog, so it takes effect even before build().
         */
        public Builder setDismissCallback(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }
        public Builder setCancelCallback(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }
        public BaseDialog2 build() {
            return dialog;
        }
    }

}
