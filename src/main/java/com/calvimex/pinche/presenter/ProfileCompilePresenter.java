/*
 * Loads the signed-in user's profile for a view. getUserInfo shows a progress dialog and posts the
 * application's user ticket as a token. The asynchronous reply arrives in onUserInfoLoaded, which
 * parses it into BaseBean<UserProfileBean> and either hands the data to the view or calls onError.
 * Once onDestroy has run, replies are ignored.
 */
package com.calvimex.pinche.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.UserProfileBean;
import com.calvimex.pinche.common.MyApp;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;

public class ProfileCompilePresenter {

    private Context mContext;
    private IView mIView;
    private boolean isDestroy;
    MyProcessDialog dialog;

    /**
     * The dialog is built from the view's context, so the view must return a usable context by the
     * time the presenter is constructed.
     */
    public ProfileCompilePresenter(IView view) {
        this.mIView = view;
        mContext = mIView.getContext();
        isDestroy = false;
        dialog = new MyProcessDialog(mContext);
    }


    public void getUserInfo() {

        dialog.show();
        dialog.setMsg("加载中...");

        String url = "https://appcdn.carpool.example/carpool/mbuser/getUserInfo.json";
        String token = ((MyApp) mContext.getApplicationContext()).getUserTicket();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // The request runs asynchronously: this method returns at once, and onUserInfoLoaded
        // handles the reply when it arrives.
        RemoteDataHandler.asyncPost(url, params, mContext, false, data -> onUserInfoLoaded(data));
    }

    void onUserInfoLoaded(ResponseData data) throws JSONException {
        if (!isDestroy) {

            String json = data.getJson();
            // A reply body that StringUtils flags as empty dismisses the dialog and reports an
            // error.
            if (StringUtils.isStringNull(json)) {
                dialog.dismiss();
                if (mIView != null) {
                    mIView.onError();
                }
            } else {
                Gson gson = new Gson();

                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // UserProfileBean inside the wrapper instead of a plain map.
                Type type = new TypeToken<BaseBean<UserProfileBean>>() {
                }.getType();
                BaseBean<UserProfileBean> userProfileBean = gson.fromJson(json, type);
                // Only status 1 counts as success; any other status reports an error.
                if (userProfileBean.getStatus() == 1) {
                    UserProfileBean user = userProfileBean.getData();
                    if (mIView != null) {
                        mIView.onGetUserInfo(user);
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    if (mIView != null) {
                        mIView.onError();
                    }
                }
            }
        }
    }

    public void onDestroy() {
        // onUserInfoLoaded checks this flag, so a reply that arrives after the view is gone does
        // nothing.
        isDestroy = true;
    }

    public interface IView {
        Context getContext();

        void onGetUserInfo(UserProfileBean user);

        void onError();
    }
}
