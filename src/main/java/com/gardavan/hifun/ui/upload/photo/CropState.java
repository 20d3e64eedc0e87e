/*
 * Snapshot of a crop session's geometry: four rectangles, a pivot point, a rotation, a scale and a
 * scale type. The constructor copies each passed rectangle and point into the snapshot's own
 * instances with set, so later changes to the arguments leave the snapshot unchanged.
 */
package com.gardavan.hifun.ui.upload.photo;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class CropState {

    public RectF displayRect = new RectF();
    public RectF cropRect = new RectF();
    public RectF frameRect = new RectF();
    public RectF maskRect = new RectF();
    public PointF pivot = new PointF();
    public float rotation;
    public ImageView.ScaleType scaleType;
    public float scale;

    public CropState(RectF displayRect, RectF cropRect, RectF frameRect, RectF maskRect, PointF pivot,
              float rotation, float scale, ImageView.ScaleType scaleType) {
        this.displayRect.set(displayRect);
        this.cropRect.set(cropRect);
        this.frameRect.set(frameRect);
        this.rotation = rotation;
        this.scaleType = scaleType;
        this.scale = scale;
        this.maskRect.set(maskRect);
        this.pivot.set(pivot);
    }
}
