/*
 * Shows a paged list of carpool friends for one trip direction, passed in as the "triptype"
 * argument, and lets the user send a carpool invitation from any row. On view creation it binds
 * views, wires swipe-refresh, load-more and retry, fetches the user's own trips to find one of
 * this direction, then loads page one. Each page is merged into one shared list of JSON rows that
 * the adapter renders. currentPage, isRefreshing and isLoadMore together track which request is in
 * flight. The two row buttons open an InvitationDialog, and a confirmed time that lies in the
 * future is posted as an invitation.
 */
package com.calvimex.pinche.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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

import com.google.gson.reflect.TypeToken;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.DataUtils;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.LongUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.bean.MiddleBean;
import com.calvimex.pinche.bean.TripInfoBean;
import com.calvimex.pinche.common.LoadingImg;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.dialog.InvitationDialog;
import com.calvimex.pinche.ui.pinche.CQTravelDetail;
import com.calvimex.pinche.ui.pinche.CZTravelDetail;
import com.calvimex.pinche.ui.pinche.DirverMainActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChildFriendsFragment extends Fragment {
    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.common_click_retry_tv)
    TextView commonClickRetryTv;
    @BindView(R.id.common_no_data_layout)
    LinearLayout commonNoDataLayout;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @BindView(R.id.content_txt)
    TextView contentTxt;
    /**
     * Sent as currentpage. Refresh and retry reset it to 1, load-more raises it before the
     * request, and loadFailed lowers it again when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * A page shorter than this tells the list that there is nothing more to load.
     */
    private int pageSize = 10;
    /**
     * The role, read once in initailize; the row buttons check for 1 to decide whose endpoints to
     * send.
     */
    private int status;
    private ListViewAdapter adapter;
    private Context mContext;
    /**
     * Makes the progress dialog appear only on the first load and after a retry click.
     */
    private boolean isFirstIn = true;
    /**
     * The same instance is handed to ListViewAdapter, so clearing or appending here changes what
     * the adapter shows after notifyDataSetChanged.
     */
    private List<JSONObject> list = new ArrayList<>();

    private InvitationDialog invitationDialog;

    /**
     * The endpoint fields are set by getTripInfo from the user's own trip of this direction; they
     * stay null until a matching trip arrives.
     */
    private String usertype, triptype, startarea, startarealng, startarealat, endarea, endarealng, endarealat;

    /**
     * Also sets the invitation date in save, as today plus check_data - 1 days.
     */
    private int check_data = 1;//用来表示哪个出发日期被点击了
    //判断我是否发布了行程
    private int userStatus, ispublish = 0;    //userStatus     0是乘客   1是车主    ispublish     0没发布，否则为已发布行程的id   type    0是车主用户，1是乘客
    /**
     * The opposite of userStatus (1 when userStatus is 0, otherwise 0) and sent as the "type"
     * parameter of the list request.
     */
    private int type;
    /**
     * Set by a swipe and cleared by either a loaded page or loadFailed; while set, further swipes
     * are ignored.
     */
    private boolean isRefreshing;
    /**
     * Set by load-more and cleared the same way; it stops a second load-more from advancing
     * currentPage twice.
     */
    private boolean isLoadMore;
    private Subscription subscription;
    private MyProcessDialog dialog;

    /**
     * The direction goes into the arguments bundle, which the framework keeps across re-creation;
     * initailize and onResume read it back from there.
     */
    public static ChildFriendsFragment getInstance(String triptype) {
        Bundle bundle = new Bundle();
        bundle.putString("triptype", triptype);
        ChildFriendsFragment childFriendsFragment = new ChildFriendsFragment();
        childFriendsFragment.setArguments(bundle);
        return childFriendsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflation, toasts and dialogs; the framework calls onAttach before
        // onCreateView.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_child_friends, container, false);
        // Must run before initailize, which uses listview, swiperefresh and the other bound views.
        ButterKnife.bind(this, view);
        // Registers initData for events tagged "refreshData"; onDestroyView undoes this, so each
        // created view registers once.
        EventBus.getDefault().register(this);

        // initailize creates the progress dialog that initData shows on the first load, so it must
        // run first.
        initailize();
        getTripInfo();
        // First load, for the day chip selected at start (today).
        initData(check_data);
        return view;
    }

    /**
     * Picks the empty-state text from the direction ("0" or any other value) and from whether
     * ispublish is 0, and hides the retry text. For example, triptype "1" with ispublish 0 gives
     * the second "not yet published" message.
     */
    private void showContent() {
        commonClickRetryTv.setVisibility(View.GONE);
        if ("0".equals(triptype)) {
            if (ispublish == 0) {
                content = "您还没有发布上班路线，快去发布吧。";
            } else {
                content = "暂时没有好友，陌生人拼一单，自动成为好友。";
            }
        } else {
            if (ispublish == 0) {
                content = "您还没有发布下班路线，快去发布吧。";
            } else {
                content = "暂时没有好友，陌生人拼一单，自动成为好友。";
            }
        }
        contentTxt.setText(content);
    }

    private void getTripInfo() {
        String url = "https://appcdn.carpool.example/carpool/tripInfo/auth/tripInfoList.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", MyApp.getInstance().getUserTicket());
        params.put("usertype", MyApp.getInstance().getStatus() + "");
        // The post and the parsing run on a new thread, and only the final list reaches the main
        // thread, where the views are touched.
        subscription = Observable
                .just("")
                .map(ss -> {
                    // An IOException leaves json null, and the next step treats that as no data.
                    String json = null;
                    try {
                        json = OkhttpHelper.post(url, params);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return json;
                })
                .map(result -> {
                    // An empty reply, or a status other than 1, yields a null list, which skips
                    // the loop below.
                    if (!StringUtils.isStringNull(result)) {
                        // TypeToken keeps the generic argument so that Gson fills BaseBean with
                        // MiddleBean data.
                        Type jsonType = new TypeToken<BaseBean<MiddleBean>>() {
                        }.getType();
                        BaseBean<MiddleBean> data = (BaseBean<MiddleBean>) GsonUtils.fromJson(result, jsonType);
                        if (data.getStatus() == 1) {
                            return data.getData().getList();
                        }
                    }
                    return null;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            if (list != null) {
                                for (TripInfoBean t : list) {
                                    int tripid = t.getTripid();
                                    int tp = t.getTriptype();
                                    // Trips of the other direction are skipped. If several trips
                                    // match, the last one read sets ispublish and the endpoints.
                                    int type = IntegerUtils.parseString(triptype);
                                    if (tp == type) {
                                        ispublish = tripid;
                                        startarea = t.getStartarea();
                                        startarealat = t.getStartarealat();
                                        startarealng = t.getStartarealng();
                                        endarea = t.getEndarea();
                                        endarealat = t.getEndarealat();
                                        endarealng = t.getEndarealng();
                                    }
                                }
                            }
                            // Runs after ispublish is set, so the message reflects this reply,
                            // including when the list is null.
                            showContent();
                        }, e -> {
                            // A reply that does not parse ends like a failed one.
                            showContent();
                        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消注册
        EventBus.getDefault().unregister(this);

    }

    /**
     * Reached directly and by any event posted under the "refreshData" tag with an int day. It
     * requests page currentPage, so callers set currentPage first.
     */
    @Subscriber(tag = "refreshData")
    private void initData(int checkData) {
        if (isFirstIn) {
            dialog.show();
            isFirstIn = false;
        }
        // Re-read on every load, so row colours, icons and the detail screen follow the current
        // role.
        userStatus = MyApp.getInstance().getStatus();
        if (userStatus == 0) {
            type = 1;
        } else {
            type = 0;
        }
        // Stored so that later swipes and load-mores reuse the day last chosen.
        check_data = checkData;
        String ticket = MyApp.getInstance().getUserTicket();
        final String url = "https://appcdn.carpool.example/carpool/mbAttention/auth/attention.json";
        final HashMap<String, String> params_list = new HashMap<>();
        params_list.put("token", ticket);
        params_list.put("type", type + "");
        params_list.put("triptype", triptype);
        params_list.put("pagesize", pageSize + "");
        params_list.put("currentpage", currentPage + "");//页码从1开始
        RemoteDataHandler.asyncTokenPost(url, mContext, true, params_list, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String jsonString = data.getJson();
                // A null reply, an empty reply or the text "null" is treated as a failed load.
                if (jsonString != null && !"".equals(jsonString) && !"null".equals(jsonString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        if (status.equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int len = jsonArray.length();
                            // Page 1 replaces the list and re-enables load-more; later pages
                            // append to it.
                            if (currentPage == 1) {
                                list.clear();
                                listview.setHasMore(true);
                            }
                            // With pageSize 10, a page of 7 rows turns load-more off. A full page
                            // of 10 leaves it on, so the next request may return 0 rows, which
                            // then turns it off.
                            if (len < pageSize) {
                                listview.setHasMore(false);
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject02 = jsonArray.getJSONObject(i);
                                list.add(jsonObject02);
                            }
                            // Notifies the adapter after the whole page has been appended, so the
                            // list redraws once per page.
                            adapter.notifyDataSetChanged();
                            // The empty layout replaces the list only when no rows are left after
                            // this page is merged in.
                            if (list.size() <= 0) {
                                swiperefresh.setVisibility(View.GONE);
                                commonNoDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                swiperefresh.setVisibility(View.VISIBLE);
                                commonNoDataLayout.setVisibility(View.GONE);
                            }
                            // A failed load clears these flags in loadFailed, so later swipes and
                            // load-more still work.
                            if (isRefreshing) {
                                isRefreshing = false;
                                swiperefresh.setRefreshing(false);
                            }
                            if (isLoadMore) {
                                isLoadMore = false;
                                listview.onLoadComplete(true);
                            }

                        } else {
                            // A status other than "1" shows the server's message and ends any
                            // refresh or load-more like a failure.
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            loadFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply whose JSON is malformed or lacks status, message or data ends
                        // here and rolls back the same way.
                        loadFailed();
                    } finally {
                        // Runs after success, a non-1 status or a parse error, so the progress
                        // dialog never stays open after a reply with a body.
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                } else {
                    // With no body there is nothing to parse, so the dialog is closed before the
                    // rollback.
                    if (dialog.isShowing())
                        dialog.dismiss();
                    loadFailed();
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
            // For example, a load-more that moved the page from 2 to 3 and failed returns it to 2,
            // so the next load-more asks for page 3 again.
            currentPage--;
            listview.onLoadComplete(true);
        }
    }

    /**
     * Re-reads the direction and fetches trip info again each time the fragment resumes, so
     * ispublish and the endpoints are refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        triptype = getArguments().getString("triptype");
        getTripInfo();
    }

    /**
     * Sets usertype to the opposite of the role ("1" when status is 0, otherwise "0"); save sends
     * it as "type".
     */
    private void initailize() {
        status = MyApp.getInstance().getStatus();
        if (status == 0) {
            usertype = "1";
        } else {
            usertype = "0";
        }
        dialog = new MyProcessDialog(mContext);
        triptype = getArguments().getString("triptype");
        adapter = new ListViewAdapter(mContext, list);
        listview.setAdapter(adapter);
        // initData also switches the refresh layout and the no-data layout by hand after each
        // successful page.
        listview.setEmptyView(commonNoDataLayout);

        // The same role, read through the application object, chooses the refresh spinner colour.
        int status1 = ((MyApp) (mContext.getApplicationContext())).getStatus();
        swiperefresh.setColorSchemeResources(status1 == 0 ? R.color.title_bgc : R.color.title_red);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isRefreshing) {
                    isRefreshing = true;
                    // Starting from page 1 makes the reply replace the list instead of appending
                    // to it.
                    currentPage = 1;
                    initData(check_data);
                }
            }
        });
        listview.setLoadDataListener(new MyListView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    isLoadMore = true;
                    // Raised before the request so that initData asks for the next page;
                    // loadFailed undoes this on failure.
                    currentPage++;
                    initData(check_data);
                }
            }
        });

        commonClickRetryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting isFirstIn makes the progress dialog show again for the retried load.
                currentPage = 1;
                isFirstIn = true;
                initData(check_data);
            }
        });
    }


    /**
     * Renders the fragment's shared list of JSON rows. As an inner class, it reads fragment state
     * such as userStatus, status, check_data and the trip endpoints, and calls save.
     */
    class ListViewAdapter extends BaseAdapter {
        /**
         * These two adapter-level fields are separate from the ViewHolder's fields of the same
         * ids; getView uses only the ViewHolder's fields.
         */
        @BindView(R.id.again)
        TextView again;
        @BindView(R.id.back_again)
        TextView backAgain;
        Context context;
        List<JSONObject> list;

        public ListViewAdapter(Context context, List<JSONObject> list) {
            this.context = context;
            this.list = list;
            // The two option sets differ only in their placeholder image; getView picks one from
            // the row's usersex.
            optionsBoy = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .showImageForEmptyUri(R.mipmap.head_default)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.head_default)// 设置图片加载或解码过程中发生错误显示的图片
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
                    .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                    .build();

            optionsGirl = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .showImageForEmptyUri(R.mipmap.girl_default)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.mipmap.girl_default)// 设置图片加载或解码过程中发生错误显示的图片
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
                    .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                    .build();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled row views reuse the holder stored in their tag. Because a view can carry an
            // earlier row's state, the code below sets each badge's visibility in both branches.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_child_friendsfragment_layout, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final JSONObject obj = list.get(position);
            final String startarea0, peoplenum, endarea0;
            final String carpooldate;
            final String friendsid;
            final String tripid;
            final String countdetour;
            final String destance;
            final String departdate;
            final String startarealng0, startarealat0;
            final String endarealng0, endarealat0;
            final String mileagenum;

            try {
                // Any missing key makes getString throw. The catch at the end prints the error,
                // and the rest of this row's setup is skipped.
                String tvName = obj.getString("usernick");
                String image_head = obj.getString("userpic");
                String sex_img = obj.getString("usersex");
                String userisapply = obj.getString("userisapply");
                String driverapply = obj.getString("driverapply");
                String ispayment = obj.getString("ispayment");
                String year = obj.getString("userage");
                // Codes "1" to "5" map to age-group labels; any other value, including missing
                // text, shows blank.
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

                viewHolder.age.setText(year);

                String gototime = obj.getString("departdate");
                // The result is discarded; carpooldate is read again further down, where it is
                // kept.
                obj.getString("carpooldate");
                String triptype = obj.getString("triptype");
                String pincheType;
                // "0" gets the first label and sun icons, and any other value gets the second
                // label and moon icons; the role picks which icon variant is used.
                if (triptype.equals("0")) {
                    pincheType = "上班拼车";
                    if (userStatus == 0) {
                        viewHolder.typeImg.setImageDrawable(getResources().getDrawable(R.mipmap.czxc_sun));
                    } else {
                        viewHolder.typeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sun_checked));
                    }

                } else {
                    pincheType = "下班拼车";
                    if (userStatus == 0) {
                        viewHolder.typeImg.setImageDrawable(getResources().getDrawable(R.mipmap.fcpc_moon));
                    } else {
                        viewHolder.typeImg.setImageDrawable(getResources().getDrawable(R.mipmap.moon_checked));
                    }

                }
                // The label is followed by a space and the departure time formatted as HH:mm.
                viewHolder.pincheType.setText(pincheType + " " + DataUtils.format(gototime, "HH:mm"));

                String industryname = obj.getString("industryname");
                if (StringUtils.isStringNull(industryname)) {
                    industryname = "";
                }

                String typename = obj.getString("typename");
                String carname = obj.getString("carbrandname");
                String carcolor = obj.getString("carcolourname");

                // Car text appears only when brand, model and colour are all present, as brand +
                // model + two spaces + colour; otherwise it is blank.
                if (!StringUtils.isStringNull(typename) && !StringUtils.isStringNull(carname) && !StringUtils.isStringNull(carcolor)) {
                    carname = carname + typename + "  " + carcolor;
                } else {
                    carname = "";
                }

                String mileage = obj.getString("mileagenum");
                if (StringUtils.isStringNull(mileage)) {
                    mileage = "";
                }
                mileagenum = mileage;

                // Role 0 shows the car text and one colour set; any other role shows the mileage
                // label instead, with a red colour set.
                if (userStatus == 0) {
                    viewHolder.carName.setText(carname);
                    viewHolder.pincheType.setTextColor(getResources().getColor(R.color.three1));
                    viewHolder.tvAddress.setTextColor(getResources().getColor(R.color.three1));
                    viewHolder.metro.setTextColor(getResources().getColor(R.color.three1));
                    viewHolder.again.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4));
                    viewHolder.back_again.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4_e));
                } else {
                    //获里程
                    viewHolder.carName.setText("可获里程：" + mileagenum);
                    viewHolder.pincheType.setTextColor(getResources().getColor(R.color.title_red1));
                    viewHolder.tvAddress.setTextColor(getResources().getColor(R.color.title_red1));
                    viewHolder.metro.setTextColor(getResources().getColor(R.color.title_red1));
                    viewHolder.again.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4_red));
                    viewHolder.back_again.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4_red2));
                }


                // An empty usersex hides the icon and skips loading the avatar. "1" uses the first
                // icon and optionsBoy, and any other non-empty value uses optionsGirl.
                if (StringUtils.isStringNull(sex_img)) {
                    viewHolder.sex_img.setVisibility(View.GONE);
                } else {
                    viewHolder.sex_img.setVisibility(View.VISIBLE);
                    if (sex_img.equals("1")) {//男
                        viewHolder.sex_img.setImageResource(R.mipmap.dtpp_icon001);
                        LoadingImg.ShowDefauleimgbySex(image_head, viewHolder.image_head, optionsBoy, animateFirstListener, R.mipmap.head_default);
                    } else {//女
                        viewHolder.sex_img.setImageResource(R.mipmap.ddxq_icon01);
                        LoadingImg.ShowDefauleimgbySex(image_head, viewHolder.image_head, optionsGirl, animateFirstListener, R.mipmap.girl_default);
                    }
                }

                // The driver badge shows for "2", the user badge for "2" and the payment badge for
                // "1"; any other value hides each one.
                if (driverapply.equals("2")) {
                    viewHolder.driverapply.setImageResource(R.mipmap.ddxq_icon03);
                    viewHolder.driverapply.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.driverapply.setVisibility(View.GONE);
                }
                if (userisapply.equals("2")) {
                    viewHolder.userisapply.setImageResource(R.mipmap.ddxq_icon02);
                    viewHolder.userisapply.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.userisapply.setVisibility(View.GONE);
                }
                if (ispayment.equals("1")) {
                    viewHolder.ispayment.setImageResource(R.mipmap.ddxq_icon04);
                    viewHolder.ispayment.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ispayment.setVisibility(View.GONE);
                }

                // A missing key defaults to "0". The key icon shows only when the role is not 0
                // and doublekey is not "0".
                String key = obj.getString("doublekey");
                if(StringUtils.isStringNull(key)){
                    key = "0";
                }
                if (userStatus == 0) {
                    viewHolder.keyImg.setVisibility(View.GONE);
                } else {
                    if ("0".equals(key)) {
                        viewHolder.keyImg.setVisibility(View.GONE);
                    } else {
                        viewHolder.keyImg.setImageResource(R.mipmap.key);
                        viewHolder.keyImg.setVisibility(View.VISIBLE);
                    }
                }


                carpooldate = obj.getString("carpooldate");
                friendsid = obj.getString("friendsid");
                obj.getString("invitationid");
                obj.getString("userid");
                tripid = obj.getString("tripid");
                // A missing detour count or distance is sent as "0" in the invitation.
                String count = obj.getString("countdetour");
                if(StringUtils.isStringNull(count)){
                    count = "0";
                }
                countdetour = count;
                String distance = obj.getString("destance");
                if(StringUtils.isStringNull(distance)){
                    distance = "0";
                }
                destance = distance;
                departdate = obj.getString("departdate");
                peoplenum = obj.getString("peoplenum");
                startarea0 = obj.getString("startarea");
                endarea0 = obj.getString("endarea");
                startarealng0 = obj.getString("startarealng");
                startarealat0 = obj.getString("startarealat");
                endarealng0 = obj.getString("endarealng");
                endarealat0 = obj.getString("endarealat");

                // The literal text "null" in these fields is shown as blank.
                viewHolder.tvName.setText(tvName == null || "null".equals(tvName) ? "" : tvName);
                viewHolder.tvAddress.setText(startarea0 == null || "null".equals(startarea0) ? "" : startarea0);
                viewHolder.metro.setText(endarea0 == null || "null".equals(endarea0) ? "" : endarea0);
                viewHolder.industryname.setText(industryname);

                //我也要拼：以行程的起点为起点创建邀请
                viewHolder.again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Role 1 sends this row's own start and end, while other roles send the
                        // user's trip endpoints from getTripInfo. Both use tripstatus 0.
                        if (status == 1) {
                            save(0, friendsid, departdate, startarea0, startarealng0, startarealat0,
                                    endarea0, endarealng0, endarealat0, peoplenum, countdetour, destance, mileagenum, carpooldate, usertype, tripid);
                        } else {
                            save(0, friendsid, departdate, startarea, startarealng, startarealat,
                                    endarea, endarealng, endarealat, peoplenum, countdetour, destance, mileagenum, carpooldate, usertype, tripid);
                        }

                    }
                });
                //从当前下车点下车：以行程的终点为起点创建邀请
                viewHolder.back_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the same choice of endpoints as the other button, but with start
                        // and end swapped and tripstatus 1.
                        if (status == 1) {
                            save(1, friendsid, departdate, endarea0, endarealng0, endarealat0,
                                    startarea0, startarealng0, startarealat0, peoplenum, countdetour, destance, mileagenum, carpooldate, usertype, tripid);
                        } else {
                            save(1, friendsid, departdate, endarea, endarealng, endarealat,
                                    startarea, startarealng, startarealat, peoplenum, countdetour, destance, mileagenum, carpooldate, usertype, tripid);
                        }
                    }
                });
                final String finalTriptype = triptype;
                viewHolder.image_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored in the shared intent field, which each click overwrites.
                        intent = new Intent(mContext, DirverMainActivity.class);
                        intent.putExtra("triptype", finalTriptype);
                        intent.putExtra("userid", friendsid);
                        intent.putExtra("isshow", 1);
                        startActivity(intent);
                    }
                });
                // Opens one of two detail screens depending on the role. It passes the whole row
                // as JSON text, the chosen day and a "by" flag of 1.
                viewHolder.item_rel.setOnClickListener(view -> {
                    if (userStatus == 0) {    //判断身份是车主还是乘客
                        intent = new Intent(mContext, CQTravelDetail.class);
                        intent.putExtra("check_data", check_data);
                        intent.putExtra("data", obj.toString());
                        intent.putExtra("by", 1);
                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext, CZTravelDetail.class);
                        intent.putExtra("check_data", check_data);
                        intent.putExtra("data", obj.toString());
                        intent.putExtra("by", 1);
                        startActivity(intent);
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * One holder per row view; ButterKnife.bind fills its fields from that view.
         */
        class ViewHolder {
            @BindView(R.id.again)
            TextView again;
            @BindView(R.id.back_again)
            TextView back_again;
            @BindView(R.id.image_head)
            RoundImageView image_head;
            @BindView(R.id.tvName)
            TextView tvName;
            @BindView(R.id.tvAddress)
            TextView tvAddress;
            @BindView(R.id.metro)
            TextView metro;
            @BindView(R.id.carName)
            TextView carName;
            @BindView(R.id.age)
            TextView age;
            @BindView(R.id.pincheType)
            TextView pincheType;
            @BindView(R.id.industryname)
            TextView industryname;

            @BindView(R.id.sex_img)
            ImageView sex_img;

            @BindView(R.id.type_img)
            ImageView typeImg;  /// 出行的太阳   月亮的图片

            @BindView(R.id.userisapply)
            ImageView userisapply;
            @BindView(R.id.ispayment)
            ImageView ispayment;
            @BindView(R.id.driverapply)
            ImageView driverapply;     //是否认证
            @BindView(R.id.item_rel)
            RelativeLayout item_rel;
            @BindView(R.id.key_img)
            ImageView keyImg;

            ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }

        private DisplayImageOptions optionsBoy;
        private DisplayImageOptions optionsGirl;
        /**
         * One listener instance serves every row's avatar load.
         */
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    }

    /**
     * Shared by all row click handlers; each handler replaces it before starting an activity.
     */
    private Intent intent;

    /**
     * Uses the local hour of the given epoch time. For example, 19:30 gives hour 19 and returns
     * false, while 20:05 gives 20 and returns true.
     */
    private boolean isNight(long time) {

        Date date = new Date(time);

        int hours = date.getHours();
        return hours < 7 || hours > 19;
    }


    /**
     * Holds the last text chosen by showContent.
     */
    private String content;

    //创建拼车邀请   tripstatus 0 我也要拼，1 从当前下车点下车
    private void save(final int tripstatus, final String id, String time, final String start, final String lng1, final String lat1, final String end, final String lng2, final String lat2, final String num, final String detour, final String distance, final String milege, final String carpooldate, final String usertype, final String tripid) {
        invitationDialog = new InvitationDialog(mContext, userStatus, check_data + "", time, tripstatus);
        if (tripstatus == 1) {
            invitationDialog.setStart(start);
            invitationDialog.setEnd(end);
        }
        invitationDialog.setOnClickListener(new InvitationDialog.OnClickListener() {

            @Override
            public void OnClick(String time) {
                // Only the hour and minute of the picked time are kept, placed on today plus
                // check_data - 1 days. Seconds stay those of the current moment. For example,
                // 08:15 with check_data 2 becomes tomorrow at 08:15.
                long atTime = LongUtils.parse(time);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(atTime);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, check_data - 1);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, min);
                Long t = calendar.getTimeInMillis();
                // A computed time already past closes the dialog and shows a toast instead of
                // posting.
                if (System.currentTimeMillis() > t) {
                    invitationDialog.close();
                    Toast.makeText(mContext, "您今天的出发时间已过，试试明天！", Toast.LENGTH_SHORT).show();
                } else {
                    String url = "https://appcdn.carpool.example/carpool/mbInvitation/auth/saveInvitation.json";
                    final HashMap<String, String> params_save = new HashMap<>();
                    params_save.put("tripid", tripid);
                    params_save.put("token", MyApp.getInstance().getUserTicket());
                    params_save.put("type", usertype);
                    // Uses the fragment's direction, not the direction of the clicked row.
                    params_save.put("triptype", triptype);
                    params_save.put("tripstatus", tripstatus + "");
                    params_save.put("invitationid", id);//我也要拼这里传的是邀请的id
                    // departdate carries the raw picked time, while carpooldate below carries the
                    // computed day and time.
                    params_save.put("departdate", time);
                    params_save.put("startarea", start);
                    params_save.put("startarealng", lng1);
                    params_save.put("startarealat", lat1);
                    params_save.put("endarea", end);
                    params_save.put("endarealng", lng2);
                    params_save.put("endarealat", lat2);
                    params_save.put("peoplenum", num);
                    params_save.put("countdetour", detour);
                    params_save.put("destance", distance);
                    params_save.put("mileagenum", milege);
                    params_save.put("carpooldate", calendar.getTimeInMillis() + "");
                    // The logged copy leaves out the token; params_save itself still carries it.
                    HashMap<String, String> logParams = new HashMap<>(params_save);
                    logParams.remove("token");
                    Log.i("aaa", "***************" + logParams.toString());
                    RemoteDataHandler.asyncTokenPost(url, mContext, false, params_save, new RemoteDataHandler.Callback() {
                        @Override
                        public void dataLoaded(ResponseData data) throws JSONException {
                            String json = data.getJson();
                            if (!"null".equals(json) && !"".equals(json) && json != null) {
                                JSONObject jsonObject = new JSONObject(json);
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                // Status "1" and "3" both close the dialog, and "3" shows the
                                // server's message. Any other status leaves the dialog open with
                                // no message.
                                if ("1".equals(status)) {
                                    Toast.makeText(mContext, "邀请成功", Toast.LENGTH_SHORT).show();
                                    invitationDialog.close();
                                } else if ("3".equals(status)) {
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                    invitationDialog.close();
                                }
                            } else {
                                // An empty reply closes only the progress dialog, leaving the
                                // invitation dialog open.
                                dialog.dismiss();
                            }
                        }

                    });
                    // Runs as soon as the post is started, before its reply arrives.
                    dialog.dismiss();
                }
            }
        });
    }
}
