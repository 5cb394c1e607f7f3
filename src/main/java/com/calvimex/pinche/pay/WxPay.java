/*
 * The constructor creates the API object for APP_ID. getOrderInfo fills a PayReq and sends it from
 * a new thread. onResp reports a successful payment through PaidReport with type "3", or shows a
 * failure toast. The order id travels out in the request's extData and comes back in the response,
 * so this object keeps no order state.
 */
package com.calvimex.pinche.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付：拼出支付请求，在子线程发给微信，结果回到主线程；支付成功后通知服务器
 */
public class WxPay implements IWXAPIEventHandler {

    /** 微信开放平台应用号、商户号（平台分配） */
    private static final String APP_ID = "0";
    private static final String PARTNER_ID = "0";

    private Context context;
    private IWXAPI api;
    /**
     * Moves the step after sending back onto the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public WxPay(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, APP_ID);
    }

    /**
     * @param tradeNo    交易号（预支付单号）
     * @param totalFee   金额（元）
     * @param outTradeNo 订单号，随请求带回
     * @param subject    商品名称
     * @param body       商品描述
     * @param flag       "0" 订单付款
     */
    public void getOrderInfo(String tradeNo, String totalFee, String outTradeNo, String subject, String body, String flag) {
        final PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = PARTNER_ID;
        req.prepayId = tradeNo;
        req.packageValue = "Sign=WXPay";
        // A random UUID without hyphens gives a 32-character hex nonce; the timestamp is in whole
        // seconds.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Comes back in PayResp.extData, where onResp reads it as the order id to report.
        req.extData = outTradeNo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The app is registered with the API before each send.
                api.registerApp(APP_ID);
                api.sendReq(req);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        api.handleIntent(new Intent(), WxPay.this);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast assumes every response handled here is a PayResp.
            PaidReport.report(context, ((PayResp) resp).extData, "3");
        } else {
            Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
        }
    }
}
