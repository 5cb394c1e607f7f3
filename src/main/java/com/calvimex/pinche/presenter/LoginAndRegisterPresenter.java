/*
 * Presenter that requests phone verification codes, logs in or registers with a code, registers
 * through a third-party account and sends a push-setting request, reporting results to a view.
 * Each call posts form parameters through RemoteDataHandler and reads the JSON answer in a
 * callback. An integer flag picks the login endpoints when it is 0 and the registration endpoints
 * for any other value. A successful login or registration stores phone, token and uid in the MyApp
 * application object. Before that, messagePush is called when the server marks the user as newly
 * registered. The view is reached only through IView, and each callback checks it for null.
 */
package com.calvimex.pinche.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.common.MyApp;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAndRegisterPresenter {

    private IView mIView;
    /**
     * Read from the view once in the constructor and reused for every request, toast and
     * application-object lookup.
     */
    private Context mContext;

    public LoginAndRegisterPresenter(IView iView) {
        mIView = iView;
        mContext = iView.getContext();
    }

    /**
     * Flag 0 posts to the code endpoint and any other value to the getCode endpoint; both send
     * forwhat=1. The view hears back only for status 0 or 1. An empty or literal "null" body,
     * another status, or a JSON error ends without a view callback, and a JSON error is only
     * printed.
     */
    public void getVerifyCode(String number,final int isSignIn) {
        String url;
        if(isSignIn == 0){
            url = "https://appcdn.carpool.example/carpool/mbUserPer/code.json";
        }else{
            url = "https://appcdn.carpool.example/carpool/mbUserPer/getCode.json";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNum", number);
        params.put("forwhat", "1");
        RemoteDataHandler.asyncPost(url, params, mContext, false, data -> {
            String json = data.getJson();
            if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    if (status == 0) { // 获取验证码失败提示信息
                        if (mIView != null) {
                            String errorMsg = "";
                            // Flag 0 gets a fixed failure text and flag 1 the server's message
                            // field; any other flag sends an empty string to the view.
                            if (isSignIn == 0) {
                                errorMsg = "获取验证码失败";
                            } else if (isSignIn == 1) {
                                errorMsg = jsonObject.getString("message");
                            }
                            mIView.onGetVerifyCodeComplete(errorMsg);
                        }
                    } else if (status == 1) {
                        if (mIView != null) {
                            mIView.onGetVerifyCodeComplete("已发送验证码");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *  登录或注册接口
     * @param number     手机号
     * @param verifyCode 验证码
     * @param isSignIn 1表示注册；登录为0
     */
    public void signInOrRegister(final String number,String verifyCode,final int isSignIn) {
        // Flag 0 selects the login endpoint and any other value the registration endpoint, while
        // the error text below distinguishes only 0 and 1.
        String url;
        if(isSignIn == 0){
            url = "https://appcdn.carpool.example/carpool/mbuser/login.json";
        }else{
            url = "https://appcdn.carpool.example/carpool/mbuser/regSetPassword.json";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNum", number);
        params.put("userCode", verifyCode);
        params.put("appType", "1");
        RemoteDataHandler.asyncPost(url, params, mContext, false, data -> {
            String json = data.getJson();
            if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
                // The answer is parsed as a BaseBean whose data is a string map carrying uid,
                // token and isRegister; only status 1 counts as success.
                Type type = new TypeToken<BaseBean<HashMap<String, String>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<HashMap<String, String>> bean = gson.fromJson(json, type);
                if (bean.getStatus() == 1) {
                    HashMap<String, String> loginData = bean.getData();
                    String uid = loginData.get("uid");
                    String token = loginData.get("token");
                    String isRegister = loginData.get("isRegister");
                    if ("1".equals(isRegister)) {// 新注册用户设置推送开关
                        messagePush(token);
                    }
                    ((MyApp) mContext.getApplicationContext()).setUserLogin(number, "123456", token, uid);
                    if (mIView != null) {
                        mIView.onSignInOrRegisterComplete(uid);
                    }
                } else {
                    if(mIView != null){
                        String errorMsg = "";
                        // For a flag other than 0 or 1 the view receives an empty error string.
                        if (isSignIn == 0) {
                            errorMsg = "登录失败，手机号或验证码错误！";
                        } else if (isSignIn == 1) {
                            errorMsg = "注册失败，手机号或验证码错误！";
                        }
                        mIView.onSignInOrRegisterError(errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 推送开关
     */
    public void messagePush(String token) {
        String url = "https://appcdn.carpool.example/carpool/mbuser/auth/messagePush.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // Uses the token-carrying post variant. A JSONException from parsing propagates out of
        // dataLoaded to RemoteDataHandler rather than being caught here.
        RemoteDataHandler.asyncTokenPost(url, mContext, false, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                if (!StringUtils.isStringNull(json)) {
                    JSONObject jsonObject = new JSONObject(json);
                    // Status is read as a string, so a numeric 1 in the JSON still matches "1".
                    // Any other value shows the server's message in a short toast, and the view is
                    // not told.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (!"1".equals(status)) {
                        Toast.makeText(mContext, message,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     *  第三方账号登录接口
     *  @param params 请求参数
     */
    public void  registerByOpen(HashMap<String,String> params){
        // The caller's map is sent unchanged. On success the stored phone number is taken from its
        // userMobile entry, so callers need to include that key.
        String url = "https://appcdn.carpool.example/carpool/mbuser/registByOpen.json";
        RemoteDataHandler.asyncPost(url, params, mContext, false, data -> {
            String json = data.getJson();
            if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
                Type type = new TypeToken<BaseBean<HashMap<String, String>>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<HashMap<String, String>> bean = gson.fromJson(json, type);
                if (bean.getStatus() == 1) {
                    HashMap<String, String> loginData = bean.getData();
                    String uid = loginData.get("uid");
                    String token = loginData.get("token");
                    String isRegister = loginData.get("isRegister");
                    if ("1".equals(isRegister)) {// 新注册用户设置推送开关
                        messagePush(token);
                    }
                    ((MyApp) mContext.getApplicationContext()).setUserLogin(params.get("userMobile"), "123456", token, uid);
                    if (mIView != null) {
                        mIView.onSignInOrRegisterComplete(uid);
                    }
                } else {
                    if(mIView != null){
                        // Unlike signInOrRegister, this failure text is always the registration
                        // one.
                        String errorMsg = "注册失败，手机号或验证码错误！";
                        mIView.onSignInOrRegisterError(errorMsg);
                    }
                }
            }
        });
    }

    /**
     * getContext is read once, when the presenter is constructed; the other methods are called
     * from RemoteDataHandler callbacks.
     */
    public interface IView {

        Context getContext();

        void onGetVerifyCodeComplete(String info);

        void onSignInOrRegisterComplete(String uid);

        void onSignInOrRegisterError(String code);
    }
}
