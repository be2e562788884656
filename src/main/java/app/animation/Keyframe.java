/*
 * Describes one animation segment between a start and an end value over a frame range, and maps
 * that range to progress fractions of a composition. Start and end progress are worked out on
 * first use and cached, with Float.MIN_VALUE marking them as not yet computed. Without a
 * composition, progress is fixed at 0 and 1. containsFrame tests a position against that half-open
 * progress range. The float and int getters likewise cast and cache startValue and endValue, each
 * guarded by its own marker value.
 */
package app.animation;

import app.composition.Composition;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class Keyframe {
    private final Composition composition;
    /**
     * Float.MIN_VALUE means not yet computed, so a progress that works out to exactly that value
     * is recomputed on every call.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    /**
     * No constructor sets these, so they stay null until a caller assigns them.
     */
    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public final Object startValue;
    public Object endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;

    public final float startFrame;
    /**
     * May be null, and getEndProgress then runs the keyframe to progress 1.
     */
    public Float endFrame;

    /**
     * The float getters treat this marker as not yet cast, so a stored value equal to it is cast
     * again on every call.
     */
    private float startValueFloat = -3987645.8f;

    private float endValueFloat = -3987645.8f;

    /**
     * Same marker scheme for the int getters, with its own marker value.
     */
    private int startValueInt = 784923401;

    private int endValueInt = 784923401;

    /**
     * Single-interpolator form: xInterpolator and yInterpolator stay null.
     */
    public Keyframe(
            Composition composition,
            Object startValue,
            Object endValue,
            Interpolator interpolator,
            float startFrame,
            Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Per-axis form: the shared interpolator stays null.
     */
    public Keyframe(
            Composition composition,
            Object startValue,
            Object endValue,
            Interpolator xInterpolator,
            Interpolator yInterpolator,
            float startFrame,
            Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Sets all three interpolators at once. Being protected, it is reachable only from subclasses
     * and this package.
     */
    protected Keyframe(
            Composition composition,
            Object startValue,
            Object endValue,
            Interpolator interpolator,
            Interpolator xInterpolator,
            Interpolator yInterpolator,
            float startFrame,
            Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }


    /**
     * Static keyframe with the same value at both ends and no composition, so its progress range
     * is always 0 to 1 and its frames span Float.MIN_VALUE to Float.MAX_VALUE.
     */
    public Keyframe(Object value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    private Keyframe(Object startValue, Object endValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    @SuppressWarnings("unused")
    public Keyframe create(Object startValue, Object endValue) {
        return new Keyframe(startValue, endValue);
    }

    public boolean containsFrame(float frame) {
        // The start is included and the end excluded, so a keyframe without a composition never
        // contains 1f.
        return frame >= getStartProgress() && frame < getEndProgress();
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        } else if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // Example: startFrame 10 and endFrame 40 in a composition starting at 0 with 60
                // duration frames give a start of 10/60 ≈ 0.167 and an end of 0.167 + 30/60 ≈
                // 0.667.
                float durationFrames = endFrame - startFrame;
                double durationProgress = (double) durationFrames / composition.getDurationFrames();
                endProgress = (float) (getStartProgress() + durationProgress);
            }
        }
        return endProgress;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        } else if (startProgress == Float.MIN_VALUE) {
            // Progress is relative to the composition's start frame. For example, startFrame 30 in
            // a composition starting at 10 and spanning 40 frames gives (30 - 10) / 40 = 0.5.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }

        return startProgress;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }

    public float getStartValueFloat() {
        if (startValueFloat == -3987645.8f) {
            // Casting Object to float unboxes a Float, so any other type throws ClassCastException
            // and null throws NullPointerException.
            startValueFloat = (float) startValue;
        }
        return startValueFloat;
    }

    public float getEndValueFloat() {
        if (endValueFloat == -3987645.8f) {
            endValueFloat = (float) endValue;
        }
        return endValueFloat;
    }

    public int getStartValueInt() {
        if (startValueInt == 784923401) {
            // Casting Object to int unboxes an Integer, so any other type or null throws.
            startValueInt = (int) startValue;
        }
        return startValueInt;
    }

    public int getEndValueInt() {
        if (endValueInt == 784923401) {
            endValueInt = (int) endValue;
        }
        return endValueInt;
    }

    /**
     * Whether this keyframe is used to animate a value directly (no interpolation)
     */
    public boolean hasNoInterpolator() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }
}
