package com.gardavan.hifun.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.gardavan.hifun.permission.span.SpanClickHandler;

public class AppStringUtils {

    /**
     * True when the text has something other than blanks.
     */
    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) > 0;
    }

    /**
     * Shows text with the span over [start, end) and makes the span tappable.
     */
    public static void setClickableSpanText(TextView textView, SpanClickHandler span, String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A title as the server sends it, with its HTML markup applied.
     */
    public static CharSequence buildAutoText(Context context, String content) {
        return Html.fromHtml(content);
    }
}
