/*
 * Lists trip routes from the server so the user can pick one: status 0 from myApp uses the
 * getOtherTripList endpoint and any other status getPassengTripList. onCreate injects the views
 * and runs init for title colors, the dialog and click handlers, then calls GetLineListData, whose
 * callback turns each JSON entry into a LineModel and a row that BindListData adds to line_list.
 * Tapping a row returns its place names and coordinates to the caller through setResult and closes
 * the screen. An empty list or empty body shows the no-data layout, whose retry text loads again.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.DoubleUtils;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calvimex.pinche.R;
import com.calvimex.pinche.model.LineModel;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectLineActivity extends BaseActivity {
    @ViewInject(R.id.return_img)
    ImageView return_img;
    @ViewInject(R.id.title_lin)
    RelativeLayout title_lin;//标题栏布局
    @ViewInject(R.id.return_lin)
    LinearLayout return_lin;
    @ViewInject(R.id.list_view)
    LinearLayout line_list;
    @ViewInject(R.id.common_click_retry_tv)
    TextView two_try;
    private Intent intent;
    @ViewInject(R.id.common_no_data_layout)
    LinearLayout rlRefresh;//暂无数据
    /**
     * Parsing scratch shared by all rows: data overwrites them per entry, but kilometre and price
     * are replaced only by a non-empty value, so an entry with an empty one keeps the previous
     * entry's value, or null for the first entry.
     */
    private String startarealng, startarea, startarealat, endarealng, endarea, endarealat, kilometre, price, triptype;
    private int status = 0;
    private MyProcessDialog dialog;
    /**
     * When true, GetLineListData shows the progress dialog and clears the flag; the retry click
     * sets it back so a reload shows the dialog again.
     */
    private boolean isFirstIn = true;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectline_layout);
        ViewUtils.inject(this);
        init();
        GetLineListData();
    }

    private void init() {
        intent = getIntent();
        triptype = intent.getStringExtra("triptype");
        status = myApp.getStatus();
        if (status == 0) {//乘客
            title_lin.setBackgroundColor(getResources().getColor(R.color.title_bgc));
            return_img.setImageResource(R.mipmap.czxc_top01);
        } else {//车主
            title_lin.setBackgroundColor(getResources().getColor(R.color.title_red));
            return_img.setImageResource(R.mipmap.icon_fanhui);
        }
        dialog = new MyProcessDialog(this);
        return_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        two_try.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirstIn = true;
                GetLineListData();
            }
        });
    }

    private void GetLineListData() {
        if (isFirstIn) {
            dialog.show();
            isFirstIn = false;
        }
        if (status == 0) {//乘客取车主线路
            url = "https://api.carpool.example/carpool/tripInfo/auth/getOtherTripList.json";
        } else {//取乘客线路
            url = "https://api.carpool.example/carpool/tripInfo/auth/getPassengTripList.json";
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // usertype sends the status as text, e.g. "0"; triptype comes straight from the launching
        // intent and is null if the caller passed no such extra.
        params.put("usertype", status + "");
        params.put("triptype", triptype);
        params.put("token", myApp.getUserTicket());
        // The argument order differs from asyncPost: the context and flag come before the params.
        RemoteDataHandler.asyncTokenPost(url,this, true, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String jsonString = data.getJson();
                // The literal text "null" counts as an empty body: the else branch dismisses the
                // dialog and shows the no-data layout.
                if (jsonString != null && !"".equals(jsonString) && !"null".equals(jsonString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // This status is the response code and hides the usertype field of the
                        // same name inside the callback.
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        if (status.equals("1")) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            if (array.length() <= 0) { //为空 无内容
                                line_list.setVisibility(View.GONE);
                                rlRefresh.setVisibility(View.VISIBLE);
                            } else {
                                line_list.setVisibility(View.VISIBLE);
                                rlRefresh.setVisibility(View.GONE);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    data(object);
                                }
                            }
                        } else {
                            Toast.makeText(SelectLineActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } else {
                    dialog.dismiss();
                    line_list.setVisibility(View.GONE);
                    rlRefresh.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void data(JSONObject object) {
        try {
            startarea = object.getString("startarea");
            startarealng = object.getString("startarealng");
            startarealat = object.getString("startarealat");
            endarea = object.getString("endarea");
            endarealng = object.getString("endarealng");
            endarealat = object.getString("endarealat");
            String dis = object.getString("kilometre");
            if (!StringUtils.isStringNull(dis)) {
                kilometre = dis;
            }
            String price1 = object.getString("price");
            if (!StringUtils.isStringNull(price1)) {
                price = price1;
            }
            LineModel model = new LineModel(startarealng, startarea, startarealat, endarealng, endarealat, kilometre, price, endarea, null);
            BindListData(model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定数据
     */
    private void BindListData(final LineModel model) {
        // Inflates one row with line_list as parent only for layout params and attaches it once
        // through addView; the holder is kept as the view's tag, and the extra lin block shows
        // only for status 0.
        if (model != null) {
            View convertView = LayoutInflater.from(this).inflate(R.layout.linelist_item, line_list, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder); //绑定ViewHolder对象
            if (status == 0) {
                holder.lin.setVisibility(View.VISIBLE);
            } else {
                holder.lin.setVisibility(View.GONE);
            }
            holder.startTxt.setText(model.getStartarea());
            holder.endTxt.setText(model.getEndarea());
            String distance = model.getKilometre();
            // kilometre is divided by 1000 before display, so "12345" becomes 12.345 and then goes
            // through DoubleUtils.changeDouble; a zero value skips the division and stays 0.
            Double distance1 = DoubleUtils.parse(distance);
            if (distance1 != 0) {
                distance1 = distance1 / 1000;
            }
            distance1 = DoubleUtils.changeDouble(distance1);
            String price = model.getPrice();
            // The price string becomes an int through IntegerUtils.doubleToInt and is shown with a
            // 元 suffix.
            int price1 = IntegerUtils.doubleToInt(price);
            holder.distanceTxt.setText(distance1 + "公里");
            holder.priceTxt.setText(price1 + "元");
            line_list.addView(convertView);
            holder.itemLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(SelectLineActivity.this, ResultActivity.class);
                    intent.putExtra("startarealng", model.getStartarealng());
                    intent.putExtra("startarealat", model.getStartarealat());
                    intent.putExtra("endarealng", model.getEndarealng());
                    intent.putExtra("endarealat", model.getEndarealat());
                    intent.putExtra("startarea", model.getStartarea());
                    intent.putExtra("endarea", model.getEndarea());

                    // Result code 0 equals Activity.RESULT_CANCELED, so the caller must read the
                    // extras for code 0 rather than wait for RESULT_OK; the extras hold both place
                    // names and their lng and lat strings.
                    setResult(0, intent);
                    finish();
                }
            });
        }
    }

    /**
     * Fields stay package-private because the generated SelectLineActivity$ViewHolder_ViewBinding
     * assigns them directly; ButterKnife.bind in the constructor fills them from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.start_txt)
        TextView startTxt;
        @BindView(R.id.end_txt)
        TextView endTxt;
        @BindView(R.id.distance_txt)
        TextView distanceTxt;
        @BindView(R.id.price_txt)
        TextView priceTxt;
        @BindView(R.id.item_lin)
        LinearLayout itemLin;
        @BindView(R.id.lin)
        LinearLayout lin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
