// Stand-in for the Alipay payment SDK's PayTask (a billing device): payV2 takes the order string
// and answers with a result map whose "resultStatus" is "4000" (order not paid). Only a test's
// own call to setResultStatus makes it answer otherwise, e.g. "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Unlike the real SDK, no payment screen; isShowPayLoading is ignored.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "订单支付失败");
        result.put("result", "9000".equals(status) ? orderInfo : "");
        return result;
    }
}
