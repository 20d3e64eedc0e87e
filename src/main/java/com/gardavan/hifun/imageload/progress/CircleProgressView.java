/*
 * Draws a ring-shaped progress meter. setProgress clamps the value and invalidates. onMeasure asks
 * for a 40 dp square unless the parent's spec says otherwise. onDraw lays a full dark track, a
 * white arc clockwise from the top over the progress share, and the percentage text centred
 * inside. Stroke and text sizes are in dp, scaled by screen density.
 */
package com.gardavan.hifun.imageload.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress of an image download (0-100), drawn as a ring with the percentage inside.
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(Color.DKGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 150 draws 100% and -5 draws 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        // resolveSize takes the parent's size under EXACTLY, the smaller of the two under AT_MOST,
        // and the 40 dp under UNSPECIFIED.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the stroke width so the stroke, which is centred on the oval's
        // edge, stays inside the view.
        float inset = trackPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 starts the arc at the top. For example, progress 25 sweeps 90 degrees, ending at the
        // right.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, progressPaint);
        // The baseline is moved by half of ascent plus descent to centre the glyphs. Ascent is
        // negative, so with ascent -10 and descent 3 the baseline sits 3.5 px below the centre.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
