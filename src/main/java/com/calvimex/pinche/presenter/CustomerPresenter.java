/*
 * Fetches the trip list for the signed-in user and hands it to the view. getTripInfos returns
 * early when no user ticket is stored. Otherwise it posts the ticket and the given user type
 * through RemoteDataHandler. In the response callback it either delivers the list from a status-1
 * reply or calls onError.
 */
package com.calvimex.pinche.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.MiddleBean;
import com.calvimex.pinche.bean.TripInfoBean;
import com.calvimex.pinche.common.MyApp;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CustomerPresenter {
    private IView mIView ;
    private Context mContext ;
    private static final String TAG = "CustomerPresenter";

    public CustomerPresenter(IView iView) {
        mIView=iView;
        mContext = mIView.getContext() ;
    }

   public interface IView{
       Context getContext();
       void onError();
       void onGetTripInfos(List<TripInfoBean> tripInfoList);
   }

    public void getTripInfos(String userType) {
        // With no ticket stored nothing is sent and no callback runs.
        if (TextUtils.isEmpty(MyApp.getInstance().getUserTicket())){
            return;
        }
        final String url = "https://appcdn.carpool.example/carpool/tripInfo/auth/tripInfoList.json";
        HashMap<String ,String> params = new HashMap<>() ;
        params.put("token",((MyApp)mContext.getApplicationContext()).getUserTicket());
        // userType is sent unchanged as the usertype field.
        params.put("usertype",userType);
        RemoteDataHandler.asyncTokenPost(url, mContext,false,params, responseData -> {
            String json = responseData.getJson();
            Log.d(TAG, "getTripInfos: "+json);
            // On a status-1 reply with a view attached, the return skips the onError below. An
            // empty reply or any other status reaches onError instead.
            if (!StringUtils.isStringNull(json)) {
                Type type = new TypeToken<BaseBean<MiddleBean>>() {}.getType();
                BaseBean<MiddleBean> baseBean = GsonUtils.fromJson(json, type);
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
