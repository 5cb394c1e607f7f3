/*
 * Shows the user guide menu. onCreate binds the layout and colours the back image, title bar and
 * exit button from the app's status, 0 versus any other value. The click handler closes the screen
 * for the back row and opens the exit dialog with that same status. Each of the seven guide rows
 * starts AboutUsActivity, and the rows differ only in the integer type extra they pass, from 2 to
 * 8.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.ui.BaseFragment;
import com.calvimex.pinche.R;
import com.calvimex.pinche.dialog.ExitDialog;

/**
 * 用户指南
 */
public class UserGuideActivity extends BaseFragment {
    private Context mContext;
    /**
     * Set in setColor and read again by the exit-button case, so setColor must run before any
     * click.
     */
    private int status;
    @BindView(R.id.ll_guide_back)
    LinearLayout rlGuideBack;
    @BindView(R.id.return_img)
    ImageView return_img;
    @BindView(R.id.title_line)
    RelativeLayout titleLine;
    @BindView(R.id.ll_guide_ka)
    LinearLayout guideKa;
    @BindView(R.id.ll_guide_dingdan)
    LinearLayout guideDingdan;
    @BindView(R.id.ll_guide_renzhen)
    LinearLayout guideRenzhen;
    @BindView(R.id.ll_guide_pay)
    LinearLayout guidePay;
    @BindView(R.id.ll_guide_message)
    LinearLayout guideMessage;
    @BindView(R.id.ll_guide_kefu)
    LinearLayout guideKefu;
    @BindView(R.id.ll_guide_safety)
    LinearLayout guideSafety;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.ll_guide_jubao)
    LinearLayout rlGuideJubao;
    @BindView(R.id.rl_guide_back)
    LinearLayout guideBack;
    /**
     * One shared Intent field that each guide case overwrites before starting the activity. No
     * value carries over between clicks.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        // Binding has to follow setContentView and precede setColor, which uses the bound views.
        ButterKnife.bind(this);
        // Assigned before any click can arrive; the exit dialog needs it.
        mContext = this;
        setColor();

    }

    private void setColor() {
        // myApp is not declared in this class, so it is an inherited member. It must already hold
        // the application object here, or this call throws NullPointerException.
        status = myApp.getStatus();
        // Unlike the settings screen, this one colours only the back image, title bar and exit
        // button; there is no text or switch styling.
        if (status == 0) {
            return_img.setImageResource(R.mipmap.czxc_top01);
            titleLine.setBackgroundColor(getResources().getColor(R.color.three1));
            btnExit.setBackgroundColor(getResources().getColor(R.color.three1));
        } else {
            return_img.setImageResource(R.mipmap.icon_fanhui);
            titleLine.setBackgroundColor(getResources().getColor(R.color.title_red));
            btnExit.setBackgroundColor(getResources().getColor(R.color.title_red));
        }
    }

    @OnClick({R.id.rl_guide_back, R.id.ll_guide_ka, R.id.ll_guide_dingdan, R.id.ll_guide_renzhen, R.id.ll_guide_pay, R.id.ll_guide_message, R.id.ll_guide_kefu, R.id.ll_guide_safety, R.id.btn_exit, R.id.ll_guide_jubao, R.id.ll_guide_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                new ExitDialog(mContext, status);
                break;
            case R.id.rl_guide_back:
                finish();
                break;
            case R.id.ll_guide_ka:
                // Example: tapping this row starts AboutUsActivity with type 2, and the rows below
                // pass 3, 4 and so on up to 8, in the order of the cases.
                intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.ll_guide_dingdan:
                intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.ll_guide_renzhen:
                intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.ll_guide_pay:
                intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            case R.id.ll_guide_message:
                intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("type", 6);
                startActivity(intent);
                break;
            case R.id.ll_guide_kefu:
                intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            case R.id.ll_guide_safety:
                intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("type", 8);
                startActivity(intent);
                break;
        }
    }
}
