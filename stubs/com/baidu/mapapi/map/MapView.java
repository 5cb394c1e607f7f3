// Stand-in for the Baidu map SDK: a plain view that draws its BaiduMap (a plain background, the
// lines and markers added, the device position) and lets the user drag the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private static final int LAND_COLOR = 0xFFF1EEE8;
    private static final int MARKER_COLOR = 0xFFE53935;
    private static final int LOCATION_COLOR = 0xFF1E88E5;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing in this stub, unlike the Baidu SDK's MapView, which pauses the map's rendering
     * here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(LAND_COLOR);
        float density = getResources().getDisplayMetrics().density;
        List<Overlay> overlays = new ArrayList<>(map.overlays());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Overlay overlay : overlays) {
            if (overlay.options instanceof PolylineOptions) {
                PolylineOptions line = (PolylineOptions) overlay.options;
                if (line.points == null) {
                    continue;
                }
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                for (int i = 1; i < line.points.size(); i++) {
                    LatLng a = line.points.get(i - 1);
                    LatLng b = line.points.get(i);
                    canvas.drawLine(map.screenX(a), map.screenY(a), map.screenX(b), map.screenY(b), paint);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Overlay overlay : overlays) {
            if (overlay.options instanceof MarkerOptions) {
                MarkerOptions marker = (MarkerOptions) overlay.options;
                if (marker.position == null) {
                    continue;
                }
                float x = map.screenX(marker.position);
                float y = map.screenY(marker.position);
                Bitmap icon = marker.icon == null ? null : marker.icon.load(getContext());
                if (icon != null) {
                    canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), paint);
                } else {
                    paint.setColor(MARKER_COLOR);
                    canvas.drawCircle(x, y, 8 * density, paint);
                }
            }
        }
        MyLocationData location = map.shownLocation();
        if (location != null) {
            LatLng point = new LatLng(location.latitude, location.longitude);
            paint.setColor(LOCATION_COLOR);
            canvas.drawCircle(map.screenX(point), map.screenY(point), 6 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags move the map here: pinches and double taps neither zoom nor rotate
        // it, unlike the Baidu SDK's MapView, and every event is consumed.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                if (dx == 0 && dy == 0) {
                    return true;
                }
                if (!dragging) {
                    dragging = true;
                    map.dragStart();
                }
                lastX = event.getX();
                lastY = event.getY();
                map.dragBy(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.dragEnd();
                }
                return true;
            default:
                return true;
        }
    }
}
