/*
 * Interpolates between two path points for an animation. The end point's operation code picks the
 * segment shape: 2 gives a cubic Bezier, 1 a straight line, and anything else a jump.
 */
package com.android.dazhihui.animation;

public class PathEvaluator {
    /**
     * Untyped entry point. Both values must be PathPoint instances, or the casts throw
     * ClassCastException.
     */
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluate(fraction, (PathPoint) startValue, (PathPoint) endValue);
    }

    public PathPoint evaluate(float t, PathPoint startValue, PathPoint endValue) {
        float x;
        float y;
        if (endValue.mOperation == 2) {
            // cubic Bezier curve through the end point's two control points
            float oneMinusLerp = 1.0f - t;
            x = (oneMinusLerp * oneMinusLerp * oneMinusLerp * startValue.mX) + (3.0f * oneMinusLerp * oneMinusLerp * t * endValue.mControl0X) + (3.0f * oneMinusLerp * t * t * endValue.mControl1X) + (t * t * t * endValue.mX);
            y = (oneMinusLerp * oneMinusLerp * oneMinusLerp * startValue.mY) + (3.0f * oneMinusLerp * oneMinusLerp * t * endValue.mControl0Y) + (3.0f * oneMinusLerp * t * t * endValue.mControl1Y) + (t * t * t * endValue.mY);
        } else if (endValue.mOperation == 1) {
            // straight line
            x = startValue.mX + ((endValue.mX - startValue.mX) * t);
            y = startValue.mY + ((endValue.mY - startValue.mY) * t);
        } else {
            // Any other operation ignores t and returns the end point, so the move happens at
            // once.
            x = endValue.mX;
            y = endValue.mY;
        }
        return PathPoint.moveTo(x, y);
    }
}
