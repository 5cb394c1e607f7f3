/*
 * Shows a paged, pull-to-refresh list of invitation rows loaded from a remote endpoint, and lets
 * the user open a row, accept it as an order, or decline it. Loading starts only once the view
 * exists and the tab is visible, and goes through refreshData, the refresh listener and initdata.
 * initdata posts the current page and fills the list that the adapter also reads, then clears the
 * refresh or load-more flags. The accept and decline buttons in each row call argee and exit, and
 * both can reload the list from page 1 afterwards.
 */
package com.calvimex.pinche.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.DataUtils;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.LoadingImg;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.dialog.UnReachDialog;
import com.calvimex.pinche.ui.pinche.CQTravelDetail;
import com.calvimex.pinche.ui.pinche.CZTravelDetail;
import com.calvimex.pinche.ui.pinche.DirverMainActivity;
import com.calvimex.pinche.ui.pinche.PayActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * One instance serves one tab, fixed by its "isFriends" argument. The same list object is filled
 * by the network callback and read by the inner adapter, so adapter.notifyDataSetChanged is the
 * only step needed after it changes.
 */
public class ChildMessageFragment extends Fragment {


    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;

    @BindView(R.id.common_click_retry_tv)
    TextView commonClickRetryTv;
    @BindView(R.id.common_no_data_layout)
    LinearLayout commonNoDataLayout;
    @BindView(R.id.content_txt)
    TextView contentTxt;


    /**
     * The value is kept in the arguments rather than a field, so initdata can read it again after
     * the fragment is recreated. "0" selects the first empty-list text and the 0 value for the
     * "clearpoint" event; any other value selects the other text and 1.
     */
    public static ChildMessageFragment getInstance(String isFriends) {
        Bundle args = new Bundle();
        args.putString("isFriends", isFriends);
        ChildMessageFragment fragment = new ChildMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private Context mContext;


    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;


    private Intent intent;
    /**
     * This is the same list object the adapter holds as list2. Page 1 clears it and later pages
     * append to it, so it must not be replaced by a new list.
     */
    private List<JSONObject> list = new ArrayList<>();
    private ListViewAdapter adapter;
    /**
     * The page sent with the next request. The refresh listener resets it to 1, load-more raises
     * it first, and loadFailed lowers it again.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private boolean isLoadMore;
    private boolean isRefreshing;
    /**
     * Copied from MyApp on each load. getView reads it to choose between two icon, colour and
     * detail-screen styles, where 0 gives the first style.
     */
    private int status;
    private MyProcessDialog dialog;

    private String isFri;
    /**
     * The tab is loaded only when this and isPrepared are both true. setUserVisibleHint can arrive
     * before the view exists, so either flag alone is not enough.
     */
    protected boolean isVisible;
    private boolean isPrepared;
    /**
     * Makes the blocking dialog appear only for the first load and for a retry tap, not for each
     * pull or page.
     */
    private boolean isFirstIn = true;
    private String content;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the context saved in onAttach, so onAttach has to run before this method.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_child_friends, container, false);
        ButterKnife.bind(this, view);
        // initailize must come before initdata, because initdata sends userType, which initailize
        // sets. initdata also reads isFri from the arguments synchronously, so showContent later
        // finds it already set.
        initailize();
        initdata();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the bound views as ready, so a visible hint that came earlier can start its load
        // now.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only a change to visible triggers loading. A hidden hint changes nothing, and isVisible
        // stays as it was.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();

        }
    }

    /**
     * Chooses the empty-list text by tab. The text for "0" differs from the one for any other
     * value, including null.
     */
    private void showContent() {
        commonClickRetryTv.setVisibility(View.GONE);
        if ("0".equals(isFri)) {
            content = "暂时没有好友邀请，陌生人拼一单自动成为好友。";
        } else {

            content = "暂时没有邀请，试试邀请别的小伙伴！";
        }
        contentTxt.setText(content);
    }


    private void initailize() {
        dialog = new MyProcessDialog(mContext);
        // userType is the app status turned into text, for example 0 becomes "0". The same value
        // sets the spinner colour, the "type" and "ordertype" request parameters, and which screen
        // argee opens after an order.
        userType = ((MyApp) mContext.getApplicationContext()).getStatus() + "";
        adapter = new ListViewAdapter(mContext, list);
        listview.setAdapter(adapter);
        // The list shows commonNoDataLayout whenever the adapter counts zero rows.
        listview.setEmptyView(commonNoDataLayout);
        // isRefreshing stops a second pull from starting another page-1 load while one is in
        // flight. It is cleared when the response arrives, failed or not.
        onRefreshListener = () -> {
            if (!isRefreshing) {
                isRefreshing = true;
                currentPage = 1;
                initdata();

            }
        };

        swiperefresh.setColorSchemeResources("0".equals(userType) ? R.color.title_bgc : R.color.title_red);
        swiperefresh.setOnRefreshListener(onRefreshListener);

        // isLoadMore works the same way for paging. currentPage moves forward before the request,
        // so the request asks for the next page; a failed request gives it back.
        listview.setLoadDataListener(() -> {
            if (!isLoadMore) {
                isLoadMore = true;
                currentPage++;
                // The 1000 ms delay holds the footer loading state on screen before the next page
                // is requested. isLoadMore, already set, blocks further triggers meanwhile.
                listview.postDelayed(() -> {
                    initdata();

                }, 1000);
            }
        });

        commonClickRetryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry tap shows the blocking dialog again for the next load.
                isFirstIn = true;
                refreshData();
            }
        });

    }

    /**
     * Runs from onViewCreated, from each visible hint and from each onResume. Once both flags are
     * true, every one of these calls starts a fresh page-1 load.
     */
    private void lazyLoad() {

        if (!isVisible || !isPrepared) {
            return;
        } else {
            showContent();
            refreshData();
        }

    }

    private void refreshData() {
        // The spinner is set inside post so it shows even when called before the layout has
        // measured the refresh view. The real load starts through onRefresh 1000 ms later, which
        // keeps the isRefreshing guard in force.
        swiperefresh.post(() -> swiperefresh.setRefreshing(true));
        swiperefresh.postDelayed(() -> onRefreshListener.onRefresh(), 1000);
    }


    /**
     * Every resume of a shown tab reloads page 1 through the refresh, so pages loaded before are
     * replaced, not fetched again and appended.
     */
    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }


    private String userType;

    private void initdata() {
        // The dialog shows on the first call after isFirstIn is set, and later calls leave it
        // alone. The finally block below, or the empty-reply branch, dismisses it.
        if (isFirstIn) {
            dialog.show();
            isFirstIn = false;
        }
        status = MyApp.getInstance().getStatus();
        String token = MyApp.getInstance().getUserTicket();
        String url = "https://api.carpool.example/carpool/mbInvitation/auth/invitation.json";
        // Read again on every request, so showContent and the response handler always see this
        // tab's value.
        isFri = getArguments().getString("isFriends");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("isfriends", isFri);
        params.put("type", userType);
        params.put("pageSize", pageSize + "");
        // Example: after two load-more calls with no failure, this sends "3" with pageSize "10".
        params.put("currentPage", currentPage + "");
        RemoteDataHandler.asyncTokenPost(url, mContext, true, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                String json = data.getJson();
                // An empty reply dismisses the dialog directly and ends any refresh or load-more
                // through loadFailed, and the list keeps its rows.
                if (StringUtils.isStringNull(json)) {
                    dialog.dismiss();
                    loadFailed();
                    return;
                } else {
                    try {
                        JSONObject jsonobj = new JSONObject(json);
                        // This local String hides the int field status inside the callback. The
                        // field that getView reads is left as set before the request.
                        String status = jsonobj.getString("status");
                        String message = jsonobj.getString("message");
                        if (status.equals("1")) {
                            JSONArray array = jsonobj.getJSONArray("data");
                            int allCount = array.length();
                            // An empty page posts the "clearpoint" event with 0 for tab "0" and 1
                            // for any other tab. The empty page is still handled below, so on page
                            // 1 the list is cleared and the empty view shows.
                            if (allCount <= 0) {
                                if ("0".equals(isFri)) {
                                    EventBus.getDefault().post(0, "clearpoint");

                                } else {
                                    EventBus.getDefault().post(1, "clearpoint");
                                }
                            }


                            // Only page 1 replaces the rows and turns paging back on. Later pages
                            // are appended after the rows already held, so page 2 adds to the 10
                            // rows of page 1.
                            if (currentPage == 1) {
                                list.clear();
                                listview.setHasMore(true);
                            }
                            for (int i = 0; i < array.length(); i++) {
                                list.add(array.getJSONObject(i));
                            }


                            adapter.notifyDataSetChanged();
                            // Each flag is cleared only if set, so the matching spinner or footer
                            // is reset. A load that started without either flag, such as the one
                            // from onCreateView, touches neither.
                            if (isRefreshing) {
                                isRefreshing = false;
                                swiperefresh.setRefreshing(false);
                            }

                            if (isLoadMore) {
                                isLoadMore = false;
                                listview.onLoadComplete(true);
                            }

                        } else {
                            // A status other than "1" shows the server's message and is handled
                            // like a failed load, so the list keeps its earlier rows.
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            loadFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadFailed();
                    } finally {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });

    }

    /**
     * Ends a refresh or load-more whose page did not come, as a loaded page does; a load-more gives
     * its page back.
     */
    private void loadFailed() {
        if (isRefreshing) {
            isRefreshing = false;
            swiperefresh.setRefreshing(false);
        }
        if (isLoadMore) {
            isLoadMore = false;
            // Example: a load-more for page 3 that fails sets currentPage back to 2, so the next
            // scroll asks for page 3 again.
            currentPage--;
            listview.onLoadComplete(true);
        }
    }

    /**
     * Uses the Date's hour in the default time zone. Hours 0 to 6 and 20 to 23 return true, so
     * 19:59 gives false and 20:00 gives true.
     */
    private boolean isNight(long timeStamp) {
        Date date = new Date(timeStamp);
        int hour = date.getHours();
        if (hour < 7 || hour > 19) {
            return true;
        }
        return false;
    }

    /**
     * Sends the invitation id to decline it. On status "1" the list is refreshed from page 1.
     */
    private void exit(String tuid) {
        dialog.show();
        String url = "https://api.carpool.example/carpool/mbInvitation/updateInvitation.json";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", tuid);
        RemoteDataHandler.asyncPost(url, params, mContext, false, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                // Treats a null reply, an empty one, or the literal text "null" as no answer. The
                // dialog is closed and the list is not reloaded.
                if ("null".equals(json) || "".equals(json) || null == json) {

                    dialog.dismiss();
                    return;
                }
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if ("1".equals(status)) {
                    Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                    // Reloads page 1 so the declined row goes away. The reload keeps its own
                    // isRefreshing guard.
                    refreshData();
                } else {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success and the error toast. A JSONException thrown above
                // leaves this method before this line.
                dialog.dismiss();
            }
        });
    }

    /**
     * Takes all its values from one list row. time1 is the row's "carpooldate" and time2 its
     * "departdate", and each goes back under that same key.
     */
    private void argee(String id, String userid, String tripid, String triptype, String time1, String time2, String startarea, String startarealng, String startarealat, String endarea, String endarealng, String endarealat, String peoplenum) {
        dialog.show();
        String url = "https://api.carpool.example/carpool/mbOrder/auth/saveOrder.json";

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("token", MyApp.getInstance().getUserTicket());
        // userType decides both this parameter and which branch runs after a successful reply.
        params.put("ordertype", userType);
        params.put("triptype", triptype);
        params.put("id", id);
        params.put("userid", userid);
        params.put("tripid", tripid);
        params.put("departdate", time2);
        params.put("statuearea", startarea);
        params.put("startarealng", startarealng);
        params.put("startarealat", startarealat);
        params.put("endarea", endarea);
        params.put("endarealng", endarealng);
        params.put("endarealat", endarealat);
        params.put("peoplenum", peoplenum);

        params.put("carpooldate", time1);
        RemoteDataHandler.asyncTokenPost(url, mContext, false, params, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) throws JSONException {
                String json = data.getJson();
                // The dialog stays up until the order's reply, whatever it is, has come.
                dialog.dismiss();
                if ("null".equals(json) || "".equals(json) || null == json) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if ("1".equals(status)) {
                    // On status "1" the reply must carry a data object with an orderid. If either
                    // is missing, getJSONObject or getString throws out of dataLoaded.
                    JSONObject data1 = jsonObject.getJSONObject("data");
                    String orderid = data1.getString("orderid");
                    // For userType "0" the new orderid goes to PayActivity. For any other value a
                    // notice dialog is shown and the list reloads from page 1.
                    if ("0".equals(userType)) {
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("orderid", orderid);

                        ChildMessageFragment.this.startActivity(intent);
                    } else {
                        UnReachDialog mydialog = new UnReachDialog();
                        mydialog.show(getChildFragmentManager(), "unreachDialog");
                        mydialog.setContentMsg("乘客10分钟内付款，超时未付，订单将取消。");
                        mydialog.setType(0);
                        refreshData();
                    }
                } else {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Binds each JSON row to a recycled item view through ViewHolder. It also wires the row's
     * buttons to argee and exit in the enclosing fragment, so every click uses that row's own
     * values.
     */
    class ListViewAdapter extends BaseAdapter {

        Context context;
        List<JSONObject> list2;


        private DisplayImageOptions optionsBoy;
        private DisplayImageOptions optionsGirl;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        {
            // Both options cache in memory and on disk, decode with RGB_565 and sample down by a
            // whole-number factor. They show their default image for an empty URI or a failed
            // load, and differ only in that image.
            optionsBoy = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).showImageForEmptyUri(R.mipmap.head_default)
                    .showImageOnFail(R.mipmap.head_default).cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();


            optionsGirl = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).showImageForEmptyUri(R.mipmap.girl_default)
                    .showImageOnFail(R.mipmap.girl_default).cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        public ListViewAdapter(Context context, List<JSONObject> list) {
            super();
            this.context = context;
            this.list2 = list;
        }


        @Override
        public int getCount() {
            // Returns 0 when no list was given, so the empty view shows instead of a
            // NullPointerException.
            return list2 == null ? 0 : list2.size();
        }

        @Override
        public Object getItem(int position) {
            return list2.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it follows the row's place in the list rather than its
            // JSON content.
            return position;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A new row is inflated and bound only when no recycled view comes in. Otherwise the
            // holder saved in the tag is reused, so every branch below has to set each view again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_child_messagefragment_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject obj = list2.get(position);
            List<JSONObject> data = new ArrayList<JSONObject>();
            data.add(obj);

            // Every field is read with getString. If the item lacks any key, the bind stops at
            // that point and a fresh, blank row is shown instead, with none of the previous
            // item's text or actions.
            try {
                String tvName = obj.getString("usernick");
                String image_head = obj.getString("userpic");
                String id = obj.getString("id");
                String invitationid = obj.getString("invitationid");
                String userid = obj.getString("userid");
                String tripid = obj.getString("tripid");

                String peoplenum = obj.getString("peoplenum");
                String startarea = obj.getString("startarea");
                String endarea = obj.getString("endarea");

                String startarealng = obj.getString("startarealng");
                String startarealat = obj.getString("startarealat");


                String endarealng = obj.getString("endarealng");
                String endarealat = obj.getString("endarealat");
                String gototime = obj.getString("departdate");
                String ordercreatedate = obj.getString("carpooldate");
                String triptype = obj.getString("triptype");

                String pincheType;
                // Only triptype "0" takes the first label and its icon, and every other value
                // takes the second. status chooses one of the two icon sets in each case.
                if (triptype.equals("0")) {
                    pincheType = "上班拼车";
                    if (status == 0) {
                        holder.typeImg.setImageDrawable(getResources().getDrawable(R.mipmap.czxc_sun));
                    } else {
                        holder.typeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sun_checked));
                    }
                } else {
                    pincheType = "下班拼车";

                    if (status == 0) {
                        holder.typeImg.setImageDrawable(getResources().getDrawable(R.mipmap.fcpc_moon));
                    } else {
                        holder.typeImg.setImageDrawable(getResources().getDrawable(R.mipmap.moon_checked));
                    }
                }

                // Joins the label, the carpool date formatted as yyyy-MM-dd and the departure time
                // as HH:mm, each separated by one space.
                holder.pincheType.setText(pincheType + " " + DataUtils.format(ordercreatedate, "yyyy-MM-dd") + " " + DataUtils.format(gototime, "HH:mm"));

                String carName1 = "";
                String typename = obj.getString("typename");
                String carname = obj.getString("carbrandname");//车品牌
                String carcolor = obj.getString("carcolourname");//车颜色
                // The car text is built only when all three parts are non-empty. Example: brand
                // "A", type "B" and colour "C" give "AB  C", and if any part is missing the text
                // stays empty.
                if (!StringUtils.isStringNull(typename) && !StringUtils.isStringNull(carname) && !StringUtils.isStringNull(carcolor)) {
                    carName1 = carname + typename + "  " + carcolor;

                }

                int mileage = IntegerUtils.doubleToInt(obj.getString("mileagenum"));
                // Status 0 shows the car text and the type label. Any other status shows the
                // mileage line instead and hides the type label while keeping its space, and also
                // switches the text colours and button backgrounds to the other set.
                if (status == 0) {
                    holder.carName.setText(carName1);
                    holder.type.setVisibility(View.VISIBLE);
                    holder.pincheType.setTextColor(getResources().getColor(R.color.threed));
                    holder.tvAddress.setTextColor(getResources().getColor(R.color.threed));
                    holder.metro.setTextColor(getResources().getColor(R.color.threed));
                    holder.agree.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4));
                    holder.cancel.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4_e));
                } else {
                    holder.carName.setText("可获里程：" + mileage);
                    holder.type.setVisibility(View.INVISIBLE);
                    holder.pincheType.setTextColor(getResources().getColor(R.color.title_red1));
                    holder.tvAddress.setTextColor(getResources().getColor(R.color.title_red1));
                    holder.metro.setTextColor(getResources().getColor(R.color.title_red1));

                    holder.agree.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4_red));
                    holder.cancel.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4_red2));
                }
                String invitationstate = obj.getString("invitationstate");
                String sex_img = obj.getString("usersex");
                if (StringUtils.isStringNull(sex_img)) {
                    holder.sex_img.setVisibility(View.GONE);
                } else {
                    holder.sex_img.setVisibility(View.GONE);
                    // "1" loads the avatar with optionsBoy. Any other non-empty value uses
                    // optionsGirl and its default image, and an empty value loads no avatar here.
                    if (sex_img.equals("1")) {
                        holder.sex_img.setImageResource(R.mipmap.dtpp_icon001);
                        LoadingImg.ShowDefauleimgbySex(image_head, holder.image_head, optionsBoy, animateFirstListener, R.mipmap.head_default);
                    } else {
                        holder.sex_img.setImageResource(R.mipmap.ddxq_icon01);
                        LoadingImg.ShowDefauleimgbySex(image_head, holder.image_head, optionsGirl, animateFirstListener, R.mipmap.girl_default);
                    }

                }
                String userisapply = obj.getString("userisapply");
                String driverapply = obj.getString("driverapply");
                String ispayment = obj.getString("ispayment");
                // Each status icon shows only for its one value, "2", "2" or "1", and is hidden
                // for every other value, which clears what a recycled row showed before.
                if (driverapply.equals("2")) {
                    holder.driverapply.setVisibility(View.VISIBLE);
                } else {
                    holder.driverapply.setVisibility(View.GONE);
                }
                if (userisapply.equals("2")) {
                    holder.userisapply.setVisibility(View.VISIBLE);
                } else {
                    holder.userisapply.setVisibility(View.GONE);
                }
                if (ispayment.equals("1")) {
                    holder.ispayment.setVisibility(View.VISIBLE);
                } else {
                    holder.ispayment.setVisibility(View.GONE);
                }

                String year = obj.getString("userage");
                // Codes "1" to "5" map to the five decade labels in order. Any other code, null
                // included, clears the text.
                if ("1".equals(year)) {
                    year = "60后";
                } else if ("2".equals(year)) {
                    year = "70后";
                } else if ("3".equals(year)) {
                    year = "80后";
                } else if ("4".equals(year)) {
                    year = "90后";
                } else if ("5".equals(year)) {
                    year = "00后";
                } else {
                    year = "";
                }
                holder.age.setText(year);

                // The literal text "null", as well as a real null, is shown as empty.
                holder.tvName.setText(tvName == null || "null".equals(tvName) ? "" : tvName);
                holder.tvAddress.setText(startarea == null || "null".equals(startarea) ? "" : startarea);
                holder.metro.setText(endarea == null || "null".equals(endarea) ? "" : endarea);

                String tripstatus = obj.getString("tripstatus");
                if ("0".equals(tripstatus)) {
                    holder.type.setText("再拼一单");
                } else {
                    holder.type.setText("返程拼单");
                }
                // The listeners below capture this row's values, and each bind replaces the ones a
                // recycled view had, so a click always acts on the row now shown.
                holder.image_head.setOnClickListener((View view) -> {
                    Intent intent = new Intent(mContext, DirverMainActivity.class);
                    intent.putExtra("triptype", triptype);
                    intent.putExtra("userid", userid);
                    intent.putExtra("isshow", 1);
                    startActivity(intent);
                });
                holder.agree.setOnClickListener((View view) -> argee(id, userid, tripid, triptype, ordercreatedate, gototime, startarea, startarealng, startarealat, endarea, endarealng, endarealat, peoplenum));
                holder.cancel.setOnClickListener((View view) -> exit(id));


                // Both branches pass the whole row JSON as "data" with the same four integer
                // extras. Only the target screen depends on status, where 0 opens CQTravelDetail.
                // The outer intent field is reused on each click.
                holder.item_rel.setOnClickListener(view -> {
                    if (status == 0) {
                        intent = new Intent(mContext, CQTravelDetail.class);
                        intent.putExtra("check_data", 0);
                        intent.putExtra("data", obj.toString());
                        intent.putExtra("by", 1);
                        intent.putExtra("type", 1);
                        intent.putExtra("isagree", 1);
                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext, CZTravelDetail.class);
                        intent.putExtra("check_data", 0);
                        intent.putExtra("data", obj.toString());
                        intent.putExtra("by", 1);
                        intent.putExtra("type", 1);
                        intent.putExtra("isagree", 1);
                        startActivity(intent);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_child_messagefragment_layout, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tvName)
            TextView tvName;
            @BindView(R.id.type_img)
            ImageView typeImg;
            @BindView(R.id.tvAddress)
            TextView tvAddress;
            @BindView(R.id.metro)
            TextView metro;
            @BindView(R.id.carName)
            TextView carName;
            @BindView(R.id.sex_img)
            ImageView sex_img;
            @BindView(R.id.age)
            TextView age;
            @BindView(R.id.userisapply)
            ImageView userisapply;
            @BindView(R.id.ispayment)
            ImageView ispayment;
            @BindView(R.id.driverapply)
            ImageView driverapply;
            @BindView(R.id.industryname)
            TextView industryname;
            @BindView(R.id.image_head)
            RoundImageView image_head;
            @BindView(R.id.cancel)
            TextView cancel;
            @BindView(R.id.agree)
            TextView agree;

            @BindView(R.id.type_txt)
            TextView type;
            @BindView(R.id.item_rel)
            RelativeLayout item_rel;
            @BindView(R.id.pincheType)
            TextView pincheType;

            /**
             * Binds the views once when a row is inflated. getView then reaches them through the
             * tag rather than looking them up on each bind.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
