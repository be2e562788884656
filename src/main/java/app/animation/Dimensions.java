/*
 * Holds a mutable width and height pair as floats, defaulting to 1x1. matches compares both with
 * exact float equality, set overwrites them in place, and toString renders them as widthxheight,
 * such as 1.0x1.0.
 */
package app.animation;

public class Dimensions {
    private float width;

    private float height;

    @SuppressWarnings("unused")
    public Dimensions() {
        this(1f, 1f);
    }

    public Dimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public boolean matches(float otherWidth, float otherHeight) {
        return width == otherWidth && height == otherHeight;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void set(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return getWidth() + "x" + getHeight();
    }
}
