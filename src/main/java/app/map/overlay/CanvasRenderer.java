/*
 * Draw callback given a Canvas, an x, y position and an int index.
 */
package app.map.overlay;

import android.graphics.Canvas;

public interface CanvasRenderer {

    void draw(Canvas canvas, float x, float y, int index);
}
