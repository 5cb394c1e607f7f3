/*
 * Shows a paged list of orders for one order status, taken from the "type" argument, fetched from
 * a remote list endpoint with the user's token. Loading starts only once the view exists and the
 * fragment is visible, and then follows the same path as a swipe: reset to page 1 and, a second
 * later, request currentPage. Load-more advances currentPage and sends the same request. A
 * successful page replaces the list (page 1) or is appended to it, and the adapter, which holds
 * the same list object, redraws. Any failure ends the pending refresh or load-more through
 * loadFailed.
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
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.LoadingImg;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.ui.pinche.CZTravelActivity;
import com.calvimex.pinche.ui.pinche.DirverMainActivity;
import com.calvimex.pinche.ui.pinche.FinishOrderActivity;
import com.calvimex.pinche.ui.pinche.OrderDetailActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CZMyOrderFragment extends Fragment{

	/**
	 * Set by setUserVisibleHint; one of the two gates that lazyLoad checks.
	 */
	protected boolean isVisible;
	/**
	 * Turns true in onViewCreated, after the injected views and the adapter exist, so lazyLoad
	 * never touches views before then.
	 */
	private boolean isPrepared;
	private Context context;
	/**
	 * 1-based page sent with each request; a response while this is 1 replaces the whole list.
	 */
	private int currentPage = 1;
	/**
	 * Rows per page; a page shorter than this means there are no more pages.
	 */
	private int pageSize = 6;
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
	private String type;
	/**
	 * This same instance is given to the adapter, so rows added or cleared here appear after
	 * notifyDataSetChanged.
	 */
	private List<JSONObject> list=new ArrayList<JSONObject>();
	private Orderlist_Adapter adapter;
	private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
	/**
	 * isLoadMore and isRefreshing stop a second request of the same kind while one is pending;
	 * they are cleared when its response arrives, failed or not.
	 */
	private boolean isLoadMore;
	private boolean isRefreshing;
	private MyProcessDialog dialog;
	/**
	 * One intent shared by all row click listeners; each click overwrites it before starting an
	 * activity.
	 */
	private Intent intent;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(context).inflate(R.layout.going_fragment, container, false);
		// Fills the @ViewInject fields from this view; it must run before init, which uses them.
		ViewUtils.inject(this,view);
		init();
		return view;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isPrepared = true;
		lazyLoad();
	}
	private void init() {
		content_txt.setText("暂无数据");
		// getArguments must be non-null and hold "type"; the value is sent as the order status and
		// also chooses each row's button label and click targets.
		type=getArguments().getString("type");
		dialog=new MyProcessDialog(context);
		adapter=new Orderlist_Adapter(context,list);
		order_list.setAdapter(adapter);
		onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Ignores a second refresh while one is waiting; page 1 makes the response clear
				// and refill the list.
				if (!isRefreshing) {
					isRefreshing = true;
					currentPage = 1;
					// The request starts one second after the gesture, so the spinner shows for at
					// least that long.
					swipeRefresh.postDelayed(new Runnable() {
						@Override
						public void run() {
							GetListData();
						}
					}, 1000);
				}
			}
		};
		swipeRefresh.setColorSchemeResources(R.color.title_red);
		swipeRefresh.setOnRefreshListener(onRefreshListener);
		order_list.setLoadDataListener(new MyListView.LoadDataListener() {
			@Override
			public void onLoadMore() {
				// Ignores a second load-more while one is waiting, so the page is not advanced
				// twice.
				if (!isLoadMore) {
					isLoadMore = true;
					// The page is advanced before the request; a failed request gives it back
					// (loadFailed), so the next load-more asks for the same page.
					currentPage++;
					order_list.postDelayed(new Runnable() {
						@Override
						public void run() {
							GetListData();
						}
					}, 1000);
				}
			}
		});
		two_try.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry on the no-data view runs the full refresh path, spinner included.
				onRefresh();
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			isVisible = true;
			lazyLoad();
		} else {
			isVisible = false;
		}
	}
	private void lazyLoad() {
		// Each entry point calls this, so whichever of view creation and visibility comes last
		// starts the load; onResume reloads every time both hold.
		if (!isPrepared || !isVisible ) {
			return;
		}
		onRefresh();
	}
	@Override
	public void onResume() {
		super.onResume();
		lazyLoad();
	}
	private void onRefresh() {
		// Queued on the view; it shows the spinner itself, since calling the listener does not,
		// and then enters the same guarded path as a swipe.
		swipeRefresh.post(new Runnable() {
			@Override
			public void run() {
				swipeRefresh.setRefreshing(true);
				onRefreshListener.onRefresh();
			}
		});
	}
	
	private void GetListData() {
		// 加载列表数据
		String url = "https://appcdn.carpool.example/carpoolapp/mbOrder/auth/orderList.json";
		// Parameters: token, the status from type, ordertype fixed at "1", and the paging pair.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("token", MyApp.getInstance().getUserTicket());
		map.put("orderstatus", type);
		map.put("ordertype","1");
		map.put("currentPage", currentPage + "");
		map.put("pageSize", pageSize + "");
		RemoteDataHandler.asyncPost(url, map, context,
				true, new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						// An empty response closes the dialog and ends the pending refresh or
						// load-more.
						if (StringUtils.isStringNull(json)) {
							boolean isload=dialog.isShowing();
							if(isload){
							dialog.dismiss();}
							loadFailed();
						} else {
							try {
								JSONObject myJsonObject = new JSONObject(json);
								String resultCode = myJsonObject.getString("status");
								String msg = myJsonObject.getString("message");
								if (resultCode.equals("1")) {
									JSONArray array = myJsonObject.getJSONArray("data");
									int len=array.length();
									// Page 1 drops old rows and re-enables load-more before this
									// page's size is checked.
									if (currentPage == 1) {
										list.clear();
										order_list.setHasMore(true);
									}
									// Example: with pageSize 6, a page of 4 turns load-more off; a
									// full page of 6 leaves it on, so the next request may return
									// no rows.
									if (len<pageSize) {
										order_list.setHasMore(false);
									}
									for (int i = 0; i < array.length(); i++) {
										list.add(array.getJSONObject(i));
									}
									// An empty list after merging swaps the list area for the
									// no-data view; otherwise the list is shown.
									if (list.size() <= 0) {
										swipeRefresh.setVisibility(View.GONE);
										rlRefresh.setVisibility(View.VISIBLE);
                                    } else {
										swipeRefresh.setVisibility(View.VISIBLE);
										rlRefresh.setVisibility(View.GONE);
                                    }
									adapter.notifyDataSetChanged();
									// Clearing the flag after the data is merged lets the next
									// refresh or load-more through.
									if (isRefreshing) {
										isRefreshing = false;
										swipeRefresh.setRefreshing(false);
									}
									if (isLoadMore) {
										isLoadMore = false;
										order_list.onLoadComplete(true);
									}
								} else {
									// A non-"1" status shows the message and ends the pending
									// load, the same as on empty input.
									Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
									loadFailed();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								loadFailed();
							} finally{
								// Runs on every parsed path, status errors and JSON errors
								// included, dismissing the dialog if it is showing.
								boolean isload=dialog.isShowing();
								if(isload){
								dialog.dismiss();}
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
			currentPage--;
			order_list.onLoadComplete(true);
		}
	}

	/**
	 * Rows are raw JSONObjects; each getView fills a new or recycled row from one object and
	 * rebinds its click targets.
	 */
	class Orderlist_Adapter extends BaseAdapter{
		Context context;
		List<JSONObject> list;
		private DisplayImageOptions optionsBoy;
		private DisplayImageOptions optionsGirl;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		public Orderlist_Adapter(Context context,List<JSONObject> list) {
			this.context=context;
			this.list=list;
			// The two option sets differ only in the placeholder shown for a missing or failed
			// head image; both cache in memory and on disk and decode as RGB_565.
			optionsBoy = new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.mipmap.head_default).showImageOnFail(R.mipmap.head_default)
					.cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
			optionsGirl = new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.mipmap.girl_default).showImageOnFail(R.mipmap.girl_default)
					.cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		@Override
		public int getCount() {
			return list == null?0 : list.size();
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
			ViewHolder holder;
			// A new row is inflated and its holder stored as the tag; a recycled row reuses the
			// stored holder.
			if (convertView == null) {
				//通过 ViewHolder 封装子控件，达到复用目的
				convertView = LayoutInflater.from(context).inflate(R.layout.czmyorder_listitem, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
				
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			JSONObject obj=list.get(position);
			// getString throws JSONException on a missing key; the catch stops binding there, and
			// the rest of the row keeps whatever the recycled view showed before.
			try {
				String userid=obj.getString("userid");
				String tripid=obj.getString("tripid");
				String orderid=obj.getString("orderid");
				String triptype=obj.getString("ordertype");
				String name=obj.getString("usernick");
				String gototime=obj.getString("gototime");
				long readlytime=LongUtils.parse(gototime);
				String ordercreatedate=obj.getString("carpooldate");
				// The date line joins carpooldate as year-month-day and gototime as hour:minute.
				holder.dataTxt.setText(DataUtils.format(ordercreatedate,"yyyy-MM-dd")+" "+DataUtils.format(gototime,"HH:mm"));
				String go=obj.getString("startarea");
				String to=obj.getString("endarea");
				String countdetour=obj.getString("countdetour");
				String destance=obj.getString("destance");
				int c=IntegerUtils.doubleToInt(countdetour);
				int d=IntegerUtils.doubleToInt(destance);
				// Both distances go through doubleToInt and are shown as whole metres.
				holder.carTxt.setText("绕路："+c+"米  离我"+d+"米");
				String year=obj.getString("userage");
				// userage codes 1 to 5 become a birth-decade label; any other value gives an empty
				// label, to which the industry name is appended.
				if("1".equals(year)){
					year="60后";
				}else if("2".equals(year)){
					year="70后";
				}else if("3".equals(year)){
					year="80后";
				}else if("4".equals(year)){
					year="90后";
				}else if("5".equals(year)){
					year="00后";
				}else{
					year="";
				}
				String work=obj.getString("industryname");
				// Catches a JSON null, which Android's getString returns as the text "null".
				if("null".equals(work)){
					work="";
				}
				year=year+"  "+work;
				String refundstatus=obj.getString("refundstatus");
				String objectiondoc=obj.getString("objectiondoc");
				String paymenttype=obj.getString("paymenttype");
				String price=obj.getString("orderprice");
				String milege=obj.getString("consumptionmileage");
				int p=IntegerUtils.doubleToInt(price);
				int lc=IntegerUtils.doubleToInt(milege);
				// When objectiondoc is "1" or "5", the mileage shown is lc only if refundstatus is
				// "2" and 0 otherwise; any other objectiondoc shows lc.
				if("1".equals(objectiondoc)||"5".equals(objectiondoc)){
					if("2".equals(refundstatus)){
						price="获得里程:"+lc;
					}else{
						price="获得里程:"+0;
					}
				}else{
					price="获得里程:"+lc;
				}
            	SpannableStringBuilder style3=new SpannableStringBuilder(price);    
		        // The span starts at 5, the length of the fixed prefix, so only the number is red;
		        // for example lc 12 gives text of length 7 and the span covers 5 to 7.
		        style3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_red)),5,price.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);    
		        holder.milegeTxt.setText(style3);
				String userpic=obj.getString("userpic");
				int kind=obj.getInt("triptype");
				// Only kinds 0 and 1 set the label and the date line's left icon; any other value
				// leaves both as the recycled row had them.
				if (kind == 0) {
					holder.typeTxt.setText("上班拼车");
                    Drawable drawable= getResources().getDrawable(R.mipmap.sun_checked);
                    // setCompoundDrawables draws at the drawable's bounds, so they are set to its
                    // minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.dataTxt.setCompoundDrawables(drawable, null, null, null);
                    holder.dataTxt.setCompoundDrawablePadding(8);
                } else if (kind == 1) {
                	holder.typeTxt.setText("下班拼车");
                    Drawable drawable= getResources().getDrawable(R.mipmap.moon_checked);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.dataTxt.setCompoundDrawables(drawable, null, null, null);
                    holder.dataTxt.setCompoundDrawablePadding(8);
                }
				String usersex=obj.getString("usersex");
				// An empty usersex hides the icon and loads no head image, so imageHead keeps its
				// earlier picture.
				if(StringUtils.isStringNull(usersex)){
					holder.sexImg.setVisibility(View.GONE);
				}else{
					holder.sexImg.setVisibility(View.VISIBLE);
					// Exactly 1 picks one icon and placeholder set; every other parsed value picks
					// the other.
					int sex=IntegerUtils.parseString(usersex);
					if(sex==1){
						holder.sexImg.setImageResource(R.mipmap.dtpp_icon001);
						LoadingImg.ShowDefauleimgbySex(userpic, holder.imageHead,optionsBoy,animateFirstListener,R.mipmap.head_default);
					}else{
						holder.sexImg.setImageResource(R.mipmap.dtpp_icon01);
						LoadingImg.ShowDefauleimgbySex(userpic, holder.imageHead,optionsGirl,animateFirstListener,R.mipmap.girl_default);
					}
				}
				String userisapply=obj.getString("userisapply");
				// Each badge shows only on an exact match ("2", "2" and "1"), so any other or odd
				// value hides it.
				if("2".equals(userisapply)){
					holder.vImg.setVisibility(View.VISIBLE);
				}else{
					holder.vImg.setVisibility(View.GONE);
				}
				String driverapply=obj.getString("driverapply");
				if("2".equals(driverapply)){
					holder.carImg.setVisibility(View.VISIBLE);
				}else{
					holder.carImg.setVisibility(View.GONE);
				}
				String ispayment=obj.getString("ispayment");
				if("1".equals(ispayment)){
					holder.payImg.setVisibility(View.VISIBLE);
				}else{
					holder.payImg.setVisibility(View.GONE);
				}
				
				// Null or the text "null" is shown as empty.
				holder.nameTxt.setText(name==null||"null".equals(name)?"":name);
				holder.startTxt.setText(go==null||"null".equals(go)?"":go);
				holder.endTxt.setText(to==null||"null".equals(to)?"":to);
				holder.yearTxt.setText(year);
				// The fragment's type, not a row field, decides label, background and click
				// targets, so all rows in one fragment look and act alike.
				if("3".equals(type)){
					holder.btn.setText("待完成");
					holder.btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4_red));
					itemOnClick(holder.imageHead,holder.item_lin,holder.btn,3,tripid,orderid,triptype,userid);
				}else if("2".equals(type)){
					holder.btn.setText("已取消");
					holder.btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cancelstyle));
					itemOnClick(holder.imageHead,holder.item_lin,holder.btn,2,tripid,orderid,triptype,userid);
				}else{
					holder.btn.setText("已完成");
					holder.btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.borderstyle4_red));
					itemOnClick(holder.imageHead,holder.item_lin,holder.btn,1,tripid,orderid,triptype,userid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView ;
		}
		
		private boolean isNight(long t){
			Date date=new Date(t);
			int srt=date.getHours();
			if(srt<7||srt>19){
				return true;
			}
			return false;
		}
		private String getToday(long t){
			Date date=new Date(t);
			int srt=date.getDate();
			Date date2=new Date();
			int today=srt-date2.getDate();
			String s="今天";
			switch (today) {
			case 0:
				s="今天";
				break;
			case 1:
				s="明天";
				break;
			case 2:
				s="后天";
				break;
			case 3:
				int m=date.getMonth();
				s=m+"月"+srt+"日";
				break;

			default:
				break;
			}
			return s;
		}
		/**
		 * Called on each bind, so a recycled row always opens the current item. The row and button
		 * open the same screen: type 3 opens CZTravelActivity with "orderid", 2 opens
		 * OrderDetailActivity with "id", and any other opens FinishOrderActivity with "id". The
		 * head image always opens DirverMainActivity with triptype and userid.
		 */
		private void itemOnClick(ImageView headimg,LinearLayout item_lin,TextView btn,int type,final String tripid,final String orderid,final String triptype,final String userid) {
			if (type==3) {
				item_lin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent=new Intent(context,CZTravelActivity.class);
						intent.putExtra("orderid", orderid);
						context.startActivity(intent);
					}
				});
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent=new Intent(context,CZTravelActivity.class);
						intent.putExtra("orderid", orderid);
						context.startActivity(intent);
					}
				});

				headimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent=new Intent(context,DirverMainActivity.class);
						intent.putExtra("triptype", triptype);
						intent.putExtra("userid", userid);
						context.startActivity(intent);
					}
				});
			}else if(type==2){
				item_lin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent=new Intent(context,OrderDetailActivity.class);
						intent.putExtra("id", orderid);
						context.startActivity(intent);
					}
				});
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent=new Intent(context,OrderDetailActivity.class);
						intent.putExtra("id", orderid);
						context.startActivity(intent);
					}
				});
				headimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent=new Intent(context,DirverMainActivity.class);
						intent.putExtra("triptype", triptype);
						intent.putExtra("userid", userid);
						context.startActivity(intent);
					}
				});
			}else{
				item_lin.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent=new Intent(context,FinishOrderActivity.class);
						intent.putExtra("id", orderid);
						context.startActivity(intent);
					}
				});
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent=new Intent(context,FinishOrderActivity.class);
						intent.putExtra("id", orderid);
						context.startActivity(intent);
					}
				});
				headimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent=new Intent(context,DirverMainActivity.class);
						intent.putExtra("triptype", triptype);
						intent.putExtra("userid", userid);
						context.startActivity(intent);
					}
				});
			}
		}
		
		/**
		 * Filled by ButterKnife.bind through the generated binding, which requires every one of
		 * these ids in the row layout.
		 */
		class ViewHolder {
		     @BindView(R.id.image_head)RoundImageView imageHead;
		     @BindView(R.id.btn)TextView btn;
		     @BindView(R.id.data_txt)TextView dataTxt;
		     @BindView(R.id.type_txt)TextView typeTxt;
		     @BindView(R.id.name_txt)TextView nameTxt;
		     @BindView(R.id.sex_img)ImageView sexImg;
		     @BindView(R.id.v_img)ImageView vImg;
		     @BindView(R.id.car_img)ImageView carImg;
		     @BindView(R.id.pay_img)ImageView payImg;
		     @BindView(R.id.year_txt)TextView yearTxt;
		     @BindView(R.id.start_txt)TextView startTxt;
		     @BindView(R.id.end_txt)TextView endTxt;
		     @BindView(R.id.car_txt)TextView carTxt;
		     @BindView(R.id.milege_txt)TextView milegeTxt;
		     @BindView(R.id.item_lin)LinearLayout item_lin;
		     
		     ViewHolder(View view) {
		            ButterKnife.bind(this, view);
		        }
		 }
	}

}
