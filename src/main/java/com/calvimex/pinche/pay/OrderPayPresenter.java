/*
 * Only the callback contract a pay screen implements: a context, the pre-order fields that start a
 * payment, and an error signal.
 */
package com.calvimex.pinche.pay;

import android.content.Context;

/**
 * 订单支付
 */
public class OrderPayPresenter {

    public interface IView {
        Context getContext();

        /** 预下单完成：交易号、订单号、总价、商品名称、商品描述 */
        void onPreOrderComplete(String aTradeNo, String aOrderId, String aTotalPrice, String aCommodityName, String aCommodityMessage);

        void onError();
    }
}
