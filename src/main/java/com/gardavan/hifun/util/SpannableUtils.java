/*
 * Builds spannable texts whose stored characters differ from what is drawn. A mention stores
 * "@name<id>" but shows a bitmap of "@name ". An image span stores "<pic>uri<pic>" and shows a
 * picture decoded from a file and scaled to fixed dimensions. The remaining methods format
 * resource strings through java.util.Formatter.
 */
package com.gardavan.hifun.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Formatter;

public class SpannableUtils {

    public static SpannableStringBuilder buildMentionSpan(String userName, long userId) {
        SpannableStringBuilder spanBuilder = null;
        if (userName != null) {
            String showedText = "@" + userName + " ";
            String saveText = "@" + userName + "<" + userId + ">";

            final Bitmap textBitmap = renderTextBitmap(showedText);

            DynamicDrawableSpan dynamicDrawableSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BOTTOM) {
                @Override
                public Drawable getDrawable() {
                    // Each call wraps the same pre-rendered bitmap in a new BitmapDrawable sized
                    // to the bitmap.
                    Drawable d = new BitmapDrawable(HiFunApp.getAppContext().getResources(), textBitmap);
                    d.setBounds(0, 0, textBitmap.getWidth(), textBitmap.getHeight());
                    return d;
                }
            };
            spanBuilder = new SpannableStringBuilder(saveText);
            spanBuilder.setSpan(dynamicDrawableSpan, 0, spanBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanBuilder;
    }

    /**
     * Draws the text at 39px in a fixed color. The width comes from measureText, which includes
     * the trailing space's advance, and the height comes from the glyph bounds. Drawing the
     * baseline at height - bottom keeps descenders inside: with top -30 and bottom 8, the height
     * is 38 and the baseline sits at 30.
     */
    private static Bitmap renderTextBitmap(String text) {
        // String concatenation turns a null text into "null" instead of throwing.
        String content = "" + text;
        Paint textPaint = new Paint();
        textPaint.setColor(HiFunApp.getAppContext().getResources().getColor(R.color.color_83acff));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(39.0f);

        Rect bounds = new Rect();
        textPaint.getTextBounds(content, 0, content.length(), bounds);

        float textWidth = textPaint.measureText(content);
        Bitmap textBitmap = Bitmap.createBitmap((int) textWidth, bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        canvas.drawText(content, bounds.left, (bounds.height() - bounds.bottom), textPaint);

        return textBitmap;
    }

    /**
     * The builder is created before the file is opened, so a missing file still returns the plain
     * "<pic>uri<pic>" text with no image span. The stream is closed in a finally block, and errors
     * while closing are ignored.
     */
    public static SpannableStringBuilder buildImageSpan(String filePath, String uriPath) {
        String contents = "<pic>" + uriPath + "<pic>";
        SpannableStringBuilder spanBuilder = null;
        try {
            spanBuilder = new SpannableStringBuilder(contents);
            FileInputStream in = new FileInputStream(filePath);
            Bitmap b;
            try {
                b = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            // The decoded bitmap is scaled to the pixel sizes of the view_dimen_360 and
            // view_dimen_240 resources before it is wrapped in an ImageSpan.
            int w = HiFunApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_360);
            int h = HiFunApp.getAppContext().getResources().getDimensionPixelOffset(R.dimen.view_dimen_240);
            Bitmap scaledBitmap = BitmapUtils.scaleBitmapToSize(b, w, h);
            spanBuilder.setSpan(new ImageSpan(HiFunApp.getAppContext(), scaledBitmap), 0, spanBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return spanBuilder;
    }

    public static String getFormattedString(int id, Object... args) {
        return formatString(getStringById(id), args);
    }

    /**
     * A new Formatter is used per call, with the default locale; for example, "%d items" with 3
     * gives "3 items". Arguments that do not match the format throw an IllegalFormatException.
     */
    public static String formatString(String format, Object... args) {
        String result;
        Formatter formatter = new Formatter();
        formatter.format(format, args);
        result = formatter.toString();
        return result;
    }

    public static String getStringById(int id) {
        return HiFunApp.getAppContext().getString(id);
    }


}
