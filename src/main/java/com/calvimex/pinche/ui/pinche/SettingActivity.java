/*
 * Runs the settings screen. onCreate binds the layout's views, gets the application object, then
 * colours the title bar, exit button and text from the app's status (0 or any other value). A
 * single click handler then routes each row: it closes the screen, opens the exit dialog, flips
 * the sound and invite switches, starts other screens, or opens a web page. Only the invite switch
 * talks to the server, through isInvite, which posts the new stranger-visibility flag and shows
 * the outcome in a toast. The status read in setColor is reused by the click handler to pick
 * switch images and to build the exit dialog.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.autoupdata.CheckVersion;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseFragment;
import com.renlavex.utils.StringUtils;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.dialog.ExitDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseFragment {
    private Context mContext;
    /**
     * True while the sound switch is drawn in its off image. It starts false, and each click on
     * the sound row flips it and redraws the image.
     */
    private boolean isSetSound = false;
    /**
     * Same meaning as isSetSound, but for the invite switch. Its value before a click also decides
     * whether isInvite sends 1 or 0.
     */
    private boolean isSinvit = false;
    /**
     * Copied once from myApp.getStatus() in setColor. 0 selects the three1 colours and plain
     * switch images, and any other value selects title_red and the red ones.
     */
    private int status;
    public MyApp myApp;
    private Intent intent;
    @BindView(R.id.ll_set_back)
    LinearLayout setBack;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.ll_set_sound)
    LinearLayout setSound;
    @BindView(R.id.ll_set_invite)
    LinearLayout setInvite;
    @BindView(R.id.ll_set_phone)
    LinearLayout setPhone;
    @BindView(R.id.ll_recruit_owner)
    LinearLayout recruitOwner;
    @BindView(R.id.ll_about_us)
    LinearLayout aboutUs;
    @BindView(R.id.ll_good_comment)
    LinearLayout goodComment;
    @BindView(R.id.iv_btn1_change)
    ImageView btn1Change;
    @BindView(R.id.iv_btn2_change)
    ImageView btn2Change;
    @BindView(R.id.rl_up_version)
    RelativeLayout upVersion;
    @BindView(R.id.ll_user_guide)
    LinearLayout userGuide;
    @BindView(R.id.ll_feedback)
    LinearLayout feedback;
    @BindView(R.id.title_line)
    RelativeLayout titleLine;
    @BindView(R.id.return_img)
    ImageView return_img;
    @BindView(R.id.txt1)
    TextView txt1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView so the @BindView fields can find their views, and must
        // precede setColor, which writes to those fields.
        ButterKnife.bind(this);
        // Must run before setColor, because setColor calls myApp.getStatus() and myApp is only
        // assigned in initViews.
        initViews();
        setColor();
    }

    private void setColor() {
        status = myApp.getStatus();
        if (status == 0) {
            return_img.setImageResource(R.mipmap.czxc_top01);
            titleLine.setBackgroundColor(getResources().getColor(R.color.three1));
            btnExit.setBackgroundColor(getResources().getColor(R.color.three1));
            txt1.setTextColor(getResources().getColor(R.color.three1));
        } else {
            return_img.setImageResource(R.mipmap.icon_fanhui);
            titleLine.setBackgroundColor(getResources().getColor(R.color.title_red));
            btnExit.setBackgroundColor(getResources().getColor(R.color.title_red));
            // Only the non-zero branch sets the switch images. With status 0 the switches keep
            // whatever image the layout gives them.
            btn1Change.setBackgroundResource(R.drawable.switchbuttonred_on);
            btn2Change.setBackgroundResource(R.drawable.switchbuttonred_on);
            txt1.setTextColor(getResources().getColor(R.color.title_red));
        }
    }

    private void initViews() {
    	// The cast throws ClassCastException unless the manifest's application class is MyApp.
    	myApp=(MyApp) getApplication();
        mContext = this;
    }

    @OnClick({R.id.ll_set_back, R.id.ll_recruit_owner, R.id.ll_about_us, R.id.ll_good_comment, R.id.ll_set_invite, R.id.btn_exit, R.id.ll_set_sound, R.id.ll_feedback, R.id.ll_set_phone, R.id.ll_user_guide, R.id.rl_up_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_set_back:
                finish();
                break;
            case R.id.btn_exit:
                // Gets the context and the current status. The dialog object is not kept in a
                // field.
                new ExitDialog(mContext, status);
                break;
            case R.id.ll_set_sound:

                // Example: on the first click isSetSound is false, so the switch is drawn off and
                // the flag becomes true. The second click draws the on image (red when status is
                // not 0) and resets the flag. Nothing is saved or sent.
                if (isSetSound) {
                    if (status == 0) {
                        btn1Change.setBackgroundResource(R.drawable.switchbutton_on);
                    } else {
                        btn1Change.setBackgroundResource(R.drawable.switchbuttonred_on);
                    }
                    isSetSound = false;
                } else {
                    btn1Change.setBackgroundResource(R.drawable.switchbutton_off);
                    isSetSound = true;
                }
                break;
            case R.id.ll_set_invite:

                // Example: isSinvit starts false, so the first click draws the switch off and
                // sends strangerSwitch 0. The next click draws it on and sends 1. The image and
                // flag change before the request is answered.
                if (isSinvit) {
                    if (status == 0) {
                        btn2Change.setBackgroundResource(R.drawable.switchbutton_on);
                    } else {
                        btn2Change.setBackgroundResource(R.drawable.switchbuttonred_on);
                    }
                    isSinvit = false;
                    isInvite(1);
                } else {
                    btn2Change.setBackgroundResource(R.drawable.switchbutton_off);
                    isSinvit = true;
                    isInvite(0);
                }
                break;
            case R.id.ll_set_phone:
                startActivity(new Intent(mContext, PhoneNumberActivity.class));
                break;
            case R.id.rl_up_version:
                CheckVersion.update(this, true);
                break;
            case R.id.ll_user_guide:
                startActivity(new Intent(mContext, UserGuideActivity.class));
                break;
            case R.id.ll_feedback:
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.ll_good_comment: {
                // If no installed app handles ACTION_VIEW for this URI, startActivity throws
                // ActivityNotFoundException.
                String url ="http://android.myapp.com/myapp/detail.htm?apkName=com.calvimex.pinche";
                android.net.Uri uri = android.net.Uri.parse(url);
                // This local intent hides the intent field, which the next two cases reuse.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            }
            case R.id.ll_about_us:
                intent = new Intent(this, AboutUsActivity.class);
                // Type 1 is passed here. UserGuideActivity starts the same activity with types 2
                // to 8.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.ll_recruit_owner:
                intent = new Intent(this, ProfileCompileActivity.class);
                intent.putExtra("tripType", 1);
                startActivity(intent);
                break;
        }
    }



    /**
     * 是否允许陌生人看见我的行程
     */
    private void isInvite(int type) {

        String access_times_url = "https://api.carpool.example/carpool/mbuser/auth/updateStrangerSwitch.json";
        // The posted form has two entries: the user's token from myApp and the switch value.
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("token", myApp.getUserTicket());
        // Turns the int into its decimal text, so the server receives "1" or "0".
        params.put("strangerSwitch", "" + type);
        // The call is asynchronous, so the callback may run after the user has clicked again. The
        // switch already shows the new state whatever the server answers.
        RemoteDataHandler.asyncTokenPost(access_times_url, this, false, params, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                // A null or empty response body shows nothing and leaves the switch as drawn.
                if (StringUtils.isStringNull(json)) {

                } else {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException when the key is missing, and dataLoaded
                    // passes that up to the handler.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    // Only the string "1" counts as success and shows a fixed toast. Any other
                    // status shows the server's message instead.
                    if ("1".equals(status)) {
                        Toast.makeText(SettingActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(SettingActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
    }
}
