/*
 * Shows a paged list of messages fetched from the server and routes row taps to other screens.
 * GetLineListData posts a page request, and its callback fills the shared list, which the adapter
 * reads directly, then switches between the list and the no-data layout. onResume, pull-to-refresh
 * and the retry text reload from the first page, while reaching the list end asks for the next
 * page. currentPage and the isRefreshing and isLoadMore flags carry state between a request and
 * its reply. The int status read from the app object picks colours, labels and target screens
 * throughout.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.renlavex.utils.DataUtils;
import com.renlavex.utils.LongUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.MyProcessDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calvimex.pinche.R;
import com.calvimex.pinche.ui.guideinfo.OrderAndScheduleInfoActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    /**
     * These fields are filled by ViewUtils.inject in onCreate, so they stay null until then, and
     * init must run after the injection.
     */
    @ViewInject(R.id.return_lin) LinearLayout return_lin;
    @ViewInject(R.id.common_listview) MyListView message_list;
    @ViewInject(R.id.common_swiperefresh) SwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.common_no_data_layout) LinearLayout rlRefresh;
    @ViewInject(R.id.content_txt) TextView content_txt;
    @ViewInject(R.id.common_click_retry_tv) TextView two_try;
    @ViewInject(R.id.return_img) ImageView return_img;
    @ViewInject(R.id.title_lin) RelativeLayout title_lin;

    private Messagelist_Adapter adapter;
    /**
     * Stays true until the first request shows the progress dialog. The retry text sets it again
     * so that a retry shows the dialog too.
     */
    private boolean isFirstIn = true;
    /**
     * isRefreshing and isLoadMore are set while a refresh or next-page request is pending. The
     * reply clears them and stops the matching indicator.
     */
    private boolean isRefreshing;
    private boolean isLoadMore;
    /**
     * One-based page number sent with each request. Page 1 replaces the rows and any higher page
     * appends. For example, two load-more pulls after a refresh raise it from 1 to 3, and page 3
     * asks for the third block of pageSize rows.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * The adapter holds this same instance, so rows added or cleared in the reply appear after
     * notifyDataSetChanged without passing the list again.
     */
    private List<JSONObject> list = new ArrayList<JSONObject>();
    /**
     * Reused for every screen launch, so it only holds the most recent Intent.
     */
    private Intent intent;
    /**
     * Filled by the reply in inviteMessage and read by openInvitation. It starts empty, so
     * openInvitation opens nothing before a successful reply.
     */
    private JSONObject invitationDetail = new JSONObject();
    private MyProcessDialog dialog;
    /**
     * Read once from the app object in init. A value of 0 picks one theme and set of screens and
     * any other value picks the other. It is also sent as usertype.
     */
    int  status;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);
        // inject must run before init, because init uses the injected views right away.
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        content_txt.setText("暂无数据");
        status = myApp.getStatus();
        if (status==0){
            title_lin.setBackgroundColor(getResources().getColor(R.color.title_bgc));
            return_img.setImageResource(R.mipmap.czxc_top01);
        }else {
            title_lin.setBackgroundColor(getResources().getColor(R.color.title_red));
            return_img.setImageResource(R.mipmap.icon_fanhui);
        }
        dialog = new MyProcessDialog(MessageActivity.this);
        return_lin.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new Messagelist_Adapter(MessageActivity.this, list);
        message_list.setAdapter(adapter);

        // The colour is chosen from status, like the title bar above. A value of 1 maps to
        // title_bgc and any other value maps to title_red.
        swipeRefresh.setColorSchemeResources(status==1? R.color.title_bgc:R.color.title_red);
        //下拉刷新
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This flag drops repeat pulls while a request is pending. Any response clears
                // it, a failed or empty one as well.
                if (!isRefreshing) {
                    isRefreshing = true;
                    // A refresh always returns to page 1, so the reply clears the list before
                    // adding rows and never duplicates them.
                    currentPage = 1;
                    GetLineListData();
                }
            }
        });
        //上拉加载更多
        message_list.setLoadDataListener(new MyListView.LoadDataListener() {
            @Override public void onLoadMore() {
                // Further end-of-list callbacks are ignored until the reply clears isLoadMore.
                // Without this, a fast scroll could raise currentPage twice before one page
                // arrives.
                if (!isLoadMore) {
                    isLoadMore = true;
                    currentPage = currentPage + 1;
                    GetLineListData();
                }
            }
        });

        two_try.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Retry restarts at page 1 and shows the progress dialog again through isFirstIn.
                currentPage = 1;
                isFirstIn = true;
                GetLineListData();
            }
        });
    }

    /**
     * 加载消息列表
     */
    private void GetLineListData() {
        // Only the first load and a retry show the dialog. Refresh, load-more and later resume
        // reloads rely on their own indicators or show nothing.
        if (isFirstIn) {
            dialog.show();
            isFirstIn = false;
        }
        String urlAddress = "https://appcdn.carpool.example/carpool/sysmsg/auth/usermsgList.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", myApp.getUserTicket());
        // usertype sends the int status as text, for example 0 becomes "0".
        params.put("usertype", status+"");
        params.put("pageSize", pageSize + "");//10
        params.put("currentPage", currentPage + "");
        RemoteDataHandler.asyncPost(urlAddress, params, this, true,
                new RemoteDataHandler.Callback() {
                    @Override public void dataLoaded(ResponseData data) {
                        String dataJson = data.getJson();
                        // The spinner and the load-more footer are stopped here for every reply,
                        // before any parsing that could throw.
                        if (isRefreshing) {
                            isRefreshing = false;
                            swipeRefresh.setRefreshing(false);
                        }
                        if (isLoadMore) {
                            isLoadMore = false;
                            message_list.onLoadComplete(true);
                        }
                        // An empty body only hides the dialog. The list stays as it was.
                        if (StringUtils.isStringNull(dataJson)) {
                            dialog.dismiss();
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(dataJson);
                                // This local String status hides the int field status inside this
                                // block. The field itself keeps its value.
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                // Any status other than "1" only shows the server's message and
                                // leaves the list and the layouts untouched.
                                if (status.equals("1")) {
                                    // 支持分页加载
                                    JSONArray array = jsonObject.getJSONObject("data").getJSONArray("msglst");
                                    // A page-1 reply clears the old rows and resets hasMore before
                                    // appending, so a refresh or resume replaces the list instead
                                    // of growing it.
                                    if (currentPage == 1) {
                                        list.clear();
                                        message_list.setHasMore(true);
                                    }
                                    // Rows are appended in the server's order. A later page with
                                    // zero items leaves the list unchanged.
                                    for (int i = 0;i < array.length();i++) {
                                        list.add(array.getJSONObject(i));
                                    }

                                    // The no-data layout replaces the list only when no rows are
                                    // held at all after appending. For example, page 1 returning
                                    // an empty msglst shows it, but an empty page 3 does not.
                                    if (list.size()<=0) {
                                        swipeRefresh.setVisibility(View.GONE);
                                        rlRefresh.setVisibility(View.VISIBLE);
                                    } else {
                                        swipeRefresh.setVisibility(View.VISIBLE);
                                        rlRefresh.setVisibility(View.GONE);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(MessageActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A malformed body or a missing data or msglst key is only logged,
                                // so rows already in the list stay.
                                e.printStackTrace();
                            } finally {
                                // The finally block dismisses the dialog on every parsed path,
                                // including one that throws JSONException. dismiss is called even
                                // when this load never showed the dialog.
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    // 是否夜间
    private boolean isNight(long times) {
        // Date.getHours reads the hour in the device's default time zone.
        Date date = new Date(times);
        int hour = date.getHours();
        // Hours 0 to 6 and 20 to 23 count as night. For example, 06:59 gives true, 07:00 gives
        // false, 19:59 gives false since its hour is 19, and 20:00 gives true.
        if (hour < 7 || hour > 19) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *  0 跳转支付，4 跳转已完成订单，2 跳转订单详情，其他进入行程
     *  未读消息先更新为已读
     */
    private void onItemClick(String msgtype,String orderid,String msgid,String msgstatus) {
        // Each branch first marks an unread message (msgstatus "0") as read and then launches its
        // screen at once, without waiting for the update's reply.
        if ("0".equals(msgtype)) {
            if ("0".equals(msgstatus)){
                updateStatus(msgid);
            }
            intent = new Intent(MessageActivity.this, PayActivity.class);
            // The extra key differs per target: "orderid" here and for the other trip screen, "id"
            // for the finished, detail and passenger trip screens.
            intent.putExtra("orderid",orderid);
            startActivity(intent);
        }else if ("4".equals(msgtype)){
            if ("0".equals(msgstatus)){
                updateStatus(msgid);
            }
            intent = new Intent(MessageActivity.this, FinishOrderActivity.class);
            intent.putExtra("id",orderid);
            startActivity(intent);
        }else if ("2".equals(msgtype)){
            if ("0".equals(msgstatus)){
                updateStatus(msgid);
            }
            intent = new Intent(MessageActivity.this, OrderDetailActivity.class);
            intent.putExtra("id",orderid);
            startActivity(intent);
        }else {
            if ("0".equals(msgstatus)){
                updateStatus(msgid);
            }
            if (status==0){
                intent = new Intent(MessageActivity.this, PassengerTravelActivity.class);
                intent.putExtra("id",orderid);
                startActivity(intent);
            }else {
                intent = new Intent(MessageActivity.this, CZTravelActivity.class);
                intent.putExtra("orderid",orderid);
                startActivity(intent);
            }
        }
    }

    /**
     * 根据邀请id获取邀请详情
     * @param orderid
     */
    private void inviteMessage(String orderid) {
        String urlAddress = "https://appcdn.carpool.example/carpool/mbInvitation/InvitationDetail.json?";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id",orderid);
        // No dialog is shown here and an empty body is ignored. Only a status of "1" stores the
        // detail and opens it.
        RemoteDataHandler.asyncPost(urlAddress, params, this, false, new RemoteDataHandler.Callback() {
            // A malformed body throws JSONException out of this callback before invitationDetail
            // changes, so nothing opens.
            @Override public void dataLoaded(ResponseData data) throws JSONException {
                String dataJson = data.getJson();
                if (StringUtils.isStringNull(dataJson)) {
                } else {
                    JSONObject jsonObject = new JSONObject(dataJson);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if ("1".equals(status)) {
                        // The shared field is replaced before openInvitation reads it, so these
                        // two calls must keep this order.
                        invitationDetail = jsonObject.getJSONObject("data");
                        openInvitation();
                    } else {
                        Toast.makeText(MessageActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 打开刚取到的邀请详情
     */
    private void openInvitation() {
        // A data object with no keys opens nothing.
        if (invitationDetail.length()>0){
            if (status==0){
                intent = new Intent(MessageActivity.this,CQTravelDetail.class);
                // The detail travels as JSON text. Both screens get the same by and isagree values
                // and differ only in the activity class.
                intent.putExtra("data",invitationDetail.toString());
                intent.putExtra("by",2);
                intent.putExtra("isagree",1);
                startActivity(intent);
            }else {
                intent = new Intent(MessageActivity.this,CZTravelDetail.class);
                intent.putExtra("data",invitationDetail.toString());
                intent.putExtra("by",2);
                intent.putExtra("isagree",1);
                startActivity(intent);
            }
        }
    }

    /**
     * 更新状态
     * @param id
     */
    private void updateStatus(String id) {
        String urlAddress = "https://appcdn.carpool.example/carpool/sysmsg/updateSysMsg.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("msgid",id);
        // Success is silent and only a failure status shows the server message. The list is not
        // reloaded here, so the unread marker changes on the next load, such as the onResume after
        // returning from the opened screen.
        RemoteDataHandler.asyncPost(urlAddress, params, this, false, new RemoteDataHandler.Callback() {
            @Override public void dataLoaded(ResponseData data) throws JSONException {
                String dataJson = data.getJson();
                if (StringUtils.isStringNull(dataJson)) {
                } else {
                    JSONObject jsonObject = new JSONObject(dataJson);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if ("1".equals(status)) {
                    } else {
                        Toast.makeText(MessageActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * This also runs right after onCreate, so this call is the first load. Each return to the
     * screen reloads from the first page through the same path.
     */
    @Override protected void onResume() {
        super.onResume();
        // Page 1 replaces the rows instead of appending the current page again.
        currentPage = 1;
        GetLineListData();
    }

    /**
     * As a non-static inner class it reads the activity's status, resources and intent fields and
     * calls its navigation methods directly.
     */
    class Messagelist_Adapter extends BaseAdapter {

        Context context;
        List<JSONObject> list;

        public Messagelist_Adapter(Context context, List<JSONObject> list) {
            this.context = context;
            this.list = list;
        }

        @Override public int getCount() {
            // A null list counts as zero rows. getItem and getView still index the list directly.
            return list == null?0:list.size();
        }

        @Override public Object getItem(int position) {
            return list.get(position);
        }

        @Override public long getItemId(int position) {
            // The row position doubles as the id, so an id names a different message once the list
            // is cleared or reordered.
            return position;
        }

        /**
         * ButterKnife.bind fills these fields through the generated binding class, which assigns
         * them directly. That is why they must stay non-private.
         */
        class ViewHolder {

            @BindView(R.id.issee_img) ImageView isseeImg;
            @BindView(R.id.issee_img0) ImageView isseeImg0;
            @BindView(R.id.pinche_txt) TextView pincheTxt;
            @BindView(R.id.isnight_img) ImageView isnightImg;
            @BindView(R.id.start_txt) TextView startTxt;
            @BindView(R.id.btn_txt) TextView btnTxt;
            @BindView(R.id.end_txt) TextView endTxt;
            @BindView(R.id.type_txt) TextView typeTxt;
            @BindView(R.id.item_rel) RelativeLayout itemRel;
            @BindView(R.id.systemmsg_lin) LinearLayout systemmsg_lin;
            @BindView(R.id.title_txt) TextView titleTxt;
            @BindView(R.id.content_txt) TextView contentTxt;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row keeps its holder as the tag. Any view a branch below does not set
            // keeps the value it had for the previous message.
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.messagelist_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final JSONObject obj = list.get(position);
            try {
                // Text colours and the button border follow status: 0 gets one set and any other
                // value gets the other.
                if (status==0){
                    holder.titleTxt.setTextColor(getResources().getColor(R.color.three1));
                    holder.contentTxt.setTextColor(getResources().getColor(R.color.three1));
                    holder.pincheTxt.setTextColor(getResources().getColor(R.color.three1));
                    holder.startTxt.setTextColor(getResources().getColor(R.color.three1));
                    holder.endTxt.setTextColor(getResources().getColor(R.color.three1));
                    holder.btnTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4));
                }else {
                    holder.titleTxt.setTextColor(getResources().getColor(R.color.title_red1));
                    holder.contentTxt.setTextColor(getResources().getColor(R.color.title_red1));
                    holder.pincheTxt.setTextColor(getResources().getColor(R.color.title_red1));
                    holder.startTxt.setTextColor(getResources().getColor(R.color.title_red1));
                    holder.endTxt.setTextColor(getResources().getColor(R.color.title_red1));
                    holder.btnTxt.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4_red));
                }

                // getString throws JSONException for a missing key. The catch at the end then
                // skips the rest of this row's binding.
                final String orderid = obj.getString("targetid");
                final String msgid = obj.getString("msgid");
                final String msgtype = obj.getString("msgtype");
                // This first pass sets the label and button for each msgtype. Types "3" and "5"
                // get their labels only in the second chain below.
                if ("0".equals(msgtype)){
                    holder.btnTxt.setVisibility(View.VISIBLE);
                    holder.btnTxt.setText("待支付");
                    holder.typeTxt.setText("车主已同意");
                    holder.typeTxt.setTextColor(getResources().getColor(R.color.color_a3a3a3));
                }else if ("4".equals(msgtype)){
                    holder.btnTxt.setVisibility(View.INVISIBLE);
                    holder.typeTxt.setText("订单已完成");
                    holder.typeTxt.setTextColor(getResources().getColor(R.color.color_a3a3a3));
                }else if ("2".equals(msgtype)){
                    holder.btnTxt.setVisibility(View.INVISIBLE);
                    holder.typeTxt.setText("订单已取消");
                    holder.typeTxt.setTextColor(getResources().getColor(R.color.color_a3a3a3));
                }else if ("1".equals(msgtype)){
                    if (status==0){
                        holder.typeTxt.setText("订单待完成");
                    }else {
                        holder.typeTxt.setText("乘客已付款");
                    }

                    holder.btnTxt.setVisibility(View.INVISIBLE);
                    holder.typeTxt.setTextColor(getResources().getColor(R.color.title_red));
                }

                /**
                 * 判断是否是新的状态
                 */
                final String msgstatus = obj.getString("msgstatus");
                // Every type except "3" is a trip row: it shows the unread dot, the day or night
                // icon, date and time, and both areas.
                if (!"3".equals(msgtype)){
                    if ("0".equals(msgstatus)){
                        holder.isseeImg.setVisibility(View.VISIBLE);
                    }else {
                        holder.isseeImg.setVisibility(View.INVISIBLE);
                    }
                    String gototime = obj.getString("gototime");
                    LongUtils.parse(gototime);
                    String ordercreatedate = obj.getString("carpooldate");
                    String typetext = obj.getString("triptype");
                    // A triptype of "0" selects the sun icon and the first label, and any other
                    // value selects the moon icon and the second label.
                    if ("0".equals(typetext)) {
                        if (status == 0) {
                            holder.isnightImg.setImageResource(R.mipmap.czxc_sun);
                        } else {
                            holder.isnightImg.setImageResource(R.mipmap.sun_checked);
                        }
                        typetext = "上班拼车";
                    } else {
                        if (status == 0) {
                            holder.isnightImg.setImageResource(R.mipmap.fcpc_moon);
                        } else {
                            holder.isnightImg.setImageResource(R.mipmap.moon_checked);
                        }
                        typetext = "下班拼车";
                    }
                    // Joins the label, the date and the time with single spaces. DataUtils.format
                    // converts each raw value using the given pattern.
                    holder.pincheTxt.setText(
                            typetext + " " + DataUtils.format(ordercreatedate, "yyyy-MM-dd")
                                    + " " + DataUtils.format(gototime, "HH:mm"));

                    final String startarea = obj.getString("startarea");
                    final String endarea = obj.getString("endarea");
                    // A JSON null read through getString comes back as the text "null", which is
                    // shown here as an empty area.
                    holder.startTxt.setText(startarea==null||"null".equals(startarea.toString())?"":startarea);
                    holder.endTxt.setText(endarea==null||"null".equals(endarea.toString())?"":endarea);
                }

                // System messages ("3") hide the trip layout and show the title and content block.
                // A tap opens the info screen with msgid and the title, and it does not mark the
                // message read here.
                if ("3".equals(msgtype)){
                    if ("0".equals(msgstatus)){
                        holder.isseeImg0.setVisibility(View.VISIBLE);
                    }else {
                        holder.isseeImg0.setVisibility(View.INVISIBLE);
                    }

                    holder.itemRel.setVisibility(View.GONE);
                    holder.systemmsg_lin.setVisibility(View.VISIBLE);
                    String msgcontent = obj.getString("msgcontent");
                    String systemmsgcontent = obj.getString("systemmsgcontent");
                    // title is final so the click listener can capture it. A value that
                    // StringUtils.isStringNull rejects becomes an empty title.
                    final String title = StringUtils.isStringNull(msgcontent) ? "" : msgcontent;
                    // The content line is hidden when systemmsgcontent is empty, so the row leaves
                    // no blank gap under the title.
                    if (StringUtils.isStringNull(systemmsgcontent)) {
                        holder.contentTxt.setVisibility(View.GONE);
                    } else {
                        holder.contentTxt.setVisibility(View.VISIBLE);
                    }
                    holder.titleTxt.setText(
                            StringUtils.isStringNull(msgcontent) ? "" : msgcontent);
                    holder.contentTxt.setText(systemmsgcontent);
                    holder.systemmsg_lin.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            intent = new Intent(MessageActivity.this,OrderAndScheduleInfoActivity.class);
                            intent.putExtra("msgid",msgid);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }
                    });
                }else if ("5".equals(msgtype)){
                    // Invitation rows ("5") show the trip layout with an invitation label and a
                    // hidden button. A tap marks an unread row read and then requests the
                    // invitation detail.
                    holder.itemRel.setVisibility(View.VISIBLE);
                    holder.systemmsg_lin.setVisibility(View.GONE);
                    if (status==0){
                        holder.typeTxt.setText("车主邀请我");
                    }else {
                        holder.typeTxt.setText("乘客邀请我");
                    }
                    holder.btnTxt.setVisibility(View.INVISIBLE);
                    holder.typeTxt.setTextColor(getResources().getColor(R.color.color_a3a3a3));
                    holder.itemRel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("0".equals(msgstatus)){
                                updateStatus(msgid);
                            }
                            // The detail opens when the reply arrives (openInvitation).
                            inviteMessage(orderid);
                        }
                    });
                }else if ("0".equals(msgtype)){
                    // Types 0, 1, 2 and 4 send both the row tap and the button tap to onItemClick
                    // with the same type, so the two taps behave alike.
                    holder.itemRel.setVisibility(View.VISIBLE);
                    holder.systemmsg_lin.setVisibility(View.GONE);
                    holder.itemRel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick("0",orderid,msgid,msgstatus);
                        }
                    });
                    holder.btnTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick("0",orderid,msgid,msgstatus);
                        }
                    });
                }else if ("1".equals(msgtype)){
                    holder.itemRel.setVisibility(View.VISIBLE);
                    holder.systemmsg_lin.setVisibility(View.GONE);
                    holder.itemRel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick("1",orderid,msgid,msgstatus);
                        }
                    });
                    holder.btnTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick("1",orderid,msgid,msgstatus);
                        }
                    });
                }else if ("2".equals(msgtype)){
                    holder.itemRel.setVisibility(View.VISIBLE);
                    holder.systemmsg_lin.setVisibility(View.GONE);
                    holder.itemRel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick("2",orderid,msgid,msgstatus);
                        }
                    });
                    holder.btnTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick("2",orderid,msgid,msgstatus);
                        }
                    });
                }else if ("4".equals(msgtype)){
                    holder.itemRel.setVisibility(View.VISIBLE);
                    holder.systemmsg_lin.setVisibility(View.GONE);
                    holder.itemRel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick("4",orderid,msgid,msgstatus);
                        }
                    });
                    holder.btnTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClick("4",orderid,msgid,msgstatus);
                        }
                    });
                }
            } catch (JSONException e) {
                // The error is only logged. The row is returned with the fields bound before the
                // failing key and keeps recycled values for the rest.
                e.printStackTrace();
            }
            return view;
        }

    }

}
