package com.renlavex.widget;

import android.content.Context;

import com.renlavex.common.SystemHelper;

/**
 * Static helper only; the check itself is SystemHelper.isConnected.
 */
public class NetUtils {

    /** Whether the device has a network connection. */
    public static boolean isNet(Context context) {
        return SystemHelper.isConnected(context);
    }
}
