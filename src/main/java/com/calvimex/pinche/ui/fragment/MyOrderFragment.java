/*
 * Shows one status tab of the signed-in user's carpool orders as a paged list with pull-to-refresh
 * and load-more. A load starts only when the view exists and the tab is visible. `onRefresh` then
 * shows the spinner and runs the refresh listener, which resets the page to 1 and calls
 * `GetListData` after a one-second delay. Load-more raises the page number instead. `GetListData`
 * posts the status and page to the server and replaces or extends the `list` it shares with the
 * adapter. The adapter fills each row from its JSON object, and `itemOnClick` sends taps to a
 * screen chosen by the tab's status.
 */
package com.calvimex.pinche.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.DataUtils;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.LongUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.LoadingImg;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.ui.pinche.DirverMainActivity;
import com.calvimex.pinche.ui.pinche.FinishOrderActivity;
import com.calvimex.pinche.ui.pinche.OrderDetailActivity;
import com.calvimex.pinche.ui.pinche.PassengerTravelActivity;
import com.calvimex.pinche.ui.pinche.PayActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单列表页面
 */
public class MyOrderFragment extends Fragment {

    /**
     * Kept from `onAttach` and used to inflate views, start activities and show toasts. It stays
     * null until the fragment is attached.
     */
    private Context context;

    private Intent intent;
    /**
     * Order status sent to the server and used to pick each row's button. The default "3" is
     * always overwritten in `init` from the fragment arguments.
     */
    private String type = "3";
    private static final String TAG = "MyOrderFragment";

    /**
     * `isVisible` comes only from `setUserVisibleHint`, and `isPrepared` becomes true once the
     * view is created. `lazyLoad` needs both, so a tab that was never shown, or has no view yet,
     * makes no request.
     */
    protected boolean isVisible;
    private boolean isPrepared;

    @ViewInject(R.id.common_swiperefresh)
    SwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.common_listview)
    MyListView order_list;
    @ViewInject(R.id.common_no_data_layout)
    LinearLayout rlRefresh;
    @ViewInject(R.id.common_click_retry_tv)
    TextView two_try;
    @ViewInject(R.id.content_txt)
    TextView content_txt;

    /**
     * `currentPage` is 1-based. It is reset to 1 on refresh, raised before each load-more, and
     * lowered again when that load fails.
     */
    private Orderlist_Adapter adapter;
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * The same `List` instance is handed to the adapter, so changes made in `GetListData` reach
     * the screen after `notifyDataSetChanged`. Its elements are the raw order objects from the
     * response.
     */
    private List<JSONObject> list = new ArrayList<JSONObject>();
    /**
     * Kept so that `onRefresh` can start a refresh in code by calling it directly, the same way a
     * swipe gesture does.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Each flag is true while a request of its kind is pending. `GetListData` or `loadFailed`
     * clear them, and only the flag that is set has its indicator stopped.
     */
    private boolean isRefreshing;
    private boolean isLoadMore;
    private int count = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.going_fragment, container, false);
        // The `@ViewInject` fields must be filled before `init` runs, because `init` uses
        // `content_txt`, `order_list`, `swipeRefresh` and `two_try` right away.
        ViewUtils.inject(this, view);
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `setUserVisibleHint` can arrive before the view exists. At that point `lazyLoad` does
        // nothing, and this call makes the deferred first load.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume of the visible tab reloads page 1 through the refresh, so pages loaded
        // before are replaced, not fetched again and appended.
        lazyLoad();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the visible state starts a load. Hiding the tab just clears the flag, so any
        // request already running still completes.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * 初始化
     */
    private void init() {
        content_txt.setText("暂无数据");
        // Requires arguments holding "type"; without a `Bundle`, `getArguments()` is null and this
        // line throws.
        type = getArguments().getString("type");

        // The adapter is given the fragment's `list` itself, not a copy, which is what lets later
        // reloads show up in it.
        adapter = new Orderlist_Adapter(context, list);
        order_list.setAdapter(adapter);


        // `isRefreshing` ignores swipes while a refresh is pending. Setting the page to 1 makes
        // the response replace the list in `GetListData`, and the request then waits one second.
        onRefreshListener = () -> {
            if (!isRefreshing) {
                isRefreshing = true;
                currentPage = 1;
                swipeRefresh.postDelayed(() -> GetListData(), 1000);
            }
        };

        swipeRefresh.setColorSchemeResources(R.color.title_bgc);
        swipeRefresh.setOnRefreshListener(onRefreshListener);

        order_list.setLoadDataListener(() -> {
            // isLoadMore blocks repeated triggers. The page number is incremented before the
            // fetch, so the response is appended as the next page; a failed fetch gives it back.
            if (!isLoadMore) {
                isLoadMore = true;
                currentPage++;
                order_list.postDelayed(() -> GetListData(), 1000);
            }
        });

        // The retry text on the no-data layout starts the same refresh as a swipe, spinner
        // included.
        two_try.setOnClickListener(view -> onRefresh());

    }


    /**
     * 加载数据
     */
    private void lazyLoad() {
        // Both conditions are needed. For example, a visible tab whose view is not yet created
        // (`isPrepared` false) waits for `onViewCreated`.
        if (isVisible && isPrepared) {
            onRefresh();
        }
    }

    private void onRefresh() {
        // The call is posted so it runs after the layout pass has attached `swipeRefresh`.
        // `setRefreshing(true)` only shows the spinner and does not call the listener, which is
        // why the listener is then called directly.
        swipeRefresh.post(() -> {
            swipeRefresh.setRefreshing(true);
            onRefreshListener.onRefresh();
        });
    }


    /**
     * 获得数据
     */
    private void GetListData() {
        String url = "https://api.example/pinche/mbOrder/auth/orderList.json";
        HashMap<String, String> params = new HashMap<String, String>();
        // The token comes from the app's stored user ticket. `currentPage` and `pageSize` are sent
        // as decimal strings, for example "2" and "10".
        params.put("token", MyApp.getInstance().getUserTicket());
        //0-待付款，1-已完成，2-已取消，3-待完成
        params.put("orderstatus", type);
        params.put("ordertype", "0");
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");

        // Every outcome of the request ends in this callback. Either the list is updated or
        // `loadFailed` clears the pending refresh or load-more.
        RemoteDataHandler.asyncTokenPost(url, context, true, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String jsonString = data.getJson();
                // An empty response, a status other than 1 and unreadable JSON end the pending
                // refresh or load-more as a loaded page does (loadFailed).
                if (StringUtils.isStringNull(jsonString)) {
                    swipeRefresh.setRefreshing(false);
                    loadFailed();
                } else {
                    try {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Both "status" and "message" must be present. If either is missing,
                            // `getString` throws `JSONException` and even a successful response is
                            // handled by `loadFailed`.
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            if (status.equals("1")) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                int len = array.length();
                                // Page 1 means a refresh, so earlier pages are dropped and
                                // load-more is enabled again before the new rows are added.
                                if (currentPage == 1) {
                                    list.clear();
                                    order_list.setHasMore(true);
                                }

                                // A short page means the server has nothing more. With `pageSize`
                                // 10, a page of 7 turns load-more off. A full page of 10 leaves it
                                // on, and the next load-more may return 0 rows, which then turns
                                // it off.
                                if(len < pageSize){
                                    order_list.setHasMore(false);
                                }

                                for (int i = 0; i < array.length(); i++) {
                                    list.add(array.getJSONObject(i));
                                }

                                // Checked after appending, so the no-data layout appears only when
                                // the whole list is empty, not when a later page adds nothing.
                                if (list.size() <= 0) {
                                    swipeRefresh.setVisibility(View.GONE);
                                    rlRefresh.setVisibility(View.VISIBLE);
                                } else {
                                    swipeRefresh.setVisibility(View.VISIBLE);
                                    rlRefresh.setVisibility(View.GONE);
                                }

                                // Called after `list` has been changed, so the adapter's count and
                                // rows are read from the new contents.
                                adapter.notifyDataSetChanged();

                                // Only the pending flag is cleared. A refresh stops the spinner,
                                // and a load-more reports completion to `MyListView`, which keeps
                                // the raised `currentPage`.
                                if (isRefreshing) {
                                    isRefreshing = false;
                                    swipeRefresh.setRefreshing(false);
                                }

                                if (isLoadMore) {
                                    isLoadMore = false;
                                    order_list.onLoadComplete(true);
                                }

                            } else {
                                // A status other than "1" shows the server's message as a toast,
                                // and the page is then handled as not loaded.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                loadFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadFailed();
                        }
                    } finally {
                    }


                }
            }
        });
    }

    /**
     * Ends a refresh or load-more whose page did not come; a load-more gives its page back.
     */
    private void loadFailed() {
        if (isRefreshing) {
            isRefreshing = false;
            swipeRefresh.setRefreshing(false);
        }
        if (isLoadMore) {
            isLoadMore = false;
            // The page that failed is given back. For example, a failed load-more of page 3 leaves
            // `currentPage` at 2, so the next load-more asks for page 3 again.
            currentPage--;
            order_list.onLoadComplete(true);
        }
    }

    /**
     * 各个按钮的点击事件
     */
    private void itemOnClick(ImageView headimg, LinearLayout item_lin, TextView btn, int type, String tripid, String orderid, String triptype, String userid) {

        // `type` here is the adapter's code, not the fragment's string: 3 pending, 0 awaiting
        // payment, 2 cancelled, and any other value completed. The row and its button always open
        // the same screen. Because rows are recycled, each call replaces the listeners left by the
        // row's previous position.
        if (type == 3) {
            item_lin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent = new Intent(context, PassengerTravelActivity.class);
                    intent.putExtra("id", orderid);
                    context.startActivity(intent);
                }

            });

            btn.setOnClickListener(v -> {
                intent = new Intent(context, PassengerTravelActivity.class);
                intent.putExtra("id", orderid);
                context.startActivity(intent);
            });

            // The avatar opens the same screen in every branch, passing `triptype` and `userid`.
            // `getView` passes the order's "ordertype" and "driverid" into these parameters.
            headimg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent = new Intent(context, DirverMainActivity.class);
                    intent.putExtra("triptype", triptype);
                    intent.putExtra("userid", userid);
                    context.startActivity(intent);
                }

            });
        } else if (type == 0) {
            // Orders awaiting payment send the order id under the key "orderid", while the other
            // branches use "id".
            item_lin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent = new Intent(context, PayActivity.class);
                    intent.putExtra("orderid", orderid);
                    context.startActivity(intent);
                }

            });

            btn.setOnClickListener(v -> {
                intent = new Intent(context, PayActivity.class);
                intent.putExtra("orderid", orderid);
                context.startActivity(intent);
            });

            headimg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent = new Intent(context, DirverMainActivity.class);
                    intent.putExtra("triptype", triptype);
                    intent.putExtra("userid", userid);
                    context.startActivity(intent);
                }

            });
        } else if (type == 2) {
            // Cancelled orders open the order detail screen.
            item_lin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("id", orderid);
                    context.startActivity(intent);
                }

            });

            btn.setOnClickListener(v -> {
                intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("id", orderid);
                context.startActivity(intent);
            });

            headimg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent = new Intent(context, DirverMainActivity.class);
                    intent.putExtra("triptype", triptype);
                    intent.putExtra("userid", userid);
                    context.startActivity(intent);
                }

            });
        } else {
            // Reached with the code 1 that `getView` passes for any fragment status other than
            // "3", "0" and "2".
            item_lin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent = new Intent(context, FinishOrderActivity.class);
                    intent.putExtra("id", orderid);
                    context.startActivity(intent);
                }

            });

            btn.setOnClickListener(v -> {
                intent = new Intent(context, FinishOrderActivity.class);
                intent.putExtra("id", orderid);
                context.startActivity(intent);
            });

            headimg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    intent = new Intent(context, DirverMainActivity.class);
                    intent.putExtra("triptype", triptype);
                    intent.putExtra("userid", userid);
                    context.startActivity(intent);
                }

            });
        }

    }

    /**
     * 内部Adapter
     *
     */
    class Orderlist_Adapter extends BaseAdapter {
        Context context;
        List<JSONObject> list;
        private DisplayImageOptions optionsBoy;
        private DisplayImageOptions optionsGirl;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        public Orderlist_Adapter(Context context,
                                 List<JSONObject> list) {
            this.context = context;
            this.list = list;

            // The two option sets differ only in the placeholder shown for an empty URI or a
            // failed load, so the default picture matches the user's sex. Images are cached in
            // memory and on disk, downsampled by an integer factor and decoded as RGB_565, which
            // takes half the memory of ARGB_8888.
            optionsBoy = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).showImageForEmptyUri(R.mipmap.head_default)
                    .showImageOnFail(R.mipmap.head_default)
                    .cacheOnDisk(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            optionsGirl = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).showImageForEmptyUri(R.mipmap.girl_default)
                    .showImageOnFail(R.mipmap.girl_default)
                    .cacheOnDisk(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows no rows instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so ids are unique only within the current
            // contents.
            return position;
        }

        class ViewHolder {
            @BindView(R.id.image_head)
            RoundImageView imageHead;
            @BindView(R.id.btn)
            TextView btn;
            @BindView(R.id.data_txt)
            TextView dataTxt;
            @BindView(R.id.type_txt)
            TextView typeTxt;
            @BindView(R.id.name_txt)
            TextView nameTxt;
            @BindView(R.id.sex_img)
            ImageView sexImg;
            @BindView(R.id.v_img)
            ImageView vImg;
            @BindView(R.id.car_img)
            ImageView carImg;
            @BindView(R.id.pay_img)
            ImageView payImg;
            @BindView(R.id.year_txt)
            TextView yearTxt;
            @BindView(R.id.start_txt)
            TextView startTxt;
            @BindView(R.id.end_txt)
            TextView endTxt;
            @BindView(R.id.car_txt)
            TextView carTxt;
            @BindView(R.id.money_txt)
            TextView moneyTxt;
            @BindView(R.id.item_lin)
            LinearLayout item_lin;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its `ViewHolder` stored as the tag only when no recycled
            // view is offered. Otherwise the holder saved earlier is reused, and every field below
            // has to be set again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.myorder_listitem, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            JSONObject obj = list.get(position);
            try {
                // `getString` throws when a key is missing. The catch at the end then stops
                // filling this row at that point.
                String userid = obj.getString("userid");
                String driverid = obj.getString("driverid");
                String tripid = obj.getString("tripid");
                String orderid = obj.getString("orderid");
                String triptype = obj.getString("ordertype");
                String name = obj.getString("usernick");
                String gototime = obj.getString("gototime");

                long time = LongUtils.parse(gototime);
                String ordercreatedate = obj.getString("carpooldate");

                // The date part comes from "carpooldate" and the time part from "gototime", joined
                // with one space.
                holder.dataTxt.setText(DataUtils.format(ordercreatedate, "yyyy-MM-dd") + " " + DataUtils.format(gototime, "HH:mm"));

                String go = obj.getString("startarea");
                String to = obj.getString("endarea");
                String typename = obj.getString("typename");
                String carname = obj.getString("carbrandname");
                String carcolor = obj.getString("carcolourname");
                // A JSON null comes back from `getString` as the text "null". If brand, type or
                // colour is missing, the car line is blank. Otherwise it reads brand, type, two
                // spaces, colour, for example "AB  C" from "A", "B" and "C".
                if ("null".equals(typename) || "null".equals(carname) || "null".equals(carcolor)) {
                    carname = "";
                } else {
                    carname = carname + typename + "  " + carcolor;
                }
                // Age codes "1" to "5" map to decade labels from the 1960s to the 2000s. Any other
                // value, including "null", gives an empty label.
                String year = obj.getString("userage");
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
                String work = obj.getString("industryname");
                if (StringUtils.isStringNull(work)) {
                    work = "";
                }

                // Either part may be empty, so the line can start or end with the four spaces.
                String w = year + "    " + work;

                String payway = obj.getString("paymenttype");
                String price = null;
                int money = IntegerUtils.doubleToInt(obj.getString("orderprice"));
                int size = 0;
                // Payment type "1" labels the figure as mileage, and any other value labels it as
                // an amount. Both prefixes are five characters long.
                if ("1".equals(payway)) {
                    price = "支付里程:" + money;
                    size = price.length();
                } else {
                    price = "支付金额:" + money;
                    size = price.length();
                }

                SpannableStringBuilder builder = new SpannableStringBuilder(price);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.title_red));
                // The colour span starts at index 5, right after the five-character prefix, so
                // only the number is red. For example, "支付金额:25" has length 7, so indices 5 to 7
                // cover "25".
                builder.setSpan(redSpan, 5, size, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.moneyTxt.setText(builder);

                String userpic = obj.getString("userpic");

                // Only 0 (to work) and 1 (from work) set the type text and the sun or moon icon
                // next to the date.
                int kind = obj.getInt("triptype");//上下班类型  0 上班，1 下班
                if (kind == 0) {
                    holder.typeTxt.setText("上班拼车");
                    Drawable drawable = getResources()
                            .getDrawable(R.mipmap.czxc_sun);
                    // `setCompoundDrawables` draws a drawable at its own bounds. Without
                    // `setBounds` the icon would have empty bounds and not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    holder.dataTxt.setCompoundDrawables(drawable, null, null, null);
                    holder.dataTxt.setCompoundDrawablePadding(8);
                } else if (kind == 1) {
                    holder.typeTxt.setText("下班拼车");
                    Drawable drawable = getResources()
                            .getDrawable(R.mipmap.fcpc_moon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    holder.dataTxt.setCompoundDrawables(drawable, null, null, null);
                    holder.dataTxt.setCompoundDrawablePadding(8);
                }

                String usersex = obj.getString("usersex");
                // An empty sex value only hides the sex icon. The avatar is loaded only in the
                // branches below.
                if (StringUtils.isStringNull(usersex)) {
                    holder.sexImg.setVisibility(View.GONE);
                } else {
                    holder.sexImg.setVisibility(View.VISIBLE);
                    int sex = IntegerUtils.parseString(usersex);
                    // The value 1 picks one icon and `optionsBoy`. Any other number picks the
                    // other icon and `optionsGirl`, each with its own default head picture.
                    if (sex == 1) {
                        holder.sexImg
                                .setImageResource(R.mipmap.dtpp_icon001);
                        LoadingImg.ShowDefauleimgbySex(userpic, holder.imageHead, optionsBoy,
                                animateFirstListener, R.mipmap.head_default);
                    } else {
                        holder.sexImg
                                .setImageResource(R.mipmap.dtpp_icon01);
                        LoadingImg.ShowDefauleimgbySex(userpic, holder.imageHead, optionsGirl,
                                animateFirstListener, R.mipmap.girl_default);
                    }

                }

                String userisapply = obj.getString("userisapply");
                // Each badge is set both visible and gone, so a recycled row never keeps the badge
                // of the order it showed before. "2" shows the two verification badges, and "1"
                // shows the payment badge.
                if ("2".equals(userisapply)) {
                    holder.vImg.setVisibility(View.VISIBLE);
                } else {
                    holder.vImg.setVisibility(View.GONE);
                }

                String driverapply = obj.getString("driverapply");
                if ("2".equals(driverapply)) {
                    holder.carImg.setVisibility(View.VISIBLE);
                } else {
                    holder.carImg.setVisibility(View.GONE);
                }

                String ispayment = obj.getString("ispayment");
                if ("1".equals(ispayment)) {
                    holder.payImg.setVisibility(View.VISIBLE);
                } else {
                    holder.payImg.setVisibility(View.GONE);
                }
                // Missing names and areas show as blank instead of the text "null".
                holder.nameTxt.setText(name == null || "null".equals(name) ? "" : name);
                holder.startTxt.setText(go == null || "null".equals(go) ? "" : go);
                holder.endTxt.setText(to == null || "null".equals(to) ? "" : to);
                holder.carTxt.setText(carname);
                holder.yearTxt.setText(w);
                // The button label and the click targets depend on the fragment's status, not on
                // any field of the order, so every row in one tab looks and behaves alike.
                if ("3".equals(MyOrderFragment.this.type)) {
                    holder.btn.setText("待完成");
                    holder.btn.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.borderstyle4));
                    itemOnClick(holder.imageHead, holder.item_lin, holder.btn, 3, tripid, orderid, triptype, driverid);
                } else if ("0".equals(MyOrderFragment.this.type)) {
                    holder.btn.setText("待付款");
                    holder.btn.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.borderstyle4));
                    itemOnClick(holder.imageHead, holder.item_lin, holder.btn, 0, tripid, orderid, triptype, driverid);
                } else if ("2".equals(MyOrderFragment.this.type)) {
                    holder.btn.setText("已取消");
                    holder.btn.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.cancelstyle));
                    itemOnClick(holder.imageHead, holder.item_lin, holder.btn, 2, tripid, orderid, triptype, driverid);
                } else {
                    holder.btn.setText("已完成");
                    holder.btn.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.borderstyle4));
                    itemOnClick(holder.imageHead, holder.item_lin, holder.btn, 1, tripid, orderid, triptype, driverid);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * 判断时间是否在7点之前或19点之后
         */
        private boolean isNight(long time) {
            Date date = new Date(time);
            int oh = date.getHours();
            // Uses the hour in the device's default time zone. Hour 19 is not night, so 19:30
            // gives false and 20:00 gives true.
            if (oh < 7 || oh > 19) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * 判断是否是今天
         */
        private String getToday(long time) {
            Date date = new Date(time);
            int od = date.getDate(); //获取日

            String str = "今天";
            Date nd = new Date();
            int nowd = nd.getDate(); //获取当前日
            // Only the day-of-month numbers are compared; month and year are ignored. An order on
            // the 12th seen on the 10th gives 2. An order on the 1st seen on the 30th gives -29
            // and falls to the default label.
            int space = od - nowd;
            switch (space) {
                case 0:
                    str = "今天";
                    break;
                case 1:
                    str = "明天";
                    break;
                case 2:
                    str = "后天";
                    break;
                // A gap of exactly 3 days shows month and day, for example "3月5日" for 5 March. Any
                // gap not handled by a case keeps the initial "今天".
                case 3:
                    // getMonth() 从0开始
                    int month = date.getMonth() + 1;
                    str = month + "月" + od + "日";
                    break;
                default:
                    break;
            }
            return str;

        }


    }

}
