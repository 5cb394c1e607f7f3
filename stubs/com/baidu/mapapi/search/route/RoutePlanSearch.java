// Stand-in for the Baidu map SDK: a driving search answers one route, the straight line from
// the start to the end point, later on the main thread (RESULT_NOT_FOUND when a point is missing).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK's driving result carries distance, duration and road steps, but here the line has
     * none of these: only its two end points, as the way points of its single step.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        LatLng from = option.from == null ? null : option.from.location;
        LatLng to = option.to == null ? null : option.to.location;
        List<DrivingRouteLine> lines = null;
        if (from != null && to != null) {
            List<LatLng> points = new ArrayList<>();
            points.add(from);
            points.add(to);
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(points);
            lines = Collections.singletonList(
                    new DrivingRouteLine(new RouteNode(from), new RouteNode(to), Collections.singletonList(step)));
        }
        final DrivingRouteResult result = new DrivingRouteResult(lines);
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
