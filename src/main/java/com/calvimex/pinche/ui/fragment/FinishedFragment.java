/*
 * Shows a paged list of JSON records in a list view inside a swipe-refresh container, swapping to
 * an empty-state layout when there are no rows. onCreateView injects the annotated views with
 * xUtils, then init builds the progress dialog and an adapter that shares this fragment's list
 * field. GetLineListData posts currentPage and pageSize, and on a status of "1" appends the
 * returned "data" array to the list, clearing it first on page 1. It then picks list or empty
 * layout, refreshes the adapter and ends any pending refresh or load-more state. The progress
 * dialog is shown only on the first request and dismissed on each path through the response
 * callback.
 */
package com.calvimex.pinche.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.MyProcessDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calvimex.pinche.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinishedFragment extends Fragment {
    private Context context;
    /**
     * Makes only the first request show the blocking progress dialog; later page loads and
     * refreshes rely on the list's own indicators.
     */
    private boolean isFirstIn = true;
    private Intent intent;
    private MyProcessDialog dialog;
    private Recordlist_Adapter adapter;
    /**
     * One-based page number; page 1 replaces the list contents, any higher page appends to them.
     */
    private int currentPage = 1;
    /**
     * Sent as the page size and also used as the threshold for deciding whether more pages exist.
     */
    private int pageSize = 10;
    /**
     * When true, the next successful response stops the swipe-refresh spinner and resets this
     * flag.
     */
    private boolean isRefreshing;
    /**
     * When true, the next successful response calls onLoadComplete on the list and resets this
     * flag.
     */
    private boolean isLoadMore;
    /**
     * The same instance is handed to the adapter, so rows added here show up after
     * notifyDataSetChanged without copying.
     */
    private List<JSONObject> list=new ArrayList<>();
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored in onAttach, which runs before onCreateView, so inflation and the dialog below
        // can use it.
        context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.going_fragment,container, false);
        // Injection must finish before init, because init calls setAdapter on the injected
        // record_list.
        ViewUtils.inject(this, view);
        init() ;
        return view;
    }
    @ViewInject(R.id.common_no_data_layout)
    LinearLayout rlRefresh;
    @ViewInject(R.id.common_swiperefresh)
    SwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.common_click_retry_tv)
    TextView two_try;
    @ViewInject(R.id.common_listview)
    MyListView record_list;
    private void init() {
       dialog=new MyProcessDialog(context);
       // The adapter keeps a reference to this list rather than a copy, which is what lets the
       // response handler update rows in place.
       adapter=new Recordlist_Adapter(context,list);
       record_list.setAdapter(adapter);
    }





    private void GetLineListData() {
        // The flag is cleared right after showing, so the dialog does not reappear for later
        // requests.
        if (isFirstIn) {
            dialog.show();
            isFirstIn = false;
        }
        String url = "";
        HashMap<String, String> params = new HashMap<>();
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        RemoteDataHandler.asyncPost(url, params, context, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String jsonString = data.getJson();
                // An absent, empty or literal "null" body is treated as no result: the dialog
                // closes and the list and flags are left as they were.
                if (jsonString == null || "".equals(jsonString) || "null".equals(jsonString)) {
                    boolean showing = dialog.isShowing();
                  if (showing)  dialog.dismiss();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getString throws JSONException when status or message is missing, which
                    // skips to the catch and leaves the list unchanged.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        int length = jsonArray.length();
                        // A first-page response resets hasMore to true before the length check
                        // below may turn it off again.
                        if (currentPage == 1) {
                            list.clear();
                            record_list.setHasMore(true);
                        }
                        // With pageSize 10, a page of 7 rows turns hasMore off; a full page of 10
                        // leaves it on, so a further request may come back with 0 rows.
                        if (length < pageSize) {
                            record_list.setHasMore(false);
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            list.add(jsonObject1);
                        }
                        // Visibility follows the accumulated list, not this page, so an empty
                        // later page keeps earlier rows on screen.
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
                            isLoadMore=false;
                            record_list.onLoadComplete(true);
                        }
                    } else {
                        // Any status other than "1" shows the server's message and leaves the
                        // list, visibility and pending flags untouched.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, a non-"1" status or a JSON error alike, so the dialog
                    // cannot stay open once a parsed response arrives.
                    boolean showing = dialog.isShowing();
                    if (showing) dialog.dismiss();
                }
            }
        });

    }


    class Recordlist_Adapter extends BaseAdapter{

        Context context;
        List<JSONObject> list;
        public Recordlist_Adapter(Context context, List<JSONObject> list) {
         this.context=context;
         this.list=list;
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows instead of throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder vh ;
            // Row views are recycled: a holder is built and injected once per new row view, then
            // fetched back from its tag on reuse.
            if (convertView==null){
                convertView=LayoutInflater.from(context).inflate(R.layout.changecardlist_item,parent,false);
                vh=new viewHolder(convertView);
                convertView.setTag(vh);
            }else {
                vh= (viewHolder) convertView.getTag();
            }
            return convertView;
        }
    }
    /**
     * Holds one row's subviews, injected by id once in the constructor so recycled rows skip the
     * lookups.
     */
    class viewHolder{
        @ViewInject(R.id.title_txt)
        TextView title ;
        @ViewInject(R.id.data_txt)
        TextView data ;
        @ViewInject(R.id.see_txt)
        TextView see ;
        @ViewInject(R.id.neednum_txt)
        TextView num ;
        @ViewInject(R.id.item_lin)
        LinearLayout item_lin ;
        View v;
        public viewHolder(View v) {
            this.v=v;
            ViewUtils.inject(this, v);
        }
    }
}
