/*
 * Polls a server for an order's location while a client is bound and passes each result to a
 * registered callback on the main thread. Binding supplies the order id and type as intent extras,
 * which become the POST parameters, and starts the timer. The client then reaches this instance
 * through the binder and registers its callback. Each tick POSTs the parameters, parses the reply
 * and passes the location, or null, to the callback. The timer keeps running until the service is
 * destroyed.
 */
package com.calvimex.pinche.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.LocBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FetchLocationService extends Service {

    private Subscription subscribe;

    /**
     * Returned from onBind so that a client in the same process can call setCallback directly on
     * this instance.
     */
    public class MyBinder extends Binder {
        public FetchLocationService getService() {
            return FetchLocationService.this;
        }
    }

    private Type type;

    private HashMap<String,String> params;

    /**
     * Milliseconds between polls; the first poll waits 500 ms, so ticks fall at 0.5 s, 20.5 s,
     * 40.5 s and so on.
     */
    private int peroid=20000;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        type=new TypeToken<BaseBean<LocBean>>(){}.getType();

        String orderid = intent.getStringExtra("orderid");
        String ordertype = intent.getStringExtra("ordertype");
        params=new HashMap<>();
        params.put("orderid",orderid);
        params.put("ordertype",ordertype);
        interval();
        return new MyBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind rather than onBind on later binds, so
        // the parameters and timer from the first bind stay in place; unbinding does not stop the
        // poll.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    private Callback callback;

    public interface Callback{
        void getLoc(LocBean bean);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe!=null){
            subscribe.unsubscribe();
        }
    }

    private void interval() {
        Observable<Long> interval = Observable.interval(500,peroid,TimeUnit.MILLISECONDS);
        subscribe = interval
                .map((t)->{return fetch();})
                .subscribeOn(Schedulers.from(RemoteDataHandler.THREADPOOL))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bean)->{
                    // A tick whose fetch found nothing still reaches this point, so the callback
                    // receives null and has to handle it.
                    if (callback!=null){
                        callback.getLoc(bean);
                    }
                });
    }

    private LocBean fetch(){
        String url="https://appcdn.carpool.example/carpool/mbOrder/orderReincarnation.json";
        String post = null;
        try {
            post = OkhttpHelper.post(url, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A reply that does not parse counts as none, so the poll goes on.
        try {
            if (!StringUtils.isStringNull(post)){
                BaseBean<LocBean> baseBean = GsonUtils.fromJson(post, type);
                // Only status 1 yields data; any other status, an empty reply or a failed request
                // ends in null.
                if (baseBean.getStatus()==1){
                    return baseBean.getData();
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
