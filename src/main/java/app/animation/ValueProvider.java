/*
 * Supplies an animated value. computeValue packs its arguments into one reused KeyframeValues and
 * hands it to getValue. Here getValue ignores the holder and returns the value given at
 * construction, or null. Subclasses may override getValue.
 */
package app.animation;

import app.keyframe.KeyframeAnimation;

/**
 * Provides a value for keyframe-based animations.
 */

@SuppressWarnings("unused")
public class ValueProvider {

    /**
     * Shared by every computeValue call on this provider, so the holder passed to getValue is
     * overwritten by the next call.
     */
    private final KeyframeValues keyframeValues = new KeyframeValues();

    protected Object value = null;

    private KeyframeAnimation interpolator;

    public ValueProvider() {

    }

    public ValueProvider(Object value) {

        this.value = value;
    }

    @SuppressWarnings("unchecked")
	public Object getValue(KeyframeValues keyframeValues) {

        return value;
    }

    public final Object computeValue(float startFrame, float endFrame, Object startValue, Object endValue, float startProgress, float endProgress, float progress) {

        return getValue(keyframeValues.set(startFrame, endFrame, startValue, endValue, startProgress, endProgress, progress));
    }

    public final void setInterpolator(KeyframeAnimation interpolator) {

        this.interpolator = interpolator;
    }
}
