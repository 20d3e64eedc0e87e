/*
 * An ImageView that always measures as a square one third as wide as the screen after 4dp of
 * spacing, a size fixed once at construction.
 */
package com.gardavan.hifun.ui.upload.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gardavan.hifun.ui.upload.photo.DisplayUtil;

public class SquareImageView extends ImageView {
  int          size;
  Context      context;

  public SquareImageView(Context context) {
    this(context, null);
  }

  public SquareImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;

    // 屏幕宽度减去间距后三等分
    size = (DisplayUtil.getScreenWidth(this.context) - DisplayUtil.dp2px(this.context, 4.0F)) / 3;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Ignores the parent's measure specs and always reports size by size.
    setMeasuredDimension(size, size);
  }
}
