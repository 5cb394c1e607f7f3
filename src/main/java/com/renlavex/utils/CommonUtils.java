package com.renlavex.utils;

import android.content.Context;

public class CommonUtils {

    /** dp to pixels on this screen, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: 3 dp at density 1.5 gives 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
