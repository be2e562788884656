// Part of the Google Maps stand-in (play-services-maps is not served): draws a GoogleMap plainly, a solid background
// with a dot and a label for each marker, placed around the camera target by a Mercator projection at the camera zoom.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

final class MapCanvasView extends View {
    private final GoogleMap map;
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    MapCanvasView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        density = context.getResources().getDisplayMetrics().density;
        dot.setColor(Color.rgb(211, 47, 47));
        label.setColor(Color.rgb(33, 33, 33));
        label.setTextSize(14 * density);
        setBackgroundColor(Color.rgb(226, 236, 214));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraPosition camera = map.getCameraPosition();
        // The world is 256 dp wide at zoom 0 and doubles with each zoom step, as in Google Maps.
        // At zoom 2 and density 2 that gives 256 × 4 × 2 = 2048 px.
        double scale = 256 * Math.pow(2, camera.zoom) * density;
        double centerX = x(camera.target) * scale;
        double centerY = y(camera.target) * scale;
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float px = (float) (getWidth() / 2.0 + x(marker.getPosition()) * scale - centerX);
            float py = (float) (getHeight() / 2.0 + y(marker.getPosition()) * scale - centerY);
            canvas.drawCircle(px, py, 8 * density, dot);
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), px + 12 * density, py + 5 * density, label);
            }
        }
    }

    /** Web Mercator x in 0..1. */
    private static double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    /** Web Mercator y in 0..1 (north at the top). */
    private static double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
