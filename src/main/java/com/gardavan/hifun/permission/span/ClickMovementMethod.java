/*
 * Routes touches on a TextView to its clickable spans. On a press it highlights the span under the
 * finger, on release it runs that span's onClick, and a touch outside any span clears the
 * selection. getInstance hands out one shared object, which keeps no per-widget state, so it can
 * serve many TextViews.
 */
package com.gardavan.hifun.permission.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickMovementMethod extends BaseMovementMethod {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static ClickMovementMethod instance;


    //提供一个获取MovementMethod的方法
    public static ClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickMovementMethod();
        }
        return instance;
    }


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean result = false;
        // Only press and release are handled; move, cancel and every other action fall to default
        // and return false.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Event coordinates are relative to the view, so padding is subtracted and scroll
                // added to reach layout coordinates; a tap at x=50 with left padding 10 and
                // scrollX 0 becomes layout x=40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);

                int offset = layout.getOffsetForHorizontal(line, x);//通过坐标获取光标位置

                // Zero-width query at the touched offset; if several spans overlap there, only the
                // first returned is used.
                ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);

                if (links.length > 0) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(links[0]),
                                buffer.getSpanEnd(links[0]));
                    }
                    // Returning true consumes the event only when a span was hit.
                    result = true;
                } else {
                    Selection.removeSelection(buffer);
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // Clears any selection left in the text when this method is attached.
        Selection.removeSelection(text);
    }

    @Override
    public boolean canSelectArbitrarily() {
        // Blocks free text selection, so the only highlight is the span range set on press.
        return false;
    }
}
