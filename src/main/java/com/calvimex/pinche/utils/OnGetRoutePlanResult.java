package com.calvimex.pinche.utils;

import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;

/**
 * Route-plan listener that the trip screens extend with only onGetDrivingRouteResult.
 */
public abstract class OnGetRoutePlanResult implements OnGetRoutePlanResultListener {
}
