/*
 * Presenter that asks the server to send a verification code to the phone number the view
 * supplies. The answer is parsed only for its status field, and no result is reported back to the
 * view.
 */
package com.calvimex.pinche.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.renlavex.handler.RemoteDataHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter {

    private IView mIView;
    private Context mContext;

    public LoginPresenter(IView iView) {
        mIView = iView;
        mContext = iView.getContext();
    }

    public void getVerifyCode() {
        String url = "https://appcdn.carpool.example/carpool/mbUserPer/getCode.json";
        HashMap<String, String> params = new HashMap<>();
        // Read at call time, so the view must already hold the number when getVerifyCode is
        // called.
        String number = mIView.getPhoneNumber();
        params.put("phoneNum", number);
        params.put("forwhat", "1");
        RemoteDataHandler.asyncPost(url, params, mContext, false, data -> {
            String json = data.getJson();
            if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.getInt("status");
                } catch (JSONException e) {
                    // A malformed answer is only printed; nothing else happens.
                    e.printStackTrace();
                }
            }
        });
    }

    public interface IView {

        Context getContext();

        String getPhoneNumber();

    }
}
