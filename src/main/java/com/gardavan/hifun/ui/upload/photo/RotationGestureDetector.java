/*
 * Turns two-finger touch events into rotation steps that it reports to an OnRotateListener. When a
 * pointer goes down or up and exactly two pointers are present, it stores the slope between
 * pointers 0 and 1. On each move with more than one pointer, it computes the new slope and
 * converts both slopes to angles with atan. It then reports their difference, with the midpoint of
 * the two pointers as the pivot. computeSlope also stores the coordinates that the midpoint uses,
 * so it runs before the callback.
 */
package com.gardavan.hifun.ui.upload.photo;

import android.view.MotionEvent;

public class RotationGestureDetector {

    /**
     * atan gives angles only in -90..90, so when the line between the fingers passes vertical, an
     * angle of 89 followed by -89 gives a step of -178, and this limit drops that step.
     */
    private static final int MAX_ANGLE_DELTA = 120;

    private OnRotateListener listener;

    private float lastSlope;

    private float slope;

    private float firstX;

    private float firstY;

    private float secondX;

    private float secondY;

    public RotationGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (motionEvent.getPointerCount() == 2) {
                    lastSlope = computeSlope(motionEvent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionEvent.getPointerCount() > 1) {
                    slope = computeSlope(motionEvent);
                    // If both pointers sit on the same spot, the slope is 0/0, which is NaN; the
                    // comparison below is then false, so nothing is reported.
                    double angleDelta = Math.toDegrees(Math.atan(slope))
                            - Math.toDegrees(Math.atan(lastSlope));

                    // 过大的角度跳变不回调
                    if (Math.abs(angleDelta) <= MAX_ANGLE_DELTA) {
                        listener.onRotate((float) angleDelta,
                                (secondX + firstX) / 2.0f,
                                (secondY + firstY) / 2.0f);
                    }

                    // The slope is stored even when the step was dropped, so the next step is
                    // measured from the new position.
                    lastSlope = slope;
                }
                break;
            default:
                break;
        }
    }

    private float computeSlope(MotionEvent motionEvent) {
        firstX = motionEvent.getX(0);
        firstY = motionEvent.getY(0);
        secondX = motionEvent.getX(1);
        secondY = motionEvent.getY(1);
        return (secondY - firstY) / (secondX - firstX);
    }

    public interface OnRotateListener {
        void onRotate(float angle, float pivotX, float pivotY);
    }
}
