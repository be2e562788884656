/*
 * Base overlay whose hooks and registration methods subclasses can override. Its one working
 * behaviour is drawOverlay forwarding its context to the host set through setHost. Boolean hooks
 * return false and the renderer and touch-handler getters return null.
 */
package app.map.overlay;

import host.MapOverlayHost;
import model.OverlayContext;

import android.view.MotionEvent;

// Default implementations do nothing.
public class GestureOverlay {
    private MapOverlayHost host;

    /**
     * Does nothing until setHost supplies a host; passing null to setHost stops forwarding again.
     */
    public void drawOverlay(OverlayContext context) {
        if (host != null) {
            host.handleEvent(context);
        }
    }

    public boolean onTouchConsumed(MotionEvent event) {
        // False reports the touch as not consumed.
        return false;
    }

    public void onTouchBegan(MotionEvent event) {
    }

    public void onSizeChanged(int width, int height) {
    }

    public boolean onErrorHandled(int type, Throwable err) {
        // False reports the error as not handled.
        return false;
    }

    public void onPointerDown(int pointer) {
    }

    public void onZoomChanged(int zoom, float value) {
    }

    public void onStateChanged(int state) {
    }

    /**
     * Both renderer getters return null here, so callers must allow for a missing renderer.
     */
    public CanvasRenderer getRenderer() {
        return null;
    }

    public CanvasRenderer getForegroundRenderer() {
        return null;
    }

    public TouchHandler getTouchHandler() {
        return null;
    }

    public void setHost(MapOverlayHost host) {
        this.host = host;
    }

    /**
     * Registrations are discarded here and nothing is stored, so renderers and listeners given to
     * this base class are never called.
     */
    public void addRenderer(CanvasRenderer renderer) {
    }

    public void removeRenderer(CanvasRenderer renderer) {
    }

    public void setTouchHandler(TouchHandler touchHandler) {
    }

    public void addTapListener(TapListener objectlListener) {
    }

    public void addLongPressListener(LongPressListener pressListener) {
    }

    public void addScaleChangeListener(ScaleChangeListener changeListener) {
    }

    public void addCameraChangeListener(CameraChangeListener changeListener) {
    }

    public void addFocusListener(FocusListener focusListener) {
    }

    public void addInfoWindowListener(InfoWindowListener windowListener) {
    }

    public void addDragListener(DragListener dragListener) {
    }
}
