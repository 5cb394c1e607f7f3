/*
 * Screen where a user enters a phone number and a verification code to sign in or register,
 * optionally tied to an open account passed in the launching intent's extras. After ButterKnife
 * binds the views, initialize reads those extras, builds the presenter, and creates a 60-second
 * countdown that locks the code button once it is pressed. Pressing sign in routes to
 * registerByOpen when open-account extras were given, otherwise to signInOrRegister. The presenter
 * answers through the IView callbacks. On success the user id becomes a Umeng push alias,
 * AddInfoActivity opens and this screen finishes.
 */
package com.renlavex.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.common.ValidateHelper;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.MyProcessDialog;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.calvimex.pinche.R;
import com.calvimex.pinche.presenter.LoginAndRegisterPresenter;
import com.calvimex.pinche.ui.pinche.AddInfoActivity;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements LoginAndRegisterPresenter.IView {

    private String TAG = "RegisterActivity";
    private MyProcessDialog dialog;
    private CountDownTask task;
    private String userOpenType;
    private String userOpenId;
    private String openToken;
    /**
     * True only when the extras carry a non-null, non-empty userOpenType; onClick uses it to
     * choose between the two presenter calls.
     */
    private boolean isChangeUrl = false;
    @BindView(R.id.edit_phonenumber)
    EditText editPhonenumber;
    @BindView(R.id.getverifycode)
    TextView getverifycode;
    @BindView(R.id.edit_verifycode)
    EditText editVerifycode;
    @BindView(R.id.sign_in)
    TextView signIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initialize();
    }

    private LoginAndRegisterPresenter mPresenter;

    /**
     * With no extras, the open-account fields stay null and isChangeUrl stays false. onDestroy
     * cancels task, so task must already exist by then.
     */
    private void initialize() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            userOpenType = bundle.getString("userOpenType");
            userOpenId = bundle.getString("userOpenId");
            openToken = bundle.getString("openToken");
            if (userOpenType != null && !userOpenType.equals("")) {
                isChangeUrl = true;
            }
        }

        mPresenter = new LoginAndRegisterPresenter(this);
        dialog = new MyProcessDialog(this);
        // 60 000 ms in total with a tick every 1000 ms, so the button label counts down the
        // seconds left.
        task = new CountDownTask(60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks, which would otherwise keep setting text on this activity's button
        // after it is destroyed.
        task.cancel();
    }

    @OnClick({R.id.getverifycode, R.id.sign_in, R.id.new_user})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getverifycode:
                String phoneNum = editPhonenumber.getText().toString().trim();
                // On an invalid number checkPhoneNum has already shown a toast and returns false,
                // so no timer starts and no request is sent.
                if (checkPhoneNum(phoneNum)) {
                    // The countdown starts before the request's result is known, and no callback
                    // here cancels it, so the button stays locked for the full minute either way.
                    task.start();
                    getverifycode.setEnabled(false);
                    mPresenter.getVerifyCode(phoneNum, 1);
                }
                break;
            case R.id.sign_in:
                // phoneNum was declared in the previous case but only assigned there, so this case
                // must assign it before use.
                phoneNum = editPhonenumber.getText().toString().trim();
                String verifyCode = editVerifycode.getText().toString().trim();
                // The && short-circuits: with a bad number, only the phone toast appears and the
                // code is not checked.
                if (checkPhoneNum(phoneNum) && checkVerifyCode(verifyCode)) {
                    // Both onSignInOrRegisterComplete and onSignInOrRegisterError dismiss this
                    // dialog, so the presenter must call one of them.
                    dialog.show();
                    if (isChangeUrl) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("userOpenType", userOpenType);
                        params.put("userOpenId", userOpenId);
                        params.put("userOpenToken", openToken);
                        // The trimmed phone number is sent as both userMobile and username, and
                        // openToken goes under the key userOpenToken.
                        params.put("userMobile", phoneNum);
                        params.put("username", phoneNum);
                        params.put("code", verifyCode);
                        params.put("appType", "1");
                        mPresenter.registerByOpen(params);
                    } else {
                        mPresenter.signInOrRegister(phoneNum, verifyCode, 1);
                    }
                }
                break;
            case R.id.new_user:
                // LoginActivity is started without finishing this screen, so back returns here.
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    private boolean checkPhoneNum(String phoneNum) {
        boolean result = ValidateHelper.isPhoneNumberValid(phoneNum);
        if (result == false) {
            Toast.makeText(this, getString(R.string.please_input_valid_phone_number), Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    private boolean checkVerifyCode(String userCode) {
        // The input was trimmed before this check, so a code of only spaces, such as "  ", becomes
        // "" and fails.
        boolean result = !TextUtils.isEmpty(userCode);
        if (result == false) {
            Toast.makeText(this, getString(R.string.please_input_valid_verify_code), Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSignInOrRegisterComplete(String uid) {
        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
        addUmengAlias(uid);
        dialog.dismiss();
        startActivity(new Intent(this, AddInfoActivity.class));
        finish();
    }

    @Override
    public void onGetVerifyCodeComplete(String msg) {
        editVerifycode.requestFocus();
        // Concatenating with "" turns a null msg into the text "null" instead of passing null.
        Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSignInOrRegisterError(String msg) {
        dialog.dismiss();
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A non-static inner class, so it can reach the activity's getverifycode view and getString.
     */
    class CountDownTask extends CountDownTimer {
        public CountDownTask(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59 400 ms left shows 59.
            getverifycode.setText(getString(R.string.getVerifyCodeAgain, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            getverifycode.setText(getString(R.string.login_get_verify_code));
            // Re-enables the button that onClick disabled when the countdown started.
            getverifycode.setEnabled(true);
        }
    }

    /*
    *
    * 友盟
    */
    private void addUmengAlias(String uid) {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // The alias is "calvimex" plus uid, e.g. uid 15 gives "calvimex15"; an exclusive alias keeps a
        // single binding for that alias.
        String alias = "calvimex" + uid;
        String alias_type = "calvimex_type";
        mPushAgent.addExclusiveAlias(alias, alias_type, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {

            }
        });
    }

}
