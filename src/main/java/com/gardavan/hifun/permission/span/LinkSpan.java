/*
 * Forwards a span click to the given View.OnClickListener. Its drawing only turns the underline
 * off, and since it does not call super it applies no link colour.
 */
package com.gardavan.hifun.permission.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    private View.OnClickListener listener;

    public LinkSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 取消下划线
        ds.setUnderlineText(false);
    }
}
