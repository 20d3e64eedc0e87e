package com.gardavan.hifun.ui.widget.smarttablayout;

/**
 * How the indicator's two edges and its thickness follow the scroll offset between two tabs.
 * Mode 0 (smart) moves the leading edge first and the trailing edge after it, mode 1 (linear)
 * moves both edges together.
 */
public abstract class TabIndicationInterpolator {

    static final int ID_SMART = 0;
    static final int ID_LINEAR = 1;

    static TabIndicationInterpolator fromValue(int value) {
        switch (value) {
            case ID_LINEAR:
                return new Linear();
            case ID_SMART:
            default:
                return new Smart();
        }
    }

    abstract float leftInterpolation(float offset);

    abstract float rightInterpolation(float offset);

    float widthInterpolation(float offset) {
        return 1f;
    }

    static class Linear extends TabIndicationInterpolator {
        @Override
        float leftInterpolation(float offset) {
            return offset;
        }

        @Override
        float rightInterpolation(float offset) {
            return offset;
        }
    }

    static class Smart extends TabIndicationInterpolator {
        @Override
        float leftInterpolation(float offset) {
            // The trailing (start) edge follows in the second half of the scroll.
            return Math.max(0f, offset * 2f - 1f);
        }

        @Override
        float rightInterpolation(float offset) {
            // The leading (end) edge covers its distance in the first half.
            return Math.min(1f, offset * 2f);
        }

        @Override
        float widthInterpolation(float offset) {
            // The bar thins a little mid-way, 1 at both ends and 0.8 at offset 0.5.
            return 1f - 0.4f * Math.min(offset, 1f - offset);
        }
    }
}
