package com.gardavan.hifun.util;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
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

    /**
     * A comment as it is sent: each mention's "<id>" (the ids go separately) becomes the space it
     * shows as.
     */
    public static String formatContent(String content) {
        return content.replaceAll("<\\d+>", " ");
    }

    /**
     * Text to show in full, with its HTML markup applied.
     */
    public static CharSequence formatDisplayText(Context context, String content) {
        return Html.fromHtml(content);
    }

    /**
     * How many lines the text takes in the text view, at its width (the screen's before layout).
     */
    public static int getLineCount(TextView textView, String text) {
        return buildLayout(textView, text).getLineCount();
    }

    /**
     * The text cut to maxLines lines of the text view, ending in an ellipsis when it is longer.
     */
    public static CharSequence getEllipsizedText(TextView textView, String text, int maxLines) {
        Layout layout = buildLayout(textView, text);
        if (layout.getLineCount() <= maxLines) {
            return text;
        }
        int lastStart = layout.getLineStart(maxLines - 1);
        int lastEnd = layout.getLineEnd(maxLines - 1);
        String lastLine = text.substring(lastStart, lastEnd).replace("\n", "") + "\u2026";
        CharSequence cut = TextUtils.ellipsize(lastLine, textView.getPaint(), layout.getWidth(), TextUtils.TruncateAt.END);
        return new SpannableStringBuilder(text.substring(0, lastStart)).append(cut);
    }

    private static Layout buildLayout(TextView textView, String text) {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            width = textView.getResources().getDisplayMetrics().widthPixels;
        }
        return new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
    }

    /**
     * A nickname must have something other than blanks.
     */
    public static boolean isValidNickname(CharSequence nickname) {
        return isNotEmpty(nickname);
    }
}
