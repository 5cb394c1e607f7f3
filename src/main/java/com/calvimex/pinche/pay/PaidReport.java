/*
 * Posts the order id, the current user ticket as token and the payment type to the server, then
 * reads status and message from the reply. Status "1" shows a success toast and posts an EventBus
 * event tagged "paySuccesstomyorder"; any other status shows the server's message.
 */
package com.calvimex.pinche.pay;

import android.content.Context;
import android.widget.Toast;

import com.calvimex.pinche.common.MyApp;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import java.util.HashMap;

/**
 * 支付宝/微信付款成功后通知服务器：订单改为已付款
 */
class PaidReport {

    /** paymenttype: 2 支付宝, 3 微信 */
    static void report(final Context context, String orderid, String paymenttype) {
        String url = "https://appcdn.carpool.example/carpool/mbOrder/auth/updateSt.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderid", orderid);
        params.put("token", MyApp.getInstance().getUserTicket());
        params.put("paymenttype", paymenttype);
        RemoteDataHandler.asyncPost(url, params, context, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                // An empty reply ends silently, with no toast.
                if (StringUtils.isStringNull(json)) {
                    return;
                }
                JSONObject object = new JSONObject(json);
                // getString throws JSONException when a key is missing, and dataLoaded passes that
                // on to its caller.
                String status = object.getString("status");
                String message = object.getString("message");
                if ("1".equals(status)) {
                    Toast.makeText(context, "付款成功", Toast.LENGTH_SHORT).show();
                    // The payload is just 0; subscribers react to the tag.
                    EventBus.getDefault().post(0, "paySuccesstomyorder");
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
