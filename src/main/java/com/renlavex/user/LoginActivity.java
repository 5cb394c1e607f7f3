/*
 * Login screen offering phone sign-in with an SMS code, plus third-party login through WeChat, QQ
 * or Weibo. Code sign-in goes through LoginAndRegisterPresenter, which reports back through the
 * IView callbacks below. Third-party login runs the share SDK's OAuth, and loginByOpen then posts
 * the returned id and token to the server. Status 1 stores the session in the app and binds a push
 * alias; status 2 opens registration with the open credentials. One progress dialog is shown
 * before each login request and dismissed when its result arrives.
 */
package com.renlavex.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.common.ValidateHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.IsInstallApp;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.presenter.LoginAndRegisterPresenter;
import com.calvimex.pinche.ui.pinche.AddInfoActivity;
import com.calvimex.pinche.ui.pinche.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity
    implements LoginAndRegisterPresenter.IView{
  private static final int MES_LOGINERROR = 0;
  private static final int MESS_SUCCESSLOGIN = 1;
  private static final int MESS_FAILLOING = 2;
  /**
   * These values are sent to the server as userOpenType, so they must match what the server
   * expects.
   */
  private static final int TYPE_WX =1;
  private static final int TYPE_QQ =2;
  private static final int TYPE_WB =3;

  private MyProcessDialog dialog;
  /**
   * Set just before OAuth starts and read later in umAuthListener, which picks the id key by it
   * and passes it to loginByOpen.
   */
  private int TYPE_THIRELOGIN =0 ;
  private LoginAndRegisterPresenter mPresenter;
  @BindView(R.id.edit_phonenumber)
  EditText editPhonenumber;
  @BindView(R.id.getverifycode)
  TextView getverifycode;
  @BindView(R.id.edit_verifycode)
  EditText editVerifycode;
  @BindView(R.id.sign_in)
  TextView signIn;

  private UMShareAPI mShareAPI = null;
  private SHARE_MEDIA platform = null;
  private CountDownTask task;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    initialize();
  }

  private void initialize() {
    mShareAPI = UMShareAPI.get(this);
    mPresenter = new LoginAndRegisterPresenter(this);
    dialog=new MyProcessDialog(this);
    dialog.setMsg("登录中...");
    // This gives 60 seconds with one tick per second; the code button stays disabled until
    // onFinish.
    task = new CountDownTask(60 * 1000, 1000);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops further ticks from touching the button after the activity is gone.
    task.cancel();
  }

  @OnClick({
      R.id.getverifycode, R.id.sign_in, R.id.new_user, R.id.weixin, R.id.web, R.id.qq
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.getverifycode:
        String phoneNum = editPhonenumber.getText().toString().trim();
        // An invalid number only shows a toast, and no countdown starts.
        if (checkPhoneNum(phoneNum)) {
          task.start();
          // The button is re-enabled only by CountDownTask.onFinish, which blocks repeat requests
          // for 60 seconds.
          getverifycode.setEnabled(false);
          mPresenter.getVerifyCode(phoneNum, 0);
        }
        break;
      case R.id.sign_in:
        String mobileNum = editPhonenumber.getText().toString().trim();
        String userCode = editVerifycode.getText().toString().trim();
        // Because of short-circuiting, a bad phone number skips the code check, so only one toast
        // appears.
        if (checkPhoneNum(mobileNum)&&checkVerifyCode(userCode)){
          // The dialog is dismissed in onSignInOrRegisterComplete or onSignInOrRegisterError.
          dialog.show();
          mPresenter.signInOrRegister(mobileNum,userCode,0);

        }

        break;
      case R.id.new_user:
        startActivity(new Intent(this,RegisterActivity.class));
        break;
      case R.id.weixin:
        // WeChat and QQ are checked for by package name before OAuth; Weibo has no such check.
        if (!IsInstallApp.isInstall(this, "com.tencent.mm")) {
          Toast.makeText(this, "您还没有安装微信", Toast.LENGTH_SHORT).show();
          return;
        }
        dialog.show();
        TYPE_THIRELOGIN=TYPE_WX;
        platform= SHARE_MEDIA.WEIXIN;
        // The result arrives in umAuthListener, which depends on onActivityResult forwarding to
        // mShareAPI.
        mShareAPI.doOauthVerify(LoginActivity.this,platform, umAuthListener);
        break;
      case R.id.web:
        dialog.show();
        TYPE_THIRELOGIN=TYPE_WB;
        platform= SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(LoginActivity.this,platform, umAuthListener);
        break;
      case R.id.qq:
        if (!IsInstallApp.isInstall(this, "com.tencent.mobileqq")) {
          Toast.makeText(this, "您还没有安装QQ", Toast.LENGTH_SHORT).show();
          return;
        }
        dialog.show();
        TYPE_THIRELOGIN=TYPE_QQ;
        platform= SHARE_MEDIA.QQ;
        mShareAPI.doOauthVerify(LoginActivity.this,platform, umAuthListener);
        break;
    }
  }


  private UMAuthListener umAuthListener=new UMAuthListener() {
    @Override
    public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
dialog.dismiss();
      // A null map shows a toast and no server request is made.
      if (map != null) {
        String userOpenId;
        String userOpenToken;
        // Weibo returns "uid", the other platforms return "openid"
        if (TYPE_THIRELOGIN != TYPE_WB && TYPE_THIRELOGIN != TYPE_WB){
          userOpenId = map.get("openid");
          userOpenToken = map.get("access_token");
        }else {
          userOpenId = map.get("uid");
          userOpenToken = map.get("access_token");
        }
        Log.i("aaa",map.toString());
       // A key missing from the map gives null, which is passed on to the server request
       // unchanged.
       loginByOpen(TYPE_THIRELOGIN,userOpenId,userOpenToken);
      } else {
        Toast.makeText(LoginActivity.this, "get fail", Toast.LENGTH_LONG).show();
      }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
      dialog.dismiss();
      Log.d("aaa", "Faile");

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
      dialog.dismiss();
      Log.d("aaa", "cancel");
    }
  };

  /**
   * Posts the open id and token, then branches on the JSON status. Status 1 logs the user in and
   * closes this screen, status 2 opens registration, and any other status only dismisses the
   * dialog.
   */
  public void loginByOpen(final int typeid, final String openId, final String openToken) {
    String url="https://api.example/app/mbuser/loginByOpenNew.json";
    HashMap<String, String> params=new HashMap<String, String>();
    // The int becomes a string, for example TYPE_QQ 2 becomes "2".
    params.put("userOpenType",typeid+"");   //  weixin  qq  web
    params.put("userOpenId", openId);
    params.put("userOpenToken", openToken);
    params.put("appType","1");
    Log.d("aaa",typeid+" "+openId+"  "+openToken);

    RemoteDataHandler.asyncLoginPost(url, params,
        new RemoteDataHandler.Callback() {
          @Override
          public void dataLoaded(ResponseData data) {
            String json=data.getJson();
            Log.d("aaa",""+json);
            // An empty response dismisses the dialog and does nothing else.
            if(StringUtils.isStringNull(json)){
              dialog.dismiss();
            } else{

              try {
        JSONObject obj=new JSONObject(json);
        String status = obj.getString("status");
        if (status.equals("1")){
          JSONObject validData = obj.getJSONObject("data");
          validData.getString("uid");
          String token = validData.getString("token");

          String userid = validData.getString("uid");
          String mobileNum = validData.getString("account");
          String thirdid = validData.getString("thirdid");
          String userNick = validData.getString("userNick");
          String isRegister = validData.getString("isRegister");
          // The token is sent to the presenter's messagePush only when the server marks the
          // account as registered ("1").
          if ("1".equals(isRegister)){
            mPresenter.messagePush(token);
          }
          myApp.setUserLogin(mobileNum,"",token,userid,thirdid,userNick);
          // The push alias is bound with the same uid the server returned, so pushes can target
          // this user.
          addUmengAlias(userid);

          Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
          // Unlike code sign-in, this returns to the previous screen rather than opening
          // MainActivity.
          finish();

        }else if (status.equals("2")){
          Toast.makeText(LoginActivity.this,"还没有注册，请先注册",Toast.LENGTH_SHORT).show();
          Log.i("LoginActivity","进入注册页面");
          Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
          Bundle bundle=new Bundle();
          // RegisterActivity must read these exact keys; note the token key is "openToken" here,
          // not "userOpenToken" as in the request.
          bundle.putString("userOpenType",typeid+"");
          bundle.putString("userOpenId",openId);
          bundle.putString("openToken",openToken);
          intent.putExtras(bundle);
          startActivity(intent);

        }
      } catch (JSONException e) {
        // A missing key or malformed JSON ends up here; since the dismiss follows the try block,
        // the dialog still closes.
        e.printStackTrace();
      }
        dialog.dismiss();
        }
      }

    });



  }
  private boolean checkPhoneNum(String phoneNum) {
    // Validation rules live in ValidateHelper; this only adds the error toast.
    boolean result = ValidateHelper.isPhoneNumberValid(phoneNum);
    if (!result){
      Toast.makeText(this, getString(R.string.please_input_valid_phone_number), Toast.LENGTH_SHORT)
          .show();
    }
    return result;
  }
  private boolean checkVerifyCode(String userCode) {
    // Callers trim first, so an input of only spaces counts as empty.
    boolean result =!TextUtils.isEmpty(userCode);
    if (!result){
      Toast.makeText(this, getString(R.string.please_input_valid_verify_code), Toast.LENGTH_SHORT)
          .show();
    }
    return result;
  }
  @Override public Context getContext() {
    return this;
  }

  /**
   * Called by the presenter after code sign-in; it binds the alias and replaces this screen with
   * MainActivity.
   */
  @Override public void onSignInOrRegisterComplete(String uid) {
    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
    addUmengAlias(uid);
dialog.dismiss();
    startActivity(new Intent(this,MainActivity.class));
    finish();
  }
  /**
   * Asks the server whether the profile is complete: data "0" opens AddInfoActivity and keeps this
   * screen, anything else opens MainActivity and finishes. A non-1 status shows the server
   * message.
   */
  private void isAddInfo() {
    String url="https://api.example/app/mbuser/auth/getUser.json";
    HashMap<String, String> params = new HashMap<>();
    String token = MyApp.getInstance().getUserTicket();
    params.put("token",token);
    RemoteDataHandler.asyncTokenPost(url,this, false,params,
        new RemoteDataHandler.Callback() {
          @Override
          public void dataLoaded(ResponseData data) throws JSONException {
           String json=data.getJson();
            if (!StringUtils.isStringNull(json)) {
              JSONObject object = new JSONObject(json);
              String status = object.getString("status");
              // message is read before the status check, so a response without it throws from
              // dataLoaded even when status is 1.
              String message = object.getString("message");
              if("1".equals(status)){
                String flag = object.getString("data");
                if ("0".equals(flag)){
                //补完信息
                  startActivity(new Intent(LoginActivity.this,AddInfoActivity.class));
                }else {
                  startActivity(new Intent(LoginActivity.this,MainActivity.class));
                  finish();
                }

              }else {
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
              }
            }
           }
        });

  }

  /**
   * Moves focus to the code field so the user can type the SMS code right away.
   */
  @Override public void onGetVerifyCodeComplete(String msg) {
    dialog.dismiss();
    Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show();
    editVerifycode.requestFocus();
  }

  @Override public void onSignInOrRegisterError(String msg) {
    dialog.dismiss();
    Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * An inner class, so the ticks can update this activity's getverifycode button.
   */
  class CountDownTask extends CountDownTimer {

    public CountDownTask(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override public void onTick(long millisUntilFinished) {
      // The milliseconds are shown as whole seconds, rounding down: 42500 ms shows as 42.
      getverifycode.setText(getString(R.string.getVerifyCodeAgain, millisUntilFinished / 1000));
    }

    @Override public void onFinish() {
      getverifycode.setText(getString(R.string.login_get_verify_code));
      getverifycode.setEnabled(true);
    }
  }

  private void addUmengAlias(String uid) {
    PushAgent mPushAgent = PushAgent.getInstance(this);
    // The alias is the fixed prefix plus the uid, for example uid "15" gives "calvimex15"; the
    // callback ignores the outcome.
    String alias="calvimex"+uid;
    String alias_type="calvimex_type";
    mPushAgent.addExclusiveAlias(alias, alias_type, new UTrack.ICallBack() {
      @Override
      public void onMessage(boolean isSuccess, String message) {
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The share SDK gets its OAuth result through this forwarding; without it, umAuthListener may
    // never be called.
    mShareAPI.onActivityResult(requestCode, resultCode, data);
  }
}
