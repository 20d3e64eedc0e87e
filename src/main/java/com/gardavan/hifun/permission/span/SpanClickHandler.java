/*
 * A ClickableSpan that hands both click handling and text styling to a SpanCallback, so the caller
 * decides look and behaviour. With a null callback it neither reacts nor changes the paint. As a
 * NoCopySpan, it is not carried along when the text holding it is copied.
 */
package com.gardavan.hifun.permission.span;

import android.text.NoCopySpan;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class SpanClickHandler extends ClickableSpan implements NoCopySpan {
    private SpanCallback callback;

    public SpanClickHandler(SpanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (callback != null) {
            callback.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        if (callback != null) {
            callback.updateDrawState(ds);
        }
    }

    public interface SpanCallback {
        void onClick(View widget);

        void updateDrawState(TextPaint ds);
    }
}
