/*
 * Lets the user cancel a trip order, either by picking one of four preset reasons or by typing a
 * free-text reason, and posts the request to the server. init reads the order id and the app
 * status, then chooses colours and reason labels from that status. It also wires a radio listener
 * that sets complaintType and a text watcher that locks the preset reasons while text is present.
 * click checks that a reason exists before send posts it. The reply callback shows a toast that
 * depends on the returned status, and on success it opens the order detail screen.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.KeyboardLayout;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.ObservableScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.calvimex.pinche.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitTripActivity extends BaseActivity implements KeyboardLayout.onKybdsChangeListener{

    @ViewInject(R.id.content_edt)
    EditText content_edt;

    @ViewInject(R.id.rad_group)
    RadioGroup rad_group;

    @ViewInject(R.id.root)
    KeyboardLayout root;
    @ViewInject(R.id.scroll_view)
    ObservableScrollView scrollView;

    /* 点射发布 */
    @ViewInject(R.id.publish_rel)
    RelativeLayout publish_rel;
    @ViewInject(R.id.submit_txt)
    TextView submit;

    @ViewInject(R.id.radio_lin)
    LinearLayout radio_lin;

    @ViewInject(R.id.return_img)
    ImageView return_img;

    @ViewInject(R.id.tagImg0)
    RadioButton img0;
    @ViewInject(R.id.tagImg1)
    RadioButton img1;
    @ViewInject(R.id.tagImg2)
    RadioButton img2;
    @ViewInject(R.id.tagImg3)
    RadioButton img3;
    @ViewInject(R.id.tagImg4)
    RadioButton img4;

    @ViewInject(R.id.Info_txt)
    TextView titleText;
    @ViewInject(R.id.lin)
    RelativeLayout title_lin;
    /**
     * Filled first from getIntent for the order id, then reused on success to hold the
     * order-detail Intent.
     */
    private Intent intent;
    private MyProcessDialog dialog;
    /**
     * Order id taken from the "orderid" extra; it is sent to the server and passed on as "id" on
     * success.
     */
    private String id;
    /**
     * App status: 0 selects one colour scheme and label set, and any other value selects the
     * other; the same number is also sent as ordertype.
     */
    private int status;
    /**
     * Holds "1" to "4" for tagImg1 to tagImg4 and stays null until one of them is checked;
     * checking tagImg0 leaves it unchanged.
     */
    private String complaintType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exittrip_layout);
        ViewUtils.inject(this);
        init();
    }

    private void init() {

        intent = getIntent();
        id = intent.getStringExtra("orderid");
        status = myApp.getStatus();

        if (status == 0) {
            return_img.setImageResource(R.mipmap.czxc_top01);
            title_lin.setBackgroundColor(getResources().getColor(R.color.title_bgc));
            submit.setBackgroundColor(getResources().getColor(R.color.three1));

            img1.setText("我选择了其他交通方式");
            img2.setText("我改变了行程");
            img3.setText("我的出行时间有变");
            img4.setText("车主让我等了很久(大约十分钟)");

            // 取消原因
            SpannableStringBuilder style = new SpannableStringBuilder(img4.getText().toString());
            style.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.d4)), 8,
                    img4.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            img4.setText(style);
        } else {

            return_img.setImageResource(R.mipmap.czxc_top01);
            title_lin.setBackgroundColor(getResources().getColor(R.color.title_red));
            submit.setBackgroundColor(getResources().getColor(R.color.title_red));

            img1.setText("我改变了行程");
            img2.setText("我的出行时间有变");
            img3.setText("乘客让我等了很久(大约十分钟)");
            img4.setText("我的车发生意外情况");

            // 取消原因
            SpannableStringBuilder style = new SpannableStringBuilder(img3.getText().toString());
            style.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.d4)), 8,
                    img3.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            img3.setText(style);
        }
        // Moving focus to the title text means the edit field does not hold focus when the screen
        // opens.
        titleText.setFocusable(true);
        titleText.setFocusableInTouchMode(true);
        titleText.requestFocus();

        dialog = new MyProcessDialog(this);
        root.setOnkbdStateListener(this);

        rad_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tagImg1) {
                    complaintType = "1";
                } else if (checkedId == R.id.tagImg2) {
                    complaintType = "2";
                } else if (checkedId == R.id.tagImg3) {
                    complaintType = "3";
                } else if (checkedId == R.id.tagImg4) {
                    complaintType = "4";
                }
            }
        });

        content_edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any typed text checks tagImg0 and disables the other four reasons, so a
                // free-text reason excludes a preset one. Clearing the text re-enables them, but
                // tagImg0 stays checked until the user picks again. The check uses the untrimmed
                // length, so typing only spaces still locks the presets.
                if (s.length() > 0) {
                    img0.setChecked(true);
                    img1.setEnabled(false);
                    img2.setEnabled(false);
                    img3.setEnabled(false);
                    img4.setEnabled(false);
                } else if (s.length() <= 0) {
                    img1.setEnabled(true);
                    img2.setEnabled(true);
                    img3.setEnabled(true);
                    img4.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onKeyBoardStateChange(int state) {
        // For state -3, if some view has focus, the publish bar is hidden after 200 ms and the
        // scroll view moves by the edit field's height; state -2 shows the bar again. Other values
        // are ignored.
        switch (state) {
            case -3:
                View view = getCurrentFocus();
                if (view != null) {
                    // 这里不能立即执行滚动，需要延时一段时间
                    content_edt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            publish_rel.setVisibility(View.GONE);
                            scrollView.smoothScrollBy(0, content_edt.getHeight());
                        }
                    }, 200);
                }
                break;
            case -2:
                publish_rel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick({ R.id.return_lin, R.id.publish_rel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.return_lin:
                finish();
                break;
            case R.id.publish_rel:
                String content = content_edt.getText().toString().trim();
                int checkedRadioButtonId = rad_group.getCheckedRadioButtonId();
                // getCheckedRadioButtonId returns -1 when nothing is checked, which the <= 0 test
                // catches. Example: after typing only spaces, content trims to "" while tagImg0 is
                // checked, so the toast shows and nothing is sent.
                if (content.equals("") && (checkedRadioButtonId <= 0 || checkedRadioButtonId == R.id.tagImg0)) {
                    Toast.makeText(this, "请选择原因", Toast.LENGTH_SHORT).show();
                } else {
                    send();
                }
                break;

        }
    }

    private void send() {
        // The dialog is dismissed only inside the reply callback.
        dialog.show();

        String url = "https://appcdn.carpool.example/carpool/mbOrder/delOrder.json";

        HashMap<String, String> params = new HashMap<String, String>();

        String content = content_edt.getText().toString().trim();

        params.put("orderid", id);
        params.put("ordertype", status + "");

        // Exactly one of the two keys is sent: typed text goes as orderdesc, and otherwise the
        // preset code goes as orderreason.
        if (!TextUtils.isEmpty(content)) {
            params.put("orderdesc", content);
        } else {
            params.put("orderreason", complaintType);
        }

        RemoteDataHandler.asyncPost(url, params, this, true,
                new RemoteDataHandler.Callback() {

                    @Override
                    public void dataLoaded(ResponseData data) {
                        String jsonString = data.getJson();
                        // An empty reply is taken to mean the trip was already cancelled.
                        if (StringUtils.isStringNull(jsonString)) {
                            Toast.makeText(ExitTripActivity.this, "该行程已经取消过了", Toast.LENGTH_SHORT).show();
                        } else {
                            if (jsonString != null && !"".equals(jsonString)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    // This local status string hides the int field inside the
                                    // callback, so ordertype has already been sent by the time it
                                    // is read.
                                    String status = jsonObject.getString("status");
                                    String message = jsonObject.getString("message");

                                    // "1" means success: the detail screen opens with the same
                                    // order id and this screen closes; "-3" gets a fixed
                                    // already-cancelled toast, and any other status shows the
                                    // server's own message.
                                    if (status.equals("1")) {
                                        Toast.makeText(ExitTripActivity.this, "取消成功!", Toast.LENGTH_SHORT).show();
                                        intent = new Intent(ExitTripActivity.this, OrderDetailActivity.class);
                                        intent.putExtra("id", id);
                                        startActivity(intent);
                                        finish();
                                    } else if (status.equals("-3")) {
                                        Toast.makeText(ExitTripActivity.this, "已经取消过了!", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ExitTripActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        dialog.dismiss();
                    }
                });
    }

}
