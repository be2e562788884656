/*
 * Mutable holder for one keyframe step: its frame range, its start and end values, and its
 * progress figures. A single set call overwrites all seven fields and returns the same instance.
 * The values are stored by reference, so a holder reused across updates shows only the latest
 * call. Fields start at zero and null.
 */
package app.animation;

/**
 * Class for storing values during the updates in Keyframe Transitions.
 */

@SuppressWarnings("unused")
public class KeyframeValues {

    private float startFrame;

    private float endFrame;

    private Object startValue;

    private Object endValue;

    private float startProgress;

    private float endProgress;

    private float progress;

    public KeyframeValues() {

    }

    public float getEndFrame() {

        return endFrame;
    }

    public Object getEndValue() {

        return endValue;
    }

    public float getEndProgress() {

        return endProgress;
    }

    public float getStartProgress() {

        return startProgress;
    }

    public float getProgress() {

        return progress;
    }

    public float getStartFrame() {

        return startFrame;
    }

    public Object getStartValue() {

        return startValue;
    }

    /**
     * Returns this, so the filled holder can be passed straight into a call, as
     * ValueProvider.computeValue does.
     */
    public KeyframeValues set(float startFrame, float endFrame, Object startValue, Object endValue, float startProgress, float endProgress, float progress) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.progress = progress;
        return this;
    }
}
