/*
 * Shows the records that the apply endpoint returns for a given "type" argument, as a paged list
 * with pull-to-refresh and load-more. Every load goes through GetListData, which posts the user
 * ticket, type and page number to the server. The callback then fills the shared list, switches
 * between the list and the empty-state layout, and ends whichever refresh or load-more is pending;
 * loadFailed does the same clean-up after a bad reply. The adapter reads the list that the
 * callback writes and renders each JSON object as a row whose see view, when shown, opens a
 * SeeDialog.
 */
package com.calvimex.pinche.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.MyProcessDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.common.SeeDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoingFragment extends Fragment{
  private  Context context;
  @ViewInject(R.id.common_swiperefresh)
  SwipeRefreshLayout swipeRefresh;
  @ViewInject(R.id.common_listview)
  MyListView record_list;
  /**
   * isRefreshing and isLoadMore record which kind of request is pending, so the shared callback
   * knows which indicator to stop; both are false for the first load and for a retry.
   */
  private boolean isRefreshing;
  private boolean isLoadMore;
  private MyProcessDialog dialog;
  /**
   * When true, the next GetListData shows the progress dialog; it is cleared as soon as the dialog
   * appears and is set again only by the retry button.
   */
  private boolean isFirstIn = true;
  /**
   * The page number starts at 1 and is sent to the server; page 1 replaces the list and later
   * pages are appended. Example: a refresh sets it to 1, and two load-mores then request pages 2
   * and 3.
   */
  private int currentPage = 1;
  private int pageSize = 10;
  @ViewInject(R.id.common_no_data_layout)
  LinearLayout rlRefresh;
  @ViewInject(R.id.content_txt)
  TextView content_txt;
  @ViewInject(R.id.common_click_retry_tv)
  TextView two_try;
  private Intent intent;
  private Recordlist_Adapter adapter;
  /**
   * Handed to the adapter by reference, so adding to or clearing it here changes what the adapter
   * shows after notifyDataSetChanged.
   */
  private List<JSONObject> list = new ArrayList<JSONObject>();
  private String type;
  /**
   * Every getView call writes this from MyApp. The see listeners read it when they are clicked,
   * not when their row was bound.
   */
  private int status;
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.context = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    View view = LayoutInflater.from(context).inflate(R.layout.going_fragment, container, false);
    // Views are injected before init because init uses them; GetListData runs last, once the
    // dialog and adapter exist.
    ViewUtils.inject(this, view);
    init();
    GetListData();
    return view;
  }

  private void init() {
    content_txt.setText("暂无数据");
    // The arguments must not be null and must carry "type"; it is sent as cardstatus, and getView
    // also uses it to decide whether rows show the see view.
    type=getArguments().getString("type");
    dialog = new MyProcessDialog(context);
    adapter = new Recordlist_Adapter(context, list);
    record_list.setAdapter(adapter);
    swipeRefresh.setColorSchemeResources(R.color.title_bgc);
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      public void onRefresh() {
        // The flag stops a second refresh from starting while one is still in flight. It is
        // cleared when the response arrives, failed or not.
        if (!isRefreshing) {
          isRefreshing = true;
          currentPage = 1;
          GetListData();
        }
      }
    });
    record_list.setLoadDataListener(new MyListView.LoadDataListener() {
      @Override
      public void onLoadMore() {
        if (!isLoadMore) {
          isLoadMore = true;
          // The page number is advanced before the request is sent. A failed or empty response
          // gives it back and clears isLoadMore (loadFailed).
          currentPage+=1;
          GetListData();
        }
      }
    });
    two_try.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Setting isFirstIn again makes the retry show the progress dialog like the first load;
        // currentPage is left unchanged.
        isFirstIn=true;
        GetListData();
      }
    });
  }
  private void GetListData(){
    if (isFirstIn) {
      dialog.show();
      isFirstIn = false;
    }
    String url ="https://api.carpool.example/carpoolapp/mbApply/auth/apply.json";
    HashMap<String, String> params=new HashMap<>();
    params.put("token", MyApp.getInstance().getUserTicket());
    params.put("cardstatus", type);
    params.put("currentPage", currentPage+"");
    params.put("pageSize", pageSize+"");
    // Every path through this callback dismisses the dialog: the empty-body path does it before
    // returning, and all others do it in the finally block.
    RemoteDataHandler.asyncPost(url, params, context, true, new RemoteDataHandler.Callback() {
      @Override
      public void dataLoaded(ResponseData data) {
        String jsonString = data.getJson();
        // An empty or "null" body dismisses the dialog and ends the pending refresh or load-more.
        if(jsonString==null||"".equals(jsonString)||"null".equals(jsonString)){
          if (dialog.isShowing()) {
            dialog.dismiss();
          }
          loadFailed();
          return;
        }
        try {
          JSONObject object = new JSONObject(jsonString);
          // getString throws if status or message is absent; the catch handles that like a failed
          // load.
          String status = object.getString("status");
          String message = object.getString("message");
          if (status.equals("1")) {
            JSONArray data1 = object.getJSONArray("data");
            if(currentPage==1){
              list.clear();
              record_list.setHasMore(true);
            }
            for (int i=0;i<data1.length();i++){
              list.add(data1.getJSONObject(i));
            }

            // This checks the whole list, not just the new page. If page 1 has no rows, the
            // refresh layout is hidden and the no-data layout shown; an empty later page leaves
            // the loaded rows visible.
            if (list.size() <= 0) {
              swipeRefresh.setVisibility(View.GONE);
              rlRefresh.setVisibility(View.VISIBLE);
            } else {
              swipeRefresh.setVisibility(View.VISIBLE);
              rlRefresh.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            if (isRefreshing) {
              isRefreshing = false;
              swipeRefresh.setRefreshing(false);
            }
            if (isLoadMore) {
              isLoadMore = false;
              record_list.onLoadComplete(true);
            }
          } else {
            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
            loadFailed();
          }
        } catch (JSONException e) {
          e.printStackTrace();
          loadFailed();
        }finally {
          if (dialog.isShowing()) {
            dialog.dismiss();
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
      swipeRefresh.setRefreshing(false);
    }
    if (isLoadMore) {
      isLoadMore = false;
      currentPage -= 1;
      record_list.onLoadComplete(true);
    }
  }
  class Recordlist_Adapter extends BaseAdapter {
    Context context;
    List<JSONObject> list;
    public Recordlist_Adapter(Context context, List<JSONObject> list) {
      this.context = context;
      this.list = list;
    }
    @Override
    public int getCount() {
      return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
      return list.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
      viewHolder holder;
      if (convertView == null) {
        convertView =LayoutInflater.from(context).inflate(R.layout.changecardlist_item,parent,false);
        holder = new viewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (viewHolder) convertView.getTag();
      }
     // Rows for type "1" hide the see view, so no dialog can be opened from them.
     if("1".equals(type)){
       holder.see.setVisibility(View.GONE);
     }else {
       holder.see.setVisibility(View.VISIBLE);
     }
      status = MyApp.getInstance().getStatus();
      if(status == 0){
        holder.see.setBackgroundResource(R.drawable.borderstyle4);
        holder.title.setTextColor(getResources().getColor(R.color.three1));
        holder.num.setTextColor(getResources().getColor(R.color.threed));
      }else {
        holder.see.setBackgroundResource(R.drawable.borderstyle4_red);
        holder.title.setTextColor(getResources().getColor(R.color.threed));
        holder.num.setTextColor(getResources().getColor(R.color.title_red1));
      }
      // Only the last row hides its divider: with three rows getCount is 3, so i = 2 hides it
      // while i = 0 and 1 show it.
      if(i >= getCount() - 1){
        holder.line.setVisibility(View.GONE);
      }else {
        holder.line.setVisibility(View.VISIBLE);
      }
      JSONObject obj = list.get(i);
      try {
        final String applyid = obj.getString("applyid");
        String name = obj.getString("oilcardname");
        String needmileage = obj.getString("needmileage");
        // A needmileage of exactly "0" shows the fixed share label; any other string is shown
        // after the cost label.
        String mileage = "0".equals(needmileage)?"分享有奖兑换":"花费里程：" +needmileage;
        String date = obj.getString("applydate");
        // applydate is read as epoch milliseconds. Empty or "null" leaves 0, which formats as the
        // epoch start in the device's default time zone; any other value must be a decimal number
        // for Long.valueOf.
        long applyTime = 0;
        if(!TextUtils.isEmpty(date)&&!"null".equals(date)){
          applyTime = Long.valueOf(date);
        }
        String dateText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(applyTime));
        holder.data.setText(dateText);
        holder.title.setText(StringUtils.isStringNull(name)?"":name);
        holder.num.setText(mileage);
        holder.see.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            new SeeDialog(context,applyid,status);
          }
        });
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return convertView;
    }
  }
  /**
   * Each inflated row is injected once, and its holder is stored in the view's tag so that
   * recycled rows skip the lookups.
   */
  class viewHolder {
    View v;
    @ViewInject(R.id.data_txt)
    TextView data;
    @ViewInject(R.id.item_lin)
    LinearLayout item_lin;
    @ViewInject(R.id.title_txt)
    TextView title;
    @ViewInject(R.id.neednum_txt)
    TextView num;
    @ViewInject(R.id.see_txt)
    TextView see;
    @ViewInject(R.id.line)
    View line;
    public viewHolder(View v) {
      this.v = v;
      ViewUtils.inject(this, v);
    }

  }
}
