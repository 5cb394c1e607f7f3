/*
 * Builds a URL-encoded order string, runs the SDK's blocking payV2 on a new thread, and hands the
 * result map to a handler on the main looper. On a success status the handler reports the stored
 * order id through PaidReport with type "2"; anything else shows a failure toast. orderId is
 * shared between getOrderInfo and the handler, so a second payment started before the first
 * returns replaces the id the first one reports.
 */
package com.calvimex.pinche.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝支付：拼出订单串，在子线程调起支付，结果回到主线程；支付成功后通知服务器
 */
public class Alipay {

    /** 商户应用号（支付平台分配） */
    private static final String APP_ID = "0";
    /**
     * Tags the result message; messages with any other what are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    private Activity activity;
    /** 本应用的订单号，付款成功后上报 */
    private String orderId;

    /**
     * On the main looper, so the toast and the report run on the UI thread even though the result
     * comes from the worker.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            // 9000 支付成功，其余均为未付款
            if ("9000".equals(result.get("resultStatus"))) {
                PaidReport.report(activity, orderId, "2");
            } else {
                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public Alipay(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param tradeNo    交易号
     * @param totalFee   金额（元）
     * @param outTradeNo 订单号
     * @param subject    商品名称
     * @param body       商品描述
     */
    public void getOrderInfo(String tradeNo, String totalFee, String outTradeNo, String subject, String body) {
        // Stored before the thread starts, so it is in place when the handler runs.
        orderId = outTradeNo;
        final String orderInfo = buildOrderInfo(tradeNo, totalFee, subject, body);
        // payV2 waits for the payment screen to close, so it has to run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * tradeNo goes into out_trade_no, and totalFee, subject and body are pasted into the JSON as
     * text. The keys are added in alphabetical order and the LinkedHashMap keeps it, giving
     * app_id=…&biz_content=…&charset=utf-8&method=…&timestamp=…&version=1.0 with each value
     * URL-encoded.
     */
    private String buildOrderInfo(String tradeNo, String totalFee, String subject, String body) {
        String bizContent = "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
                + totalFee + "\",\"subject\":\"" + subject + "\",\"body\":\"" + body + "\",\"out_trade_no\":\"" + tradeNo + "\"}";
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("app_id", APP_ID);
        params.put("biz_content", bizContent);
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        // Uses the device's default time zone; the locale only fixes how digits are printed.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }
}
