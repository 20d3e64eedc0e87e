/*
 * Draws a tab strip's selection indicator, top and bottom borders and vertical dividers around its
 * child tab views, with the indicator sliding and blending color as the page scroll offset
 * changes. The constructor reads styled attributes and theme colors once into final fields.
 * onPageScrolled stores the current position and offset and invalidates, and the draw pass then
 * reads that state through drawIndicators. Colors come from a custom TabColorizer when one is set,
 * otherwise from the built-in array provider. The indicator is painted under the children in
 * onDraw, or over them in dispatchDraw when the icon indicator style is enabled.
 */
package com.gardavan.hifun.ui.widget.smarttablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.gardavan.hifun.AppStyleable;
import com.gardavan.hifun.R;

class TabStripLayout extends LinearLayout {

  private static final int DEFAULT_GRAVITY = 0;
  /**
   * 0.15 * 255 is 38.25, which truncates to an alpha of 38. It and the divider alpha of 32 both
   * fit in a positive byte, so withAlpha receives them unchanged.
   */
  private static final byte DEFAULT_TAB_ALPHA_UNSELECTED = (byte) (0.15f*255);
  private static final float DEFAULT_DIVIDER_HEIGHT_RATIO = 0.5f; // height_percentage/100

  private static final int UNSET_RESOURCE = -1;

  private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
  private static final int DEFAULT_INDICATOR_HEIGHT_DP = 8;
  /**
   * -1 matches what getLayoutDimension returns for match_parent and makes drawIndicator span the
   * whole tab. Any other value is a fixed pixel width centered in the tab, and 0 suppresses the
   * indicator.
   */
  private static final int DEFAULT_INDICATOR_WIDTH = -1;
  private static final float DEFAULT_INDICATOR_OFFSET = 0;

  private static final int DEFAULT_DIVIDER_WIDTH = 1;

  private static final byte DEFAULT_DIVIDER_ALPHA_SECONDARY = (byte) 32;

  private static final boolean DEFAULT_EQUAL_WIDTH = false;
  private static final boolean DEFAULT_DIVIDER_DRAWN_FIRST = false;
  private static final boolean DEFAULT_INDICATOR_DRAWN_FIRST = false;
  private static final int DEFAULT_MODE = 0;
  private static final boolean DEFAULT_ICON_INDICATOR = false;
  private static final int GRAVITY_TOP = 1;
  private static final int GRAVITY_CENTER = 2;

  /**
   * @param  color The source color.
   * @param  alpha Alpha value between 0-255.
   * @return The new color with the values.
   */
  private static int withAlpha(final int color, final byte alpha) {
    // Keeps the red, green and blue channels and replaces only the alpha, so any alpha already in
    // color is discarded.
    return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
  }

  /**
   * Blend {@code color1} and {@code color2} using the given ratio.
   *
   * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
   *              0.0 will return {@code color2}.
   */
  private static int blendColors(final int color1, final int color2, final float ratio) {
    // Each channel is a weighted sum: blending red 200 into red 100 with ratio 0.25 gives 200 *
    // 0.25 + 100 * 0.75 = 125. Alpha is dropped because Color.rgb returns an opaque color, and the
    // float channels are truncated toward zero.
    final float inverseRatio = 1f - ratio;
    //noinspection PointlessArithmeticExpression
    final float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
    final float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
    final float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
    return Color.rgb((int) r, (int) g, (int) b);
  }

  private final RectF indicatorRect = new RectF();
  private final boolean isIconIndicator;
  private final int indicatorThickness;
  private final int indicatorWidth;
  private final float indicatorCornerRadius;

  private final int indicatorGravity;
  private final Paint indicatorPaint;
  private final int indicatorDrawableId;

  private final int dividerWidth;
  private final float dividerHeightRatio;
  private final Paint dividerPaint;

  private final int topBorderHeight;
  private final int bottomBorderHeight;
  private final Paint borderPaint;
  private final int topBorderColor;
  private final int bottomBorderColor;

  private final boolean isEqualWidth;

  private final boolean isDividerDrawnFirst;
  private final boolean isIndicatorDrawnFirst;

  private final ColorArrayProvider defaultColorizer;

  /**
   * Scroll state written by onPageScrolled and read on every draw. selectedPosition is the tab the
   * indicator starts from, and positionOffset is the fraction moved toward the next tab.
   */
  private int selectedPosition;
  private float positionOffset;
  private int currentPosition;
  /**
   * When non-null this overrides defaultColorizer; setIndicatorColors and setDividerColors clear
   * it again.
   */
  private SmartTabLayout.TabColorizer customColorizer;
  private TabIndicationInterpolator interpolator;

  TabStripLayout(final Context context, final AttributeSet attrs) {
    super(context);
    setWillNotDraw(false); // Allow the draw cycle to invoke onDraw

    // Default sizes below are given in dp and multiplied by density. At density 2 the indicator
    // defaults to 16 px and the bottom border to 4 px, while the top border default is 0 and so is
    // not drawn.
    final float density = getResources().getDisplayMetrics().density;

    // Determine the color of the TopBorder, BottomBorder, Divider and Indicator by inspecting the
    // color of android:colorForeground from the current theme.
    TypedValue outValue = new TypedValue();
    context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
    // outValue.data is taken as a color, so the theme's colorForeground is expected to resolve to
    // a color value. The defaults below keep its RGB and apply their own alpha.
    final int baseColor = outValue.data;

    final int defaultIndicatorHeight = (int) (DEFAULT_INDICATOR_HEIGHT_DP * density);

    final float defaultBorderHeight = 0 * density;
    final int defaultTopBorderColor = withAlpha(baseColor, DEFAULT_TAB_ALPHA_UNSELECTED);
    final int defaultTopBorderHeight = (int) defaultBorderHeight;
    final int defaultBottomBorderColor = withAlpha(baseColor, DEFAULT_TAB_ALPHA_UNSELECTED);
    final int defaultBottomBorderHeight = (int) (2 * density);

    final int defaultDividerColor = withAlpha(baseColor, DEFAULT_DIVIDER_ALPHA_SECONDARY);
    final int defaultDividerWidth = (int) (DEFAULT_DIVIDER_WIDTH * density);

    // Every value is copied out of the TypedArray before recycle is called, since the array must
    // not be used after it is recycled.
    final TypedArray a = context.obtainStyledAttributes(attrs, AppStyleable.PlayerStyleables.stl_SmartTabLayout);

    // setting mode through xml
    this.isEqualWidth = a.getBoolean(14, DEFAULT_EQUAL_WIDTH);
    this.isDividerDrawnFirst = a.getBoolean(24, DEFAULT_DIVIDER_DRAWN_FIRST);
    this.isIndicatorDrawnFirst =
        a.getBoolean(19, DEFAULT_INDICATOR_DRAWN_FIRST);
    final int indicationInterpolation =
        a.getInt(20, DEFAULT_MODE);

    // setting indicator through xml
    this.indicatorGravity =
        a.getInt(18, DEFAULT_GRAVITY);
    final int indicatorColor =
        a.getColor(15, DEFAULT_INDICATOR_COLOR);
    final int indicatorColorResId =
        a.getResourceId(16, UNSET_RESOURCE);
    this.indicatorThickness = a.getDimensionPixelSize(
        22, defaultIndicatorHeight);
    this.indicatorWidth =
        a.getLayoutDimension(23, DEFAULT_INDICATOR_WIDTH);
    this.indicatorCornerRadius =
        a.getDimension(17, DEFAULT_INDICATOR_OFFSET);

    // setting border through xml
    this.topBorderColor =
        a.getColor(25, defaultTopBorderColor);
    this.topBorderHeight =
        a.getDimensionPixelSize(26, defaultTopBorderHeight);
    this.bottomBorderColor =
        a.getColor(28, defaultBottomBorderColor);
    this.bottomBorderHeight =
        a.getDimensionPixelSize(29, defaultBottomBorderHeight);

    // setting divider through xml
    final int dividerColor =
        a.getColor(10, defaultDividerColor);
    final int dividerColorResId =
        a.getResourceId(11, UNSET_RESOURCE);
    this.dividerWidth =
        a.getDimensionPixelSize(12, defaultDividerWidth);

    this.isIconIndicator =
        a.getBoolean(13, DEFAULT_ICON_INDICATOR);
    this.indicatorDrawableId = a.getResourceId(21, -1);

    this.dividerHeightRatio = DEFAULT_DIVIDER_HEIGHT_RATIO;
    a.recycle();

    // Create the default colorizer, and apply the colors if any
    int[] indicatorColors =
        indicatorColorResId == UNSET_RESOURCE ? new int[] { indicatorColor } : getResources().getIntArray(indicatorColorResId);
    int[] dividerColors = dividerColorResId == UNSET_RESOURCE ? new int[] { dividerColor } : getResources().getIntArray(dividerColorResId);
    // A color-array resource id, when set, replaces the single color attribute. The provider
    // cycles through the array by tab position, so the array must not be empty.
    defaultColorizer = new ColorArrayProvider();
    defaultColorizer.setIndicatorColors(indicatorColors);
    defaultColorizer.setDividerColors(dividerColors);

    this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dividerPaint.setStrokeWidth(dividerWidth);

    // The interpolation mode integer read from XML chooses the initial interpolator;
    // setInterpolator can replace it later.
    interpolator = TabIndicationInterpolator.fromValue(indicationInterpolation);
  }

  void setInterpolator(TabIndicationInterpolator indicationInterpolator) {
    this.interpolator = indicationInterpolator;
    invalidate();
  }

  void setColorizer(final SmartTabLayout.TabColorizer customTabColorizer) {
    this.customColorizer = customTabColorizer;
    invalidate();
  }

  /**
   * Passing colors here drops any custom colorizer so the array takes effect. A zero-length array
   * would make getIndicatorColor throw on the modulo by zero.
   */
  void setIndicatorColors(final int... colors) {
    this.customColorizer = null;
    this.defaultColorizer.setIndicatorColors(colors);
    invalidate();
  }

  void setDividerColors(final int... colors) {
    this.customColorizer = null;
    this.defaultColorizer.setDividerColors(colors);
    invalidate();
  }

  /**
   * Records the scroll state and redraws. currentPosition is only updated once the scroll settles
   * at an offset of exactly 0, so it lags selectedPosition during a drag.
   */
  void onPageScrolled(final int position, final float positionOffset) {
    this.selectedPosition = position;
    this.positionOffset = positionOffset;

    if (positionOffset == 0 && currentPosition != selectedPosition) {
      currentPosition = selectedPosition;
    }
    invalidate();
  }

  boolean isEqualWidth() {
    return isEqualWidth;
  }

  SmartTabLayout.TabColorizer getColorizer() {
    return customColorizer != null ? customColorizer : defaultColorizer;
  }

  /**
   * onDraw runs before the children are drawn, so the regular indicator appears beneath the tab
   * views.
   */
  @Override protected void onDraw(final Canvas canvas) {
    if (isIconIndicator == false) {
      drawIndicators(canvas);
    }
  }

  /**
   * dispatchDraw draws the children first, so calling drawIndicators after super places the icon
   * indicator, borders and dividers on top of the tabs.
   */
  @Override protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (isIconIndicator) {
      drawIndicators(canvas);
    }
  }

  /**
   * Draws borders, the indicator and the dividers in one pass. isIndicatorDrawnFirst decides
   * whether the borders are painted before the indicator (and so beneath it) or after it, and
   * dividers always come last. selectedPosition must be a valid child index whenever there are
   * children.
   */
  private void drawIndicators(Canvas canvas) {
    final int height = getHeight();
    final int width = getWidth();
    final int childCount = getChildCount();
    final SmartTabLayout.TabColorizer colorizer = getColorizer();

    final boolean isRtl = ViewUtils.isRtl(this);

    if (isIndicatorDrawnFirst) {
      drawTopBorder(canvas, 0, width);
      drawBottomBorder(canvas, 0, width, height);
    }

    if (childCount > 0) {
      final View selectedTitle = getChildAt(selectedPosition);
      // In left-to-right layout the two values are exchanged below, so from then on left holds
      // getEnd's value and right holds getStart's.
      int left = ViewUtils.getStart(selectedTitle, isDividerDrawnFirst);
      int right = ViewUtils.getEnd(selectedTitle, isDividerDrawnFirst);
      if (!isRtl) {
        // If not RTL, swap left and right
        int tmp = left;
        left = right;
        right = tmp;
      }
      int color = colorizer.getIndicatorColor(selectedPosition);
      float thickness = (float) indicatorThickness;

      // Only runs when scrolling partway toward an existing next tab. On the last tab or at offset
      // 0 the indicator stays on the selected tab with its own color and full thickness.
      if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {

        final int nextColor = colorizer.getIndicatorColor(selectedPosition + 1);
        if (color != nextColor) {
          // nextColor is the first argument, so the blend moves toward the next tab's color as the
          // offset grows: offset 0.25 gives a quarter next color and three quarters current color.
          color = blendColors(nextColor, color, positionOffset);
        }

        // Draw the selection partway between the tabs
        // Defines the percentage of positionOffset in which the indication starts and stops
        float startVal = interpolator.leftInterpolation(positionOffset);
        float endVal = interpolator.rightInterpolation(positionOffset);

        // Defines the thickness interpolation
        float thicknessInterpolation = interpolator.widthInterpolation(positionOffset);

        View nextTitle = getChildAt(selectedPosition + 1);

        // Start and end edges of the next tab
        int start = ViewUtils.getStart(nextTitle, isDividerDrawnFirst);
        int end = ViewUtils.getEnd(nextTitle, isDividerDrawnFirst);
        // Each edge moves linearly toward the matching edge of the next tab by its own
        // interpolated fraction. With left at 100, the next tab's end at 300 and endVal 0.5, left
        // becomes 300 * 0.5 + 0.5 * 100 = 200. Separate start and end curves let the two edges
        // move at different speeds.
        if (isRtl) {
          right = (int) (end * endVal + (1.0f - endVal) * right);
          left = (int) (start * startVal + (1.0f - startVal) * left);
        } else {
          right = (int) (start * startVal + (1.0f - startVal) * right);
          left = (int) (end * endVal + (1.0f - endVal) * left);
        }

        // The thickness is scaled by the width interpolation, so an interpolation of 0.5 halves an
        // 8 px indicator to 4 px mid-scroll.
        thickness *= thicknessInterpolation;
      }

      // Both indicator methods are called with right before left, so their left parameter receives
      // the right value and vice versa.
      if (isIconIndicator) {
        drawIconIndicator(canvas, right, left, height, thickness, color);
      } else {
        drawIndicator(canvas, right, left, height, thickness, color);
      }
    }

    if (!isIndicatorDrawnFirst) {
      drawTopBorder(canvas, 0, width);
      drawBottomBorder(canvas, 0, getWidth(), height);
    }

    // draw dividers
    drawDividers(canvas, height, childCount);
  }

  private void drawDividers(Canvas canvas, int height, int childCount) {
    // A divider width of 0 or less turns dividers off entirely.
    if (dividerWidth <= 0) return;

    // The height ratio is clamped to 0..1 and the divider is centered vertically. With ratio 0.5
    // and a 48 px strip the divider is 24 px tall, from y 12 to y 36.
    final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeightRatio), 1f) * height);
    final SmartTabLayout.TabColorizer tabColorizer = getColorizer();
    final int dividerTop = (height - dividerHeightPx) / 2;
    final int dividerBottom = dividerTop + dividerHeightPx;

    // Vertical separators between the titles
    boolean rtl = ViewUtils.isRtl(this);
    // One divider per gap, so n tabs give n - 1 dividers. Each is drawn at the child's centerX
    // offset by the value from getHalfWidth, which is negated in right-to-left layout.
    for (int i = 0; i < childCount - 1; i++) {
      View child = getChildAt(i);
      int centerX = ViewUtils.getCenterX(child);
      int px = ViewUtils.getHalfWidth(child);
      if (rtl) {
        px = -px;
      }
      dividerPaint.setColor(tabColorizer.getDividerColor(i));
      canvas.drawLine(centerX + px, dividerTop, centerX + px, dividerBottom, dividerPaint);
    }
  }

  private void drawIndicator(Canvas canvas, int left, int right, int height, float thickness, int color) {
    // Nothing is drawn when the configured thickness is 0 or less or the indicator width is 0.
    if (indicatorThickness <= 0 || indicatorWidth == 0) return;

    float top, bottom;
    // thickness is the interpolated value while indicatorThickness is the full one, so the bar
    // shrinks around a fixed center line. With the default bottom gravity, height 48,
    // indicatorThickness 8 and thickness 4, the bar spans 42 to 46. Top gravity centers it
    // indicatorThickness/2 below the top, and center gravity centers it on the strip's middle.
    switch (indicatorGravity) {
      case GRAVITY_TOP:
        top = indicatorThickness / 2f - thickness / 2f;
        bottom = indicatorThickness / 2f + thickness / 2f;
        break;
      case GRAVITY_CENTER:
        top = height / 2f - thickness / 2f;
        bottom = height / 2f + thickness / 2f;
        break;
      default:
        top = height - indicatorThickness / 2f - thickness / 2f;
        bottom = height - indicatorThickness / 2f + thickness / 2f;
    }
    indicatorPaint.setColor(color);
    // left,top, right, bottom
    if (indicatorWidth == -1) {
      indicatorRect.set(left, top, right, bottom);
    } else {
      float space = (Math.abs(left - right) - indicatorWidth) / 2f;
      indicatorRect.set(left + space, top, right - space, bottom);
    }

    // A configured drawable takes precedence over the paint and is drawn with its own appearance
    // at the rectangle's truncated integer bounds, so the colorizer color is not applied to it.
    // Without a drawable, a positive corner radius gives a rounded bar.
    if (indicatorDrawableId != UNSET_RESOURCE) {
      Drawable drawable = getResources().getDrawable(indicatorDrawableId);
      Rect boundsRect = new Rect();
      boundsRect.top = (int) indicatorRect.top;
      boundsRect.bottom = (int) indicatorRect.bottom;
      boundsRect.left = (int) indicatorRect.left;
      boundsRect.right = (int) indicatorRect.right;
      drawable.setBounds(boundsRect);
      drawable.draw(canvas);
    } else if (indicatorCornerRadius > 0) {
      canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    } else {
      canvas.drawRect(indicatorRect, indicatorPaint);
    }
  }

  private void drawIconIndicator(Canvas canvas, int left, int right, int height, float thickness, int color) {
    // Unlike drawIndicator, this always uses bottom gravity and always trims the span to
    // indicatorWidth. The drawable is fetched from resources on each call.
    Drawable drawable = getResources().getDrawable(R.drawable.icon_indicator);

    float top, bottom;
    top = height - indicatorThickness / 2f - thickness / 2f;
    bottom = height - indicatorThickness / 2f + thickness / 2f;

    // left,top, right, bottom
    float space = (Math.abs(left - right) - indicatorWidth) / 2f;
    indicatorRect.set(left + space, top, right - space, bottom);

    Rect boundsRect = new Rect();
    boundsRect.top = (int) indicatorRect.top;
    boundsRect.bottom = (int) indicatorRect.bottom;
    boundsRect.left = (int) indicatorRect.left;
    boundsRect.right = (int) indicatorRect.right;
    drawable.setBounds(boundsRect);
    drawable.draw(canvas);
  }

  private void drawTopBorder(Canvas canvas, int left, int right) {
    // Top and bottom borders span the full width and are skipped when their height is 0 or less.
    // The top one defaults to 0 height, so only the bottom border shows by default.
    if (topBorderHeight <= 0) return;

    borderPaint.setColor(topBorderColor);
    canvas.drawRect(left, 0, right, topBorderHeight, borderPaint);
  }

  private void drawBottomBorder(Canvas canvas, int left, int right, int height) {
    if (bottomBorderHeight <= 0) return;

    borderPaint.setColor(bottomBorderColor);
    canvas.drawRect(left, height - bottomBorderHeight, right, height, borderPaint);
  }

  /**
   * Default colorizer backed by two color arrays. Positions past the end of an array wrap around,
   * so with 3 colors position 4 uses index 1. The arrays are stored as passed, and an empty array
   * makes the getters throw an ArithmeticException.
   */
  private static class ColorArrayProvider implements SmartTabLayout.TabColorizer {

    private int[] indicatorColors;
    private int[] dividerColors;

    ColorArrayProvider() {
    }

    @Override public final int getIndicatorColor(final int position) {
      return indicatorColors[position % indicatorColors.length];
    }

    @Override public final int getDividerColor(final int position) {
      return dividerColors[position % dividerColors.length];
    }

    void setIndicatorColors(final int... colors) {
      indicatorColors = colors;
    }

    void setDividerColors(final int... colors) {
      dividerColors = colors;
    }
  }
}
