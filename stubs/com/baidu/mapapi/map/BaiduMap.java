// Stand-in for the Baidu map SDK: the map shown by a MapView. It keeps its camera status, the
// overlays added and the device position, and tells its status-change listener about every
// camera move (on the main thread, after the call) and every drag of the map.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status;
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener statusListener;
    private boolean destroyed;

    BaiduMap(MapView view) {
        this.view = view;
        LatLng start = new LatLng(39.915, 116.404);
        status = new MapStatus(start, 12f, boundAround(start, 12f));
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        move(update);
    }

    /**
     * Moves the camera at once, just as setMapStatus does in this stub, unlike the Baidu SDK,
     * which animates the move over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        move(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    MapStatus status() {
        return status;
    }

    List<Overlay> overlays() {
        return overlays;
    }

    MyLocationData shownLocation() {
        return myLocationEnabled ? myLocationData : null;
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        overlays.clear();
    }

    private void move(MapStatusUpdate update) {
        LatLng target = status.target;
        float zoom = status.zoom;
        if (update.status != null) {
            if (update.status.target != null) {
                target = update.status.target;
            }
            if (!Float.isNaN(update.status.zoom)) {
                zoom = update.status.zoom;
            }
        } else if (update.bounds != null && update.bounds.getCenter() != null) {
            target = update.bounds.getCenter();
            zoom = zoomToShow(update.bounds);
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        final MapStatus from = status;
        final MapStatus to = new MapStatus(target, zoom, boundAround(target, zoom));
        status = to;
        view.invalidate();
        handler.post(() -> {
            if (!destroyed && statusListener != null) {
                statusListener.onMapStatusChangeStart(from);
                statusListener.onMapStatusChange(to);
                statusListener.onMapStatusChangeFinish(to);
            }
        });
    }

    // A drag of the map by the user: start, one change per move, finish.
    void dragStart() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
        }
    }

    void dragBy(float dxPixels, float dyPixels) {
        double perPixel = degreesPerPixel(status.zoom);
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        LatLng target = new LatLng(
                clampLatitude(status.target.latitude + dyPixels * perPixel * cos),
                status.target.longitude - dxPixels * perPixel);
        status = new MapStatus(target, status.zoom, boundAround(target, status.zoom));
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void dragEnd() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /** Screen x of a point, in the map view's pixels. */
    float screenX(LatLng point) {
        // Points are placed on a linear scale fixed at the centre's latitude, unlike the Baidu
        // SDK, which uses a Mercator projection, so far from the centre they sit away from where
        // the real map would draw them.
        return (float) (viewWidth() / 2.0 + (point.longitude - status.target.longitude) / degreesPerPixel(status.zoom));
    }

    /** Screen y of a point, in the map view's pixels. */
    float screenY(LatLng point) {
        double cos = Math.cos(Math.toRadians(status.target.latitude));
        return (float) (viewHeight() / 2.0 - (point.latitude - status.target.latitude) / (degreesPerPixel(status.zoom) * cos));
    }

    // Longitude degrees per pixel at a zoom level: 256-pixel tiles, the world 2^zoom tiles wide.
    private static double degreesPerPixel(float zoom) {
        return 360.0 / 256.0 / Math.pow(2, zoom);
    }

    private LatLngBounds boundAround(LatLng target, float zoom) {
        double perPixel = degreesPerPixel(zoom);
        double cos = Math.cos(Math.toRadians(target.latitude));
        double halfLng = viewWidth() / 2.0 * perPixel;
        double halfLat = viewHeight() / 2.0 * perPixel * cos;
        return new LatLngBounds.Builder()
                .include(new LatLng(clampLatitude(target.latitude + halfLat), target.longitude + halfLng))
                .include(new LatLng(clampLatitude(target.latitude - halfLat), target.longitude - halfLng))
                .build();
    }

    private float zoomToShow(LatLngBounds bounds) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double cos = Math.cos(Math.toRadians(bounds.getCenter().latitude));
        // A tenth of the view is kept free around the rectangle.
        double zoomX = lngSpan <= 0 ? MAX_ZOOM : log2(360.0 / 256.0 * viewWidth() * 0.9 / lngSpan);
        double zoomY = latSpan <= 0 ? MAX_ZOOM : log2(360.0 / 256.0 * cos * viewHeight() * 0.9 / latSpan);
        return (float) Math.min(zoomX, zoomY);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static double clampLatitude(double latitude) {
        return Math.max(-85, Math.min(85, latitude));
    }

    private int viewWidth() {
        if (view.getWidth() > 0) {
            return view.getWidth();
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return metrics.widthPixels > 0 ? metrics.widthPixels : 1080;
    }

    private int viewHeight() {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return metrics.heightPixels > 0 ? metrics.heightPixels : 1920;
    }
}
