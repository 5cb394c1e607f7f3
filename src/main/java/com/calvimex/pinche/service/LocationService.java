/*
 * Runs as a started service that waits for the server to report the user's order state as "1",
 * then starts device location updates and uploads one queued position per tick. A timer on the io
 * scheduler fires at once and then every 20 s. Each tick either asks the server for the state or,
 * once the state is "1", sends the oldest queued point. When the state turns "1", the location
 * client is started on the main thread, and its listener fills the queue that the uploads drain. A
 * state of "-100" stops the timer and all further work.
 */
package com.calvimex.pinche.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.renlavex.common.HttpHelper;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.LoginUtils;
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.common.MyApp;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class LocationService extends Service {

    /**
     * Filled by the location listener and drained one point per tick by uploadLatlng; it has no
     * capacity limit.
     */
    private BlockingQueue<LatLng> queue;
    private Handler serviceHandler;
    private Subscription subscription;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Created here, on the main thread where onStartCommand runs, so the startLocation task
        // posted through it sets up the location client on that thread.
        serviceHandler = new Handler();
        // Replaced on each start; the listener reads this field on every fix, so later points go
        // to the new queue and unsent earlier ones are dropped.
        queue = new LinkedBlockingQueue<>();
        // A further start replaces the running poll instead of adding a second one.
        if (subscription!=null){
            subscription.unsubscribe();
        }
        isCompleted();
        return super.onStartCommand(intent, flags, startId);
    }


    private static final int peroid = 20000;

    private LocationClient client;

    /**
     * Last known order state, read and written on the timer thread; it is not reset on a new
     * start, so once it is "1" a restart goes straight to uploading without starting a second
     * location client.
     */
    private AtomicReference<String> stateRef=new AtomicReference<>();

    private String token;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client!=null&&client.isStarted()){
            client.stop();
        }
        if (subscription!=null){
            subscription.unsubscribe();
        }
    }

    private void isCompleted() {

        Observable<Long> interval = Observable.interval(0,peroid, TimeUnit.MILLISECONDS,Schedulers.io());

        subscription = interval
                .subscribe((count)->{
                    // The ticket is read lazily and kept once set, so a missing ticket is tried
                    // again on each tick.
                    if (StringUtils.isStringNull(token)){
                        token=((MyApp)getApplication()).getUserTicket();
                    }
                    String state = stateRef.get();
                    if ("1".equals(state)){
                        uploadLatlng();
                    }else if (!"-100".equals(state)){
                        state=getState();
                        stateRef.set(state);
                        // Only the tick on which the state first becomes "1" starts location,
                        // because later ticks take the upload branch.
                        if ("1".equals(state)){
                             serviceHandler.post(()->{
                                 startLocation();
                             });
                        }
                    }
                });
    }

    private String getState() {

            String url=null;
            try {
                StringBuffer sb=new StringBuffer();
                sb.append("https://appcdn.carpool.example/carpool/mbOrder/auth/isCompleted.json");
                sb.append("?token=");
                sb.append(token);
                url=sb.toString();
                String str = HttpHelper.get(url);
                if (!StringUtils.isStringNull(str)){
                    // A reply that signals a login on another device cancels the timer and yields
                    // "-100", which the timer branch treats as final.
                    if (LoginUtils.checkMultiDeviceLogin(str)){
                        if (subscription!=null){
                            subscription.unsubscribe();
                        }
                        return "-100";
                    }
                    Type type=new TypeToken<BaseBean<String>>(){}.getType();
                    BaseBean<String> baseBean=GsonUtils.fromJson(str,type);
                    return baseBean.getData();
                }
            } catch (IOException | JsonParseException e) { // a reply that does not parse counts as none
                e.printStackTrace();
            }
        // Empty or failed replies come back as "0", so the poll keeps asking.
        return "0";
    }

    private void uploadLatlng() {

        String url="https://appcdn.carpool.example/carpool/mbOrder/auth/updateLngLat.json";
        HashMap<String,String> params=new HashMap<>();
        params.put("token",token);

        // Takes at most one point per tick without waiting; with an empty queue no request is
        // sent.
        LatLng latLng = queue.poll();
        if (latLng!=null){
            params.put("userlng",latLng.longitude+"");
            params.put("userlat",latLng.latitude+"");
            try {
                String post = HttpHelper.post(url, params);
                if (!StringUtils.isStringNull(post)){
                    BaseBean baseBean=GsonUtils.fromJson(post,BaseBean.class);
                    baseBean.getStatus();
                }
            } catch (IOException | JsonParseException e) { // a reply that does not parse counts as none
                e.printStackTrace();
            }
        }
    }



    private void startLocation() {

        client = new LocationClient(getApplicationContext());     //声明LocationClient类
        MyBdLocationListener myBdLocationListener=new MyBdLocationListener();

        client.registerLocationListener( myBdLocationListener );    //注册监听函数


        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        //可选，是否需要地址信息，默认为不需要，即参数为false
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Fixes are requested at the same 20 s interval as the upload timer, so about one point is
        // queued per upload.
        option.setScanSpan(peroid);
        client.setLocOption(option);
        client.start();
    }
    class MyBdLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are dropped; every other fix is queued as a point in bd09ll coordinates.
            if (location != null) {
                double longitude = location.getLongitude();    //获取经度
                double latitude = location.getLatitude();    //获取纬度
                LatLng latLng = new LatLng(latitude, longitude);

                queue.offer(latLng);

            }
        }
    }
}
