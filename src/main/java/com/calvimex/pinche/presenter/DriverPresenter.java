/*
 * Fetches the signed-in user's profile and the trip list for usertype 1, and delivers each to the
 * view through its own callback. Both methods post the stored user ticket as token through
 * RemoteDataHandler. Both parse a BaseBean reply whose status must be 1 for its data to be used.
 * getDriverInfo returns at once when no ticket is stored, while getTripInfos sends its request
 * without that check.
 */
package com.calvimex.pinche.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.MiddleBean;
import com.calvimex.pinche.bean.TripInfoBean;
import com.calvimex.pinche.bean.UserProfileBean;
import com.calvimex.pinche.common.MyApp;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class DriverPresenter {
    private IView mIView ;
    private Context mContext ;
     private static final String TAG = "DriverPresenter";

    public DriverPresenter(IView iView) {
        mIView = iView;
        mContext = mIView.getContext();
    }

    public interface IView {
        Context getContext();
        void onError();
        void onGetUserInfo(UserProfileBean userInfo);
        void onGetTripInfos(List<TripInfoBean> tripInfoList);
    }



    public void getDriverInfo() {
        // With no ticket stored nothing is sent and neither callback runs.
        if (TextUtils.isEmpty(MyApp.getInstance().getUserTicket())){
            return;
        }
        final String url = "https://appcdn.carpool.example/carpool/mbuser/getUserInfo.json";
        HashMap<String ,String > params = new HashMap<>() ;
        //用户token
        params.put("token",((MyApp)mContext.getApplicationContext()).getUserTicket());
        RemoteDataHandler.asyncTokenPost(url, mContext, false, params, responseData -> {
            String json = responseData.getJson();
            // An empty reply ends here with no callback. Only a non-empty reply whose status is
            // not 1 reaches onError.
            if (!StringUtils.isStringNull(json)) {
                Type type = new TypeToken<BaseBean<UserProfileBean>>() {}.getType();
                BaseBean<UserProfileBean> baseBean = GsonUtils.fromJson(json, type);
                if (baseBean.getStatus() == 1) {
                    UserProfileBean baseBeanData = baseBean.getData();
                    if(mIView!=null){
                        mIView.onGetUserInfo(baseBeanData);
                        return;
                    }
                }
                if(mIView!=null){
                    mIView.onError();
                }
            }
        });
    }

    /**
     * The user type is fixed at 1 here, where CustomerPresenter takes it as an argument. The
     * ticket is read and sent as stored, even when empty.
     */
    public void getTripInfos() {
        final String url = "https://appcdn.carpool.example/carpool/tripInfo/auth/tripInfoList.json";
        HashMap<String ,String> params = new HashMap<>() ;
        params.put("token",((MyApp)mContext.getApplicationContext()).getUserTicket());
        params.put("usertype","1");
        RemoteDataHandler.asyncTokenPost(url, mContext,false,params, responseData -> {
            String json = responseData.getJson();
            if (!StringUtils.isStringNull(json)) {
                Type type = new TypeToken<BaseBean<MiddleBean>>() {}.getType();
                BaseBean<MiddleBean> baseBean = GsonUtils.fromJson(json, type);
                // A status-1 reply passes its list to the view and returns. An empty reply or any
                // other status falls through to onError below.
                if (baseBean.getStatus() == 1) {
                    MiddleBean middleBean = baseBean.getData();
                    List<TripInfoBean> list = middleBean.getList();
                    if(mIView!=null){
                        mIView.onGetTripInfos(list);
                        return;
                    }
                }
            }
            if(mIView!=null){
                mIView.onError();
            }
        });
    }
}
