/*
 * Shows the user's blacklist as a paged list, with pull-to-refresh, load-more, a retry link and a
 * remove button on each row. Every gesture sets currentPage and, where it applies, a busy flag,
 * then calls GetBlackListData. That method's callback replaces or appends rows in the shared list
 * and clears the flags. The adapter holds the same list object, so changing the list and notifying
 * the adapter is all it takes to redraw the rows. The status value read from myApp chooses between
 * the two colour schemes used by the title bar and the remove buttons.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.widget.MyListView;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView1;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlackListActivity extends BaseActivity {
	@ViewInject(R.id.common_listview)
	MyListView black_list;
	private MyProcessDialog dialog;
	private Blacklist_Adapter adapter;
	private Intent intent;
	@ViewInject(R.id.return_lin)
	LinearLayout return_lin;
	@ViewInject(R.id.title_lin)
	RelativeLayout title_lin;
	@ViewInject(R.id.return_img)
	ImageView return_img;
	/**
	 * Only the first load and a retry show the progress dialog; refresh and load-more use their
	 * own spinners instead.
	 */
	private boolean isFirstIn = true;
	@ViewInject(R.id.common_swiperefresh)
	SwipeRefreshLayout swipeRefresh;
	@ViewInject(R.id.common_no_data_layout)
	LinearLayout rlRefresh;
	/**
	 * These two flags ignore repeated gestures while a request started by one of them is still
	 * pending.
	 */
	private boolean isRefreshing;
	private boolean isLoadMore;
	@ViewInject(R.id.common_click_retry_tv)
	TextView two_try;

	/**
	 * Pages are numbered from 1. A reply shorter than pageSize marks the end of the data.
	 */
	private int currentPage = 1;
	private int pageSize = 6;
	@ViewInject(R.id.content_txt)
	TextView content_txt;
	/**
	 * 0 selects the title_bgc scheme and any other value selects the red one; the adapter reads
	 * this field too.
	 */
	private int status;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacklist_layout);
		ViewUtils.inject(this);
		init();
		// On first start onResume runs right after this and asks for page 1 again. Both replies
		// find currentPage at 1, so each one clears the list before filling it and rows are not
		// doubled.
		GetBlackListData();
	}

	private void init() {
		content_txt.setText("暂无数据");
		status = myApp.getStatus();
		if (status == 0) {
			title_lin.setBackgroundColor(getResources().getColor(
					R.color.title_bgc));
			return_img.setImageResource(R.mipmap.czxc_top01);
			swipeRefresh.setColorSchemeResources(R.color.title_bgc);
		} else {
			title_lin.setBackgroundColor(getResources().getColor(
					R.color.title_red));
			return_img.setImageResource(R.mipmap.icon_fanhui);
			swipeRefresh.setColorSchemeResources(R.color.title_red);
		}

		dialog = new MyProcessDialog(this);
		return_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// The adapter gets this activity's list object itself, not a copy. The field is
		// initialised where it is declared, so it is already non-null here.
		adapter = new Blacklist_Adapter(this, list);
		black_list.setAdapter(adapter);

		// 添加刷新
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (!isRefreshing) {
					isRefreshing = true;
					// Going back to page 1 makes the reply clear the old rows instead of adding to
					// them.
					currentPage = 1;
					GetBlackListData();
				}
			}
		});

		// 添加加载更多
		black_list.setLoadDataListener(new com.renlavex.widget.MyListView.LoadDataListener() {

			@Override
			public void onLoadMore() {
				if (!isLoadMore) {
					isLoadMore = true;
					// The page is advanced before the request; a failed request steps it back, so
					// the next load-more asks for the same page again.
					currentPage++;
					GetBlackListData();

				}
			}
		});

		two_try.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				currentPage = 1;
				// Setting isFirstIn again makes the retry show the progress dialog.
				isFirstIn = true;
				GetBlackListData();
			}
		});

	}

	// 提交移除黑名单
	private void DeleteBlackList(final int position) throws JSONException {
		dialog.show();
		// The id is read from the row at the given position when the button is clicked; getString
		// throws if the key is missing, and the click handler catches that.
		String id = list.get(position).getString("blacklistid");
		String url = "https://api.carpool.example/carpool/blacklistKey/auth/delBlacklist.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("blacklistid", id);
		params.put("token", myApp.getUserTicket());
		RemoteDataHandler.asyncTokenPost(url, BlackListActivity.this, true,
				params, new RemoteDataHandler.Callback() {

					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						JSONObject obj;
						try {
							obj = new JSONObject(json);
							String status = obj.getString("status");
							String message = obj.getString("message");
							if ("1".equals(status)) {
								Toast.makeText(BlackListActivity.this, "移除成功",
										Toast.LENGTH_SHORT).show();
								// On success the row is dropped from the list and the adapter
								// notified, so no reload of the page is needed.
								list.remove(position);
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(BlackListActivity.this, message,
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The dialog is closed after either branch and after a JSON parse failure.
						dialog.dismiss();
					}
				});

	}

	/**
	 * Shared by the activity and the adapter; it holds every page loaded so far.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();

	// 获取blacklist数据
	private void GetBlackListData() {
		if (isFirstIn) {
			dialog.show();
			isFirstIn = false;
		}
		String url = "https://api.carpool.example/carpool/blacklistKey/auth/blackList.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", myApp.getUserTicket());
		// The server receives the page number and page size as decimal strings.
		params.put("currentPage", currentPage + "");
		params.put("pageSize", pageSize + "");
		RemoteDataHandler.asyncPost(url, params, BlackListActivity.this, true,
				new RemoteDataHandler.Callback() {

					@Override
					public void dataLoaded(ResponseData data) {
						String jsonString = data.getJson();
						// An empty body or the text "null" is treated as no reply: only the dialog
						// is closed, and the busy flags are cleared after this block.
						if (jsonString == null || "".equals(jsonString)
								|| "null".equals(jsonString)) {
							if (dialog.isShowing()) {
								dialog.dismiss();

							}
						} else {
							try {
								JSONObject jsonObject = new JSONObject(
										jsonString);
								String status = jsonObject.getString("status");
								String message = jsonObject
										.getString("message");
								if (status.equals("1")) {
									JSONArray array = jsonObject
											.getJSONArray("data");
									int len = array.length();
									// Page 1 replaces the list and lets load-more run again after
									// an earlier end of data.
									if (currentPage == 1) {
										list.clear();
										black_list.setHasMore(true);
									}

									// With pageSize 6, a reply of 4 rows turns load-more off. A
									// full reply of 6 rows leaves it on, so the next load-more may
									// bring back 0 rows and turn it off then.
									if (len < pageSize) {

										black_list.setHasMore(false);
									}

									for (int i = 0; i < array.length(); i++) {
										list.add(array.getJSONObject(i));
									}

									// An empty list hides the swipe layout and shows the no-data
									// layout, which holds the retry text.
									if (list.size() <= 0) {
										swipeRefresh.setVisibility(View.GONE);
										rlRefresh.setVisibility(View.VISIBLE);
									} else {
										swipeRefresh.setVisibility(View.VISIBLE);
										rlRefresh.setVisibility(View.GONE);
									}
									adapter.notifyDataSetChanged();

									// Each flag is cleared here on a status "1" reply; a failed
									// reply clears it at the end of dataLoaded.
									if (isRefreshing) {
										isRefreshing = false;
										swipeRefresh.setRefreshing(false);
									}
									if (isLoadMore) {
										isLoadMore = false;
										black_list.onLoadComplete(true);
									}

								}

								else {
									Toast.makeText(BlackListActivity.this,
											message, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								// The finally block closes the dialog on success, on an error
								// status and on a parse failure.
								if (dialog.isShowing()) {
									dialog.dismiss();

								}
							}
						}
						// A flag still set here belongs to a failed reply (error status, bad JSON
						// or an empty body): the spinner stops so the next gesture is taken.
						if (isRefreshing) {
							isRefreshing = false;
							swipeRefresh.setRefreshing(false);
						}
						if (isLoadMore) {
							isLoadMore = false;
							// For example, a load-more from page 2 raised currentPage to 3; this
							// sets it back to 2.
							currentPage--;
							black_list.onLoadComplete(true);
						}

					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back reloads from the first page, which replaces the rows instead of appending
		// the current page again.
		currentPage = 1;
		GetBlackListData();
	}

	/**
	 * Binds each blacklist entry to a row. It reads the outer activity's status field to pick the
	 * colour of the remove button.
	 */
	class Blacklist_Adapter extends BaseAdapter {
		Context context;
		List<JSONObject> list;
		private DisplayImageOptions options;
		// 图片异步加载
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

		public Blacklist_Adapter(Context context, List<JSONObject> list) {
			this.context = context;
			this.list = list;
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.mipmap.zanwu)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.mipmap.zanwu)
					// 设置图片加载/解码过程中错误时候显示的图片
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true)
					// 设置下载的图片是否缓存在SD卡中
					.considerExifParams(true)
					// 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					// 设置图片以如何的编码方式显示
					.bitmapConfig(Bitmap.Config.RGB_565)
					// 设置图片的解码类型
					.build();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just its position, since the JSON rows carry no id used here.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			viewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.blacklist_item, parent, false);
				holder = new viewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}

			// The remove button is given its background on every bind, so a recycled row picks up
			// the current scheme.
			if (status == 0) {
				holder.remove
						.setBackgroundResource(R.drawable.borderstyle4);
			} else {
				holder.remove
						.setBackgroundResource(R.drawable.borderstyle4_red);
			}
			JSONObject obj = list.get(position);
			try {
				// getString throws when a key is missing. The catch below then skips the rest of
				// the fields for this row.
				String userpic = obj.getString("userpic");

				// The server sends the literal text "null" for a missing picture; in that case the
				// row shows the empty-picture image, not the one a recycled view had before.
				if (!userpic.equals("null")) {
					ImageLoader.getInstance().displayImage(userpic,
							holder.head, options, animateFirstListener);
				} else {
					ImageLoader.getInstance().displayImage(null, holder.head, options, animateFirstListener);
				}

				String name = obj.getString("usernick");
				// The server's literal "null" nickname is shown as an empty name.
				holder.name.setText(name == null || "null".equals(name) ? ""
						: name);

				String sex = obj.getString("usersex");

				// "2" selects czxc_icon01; any other value, including "null", selects
				// dtpp_icon001.
				if ("2".equals(sex)) {
					holder.sex.setImageResource(R.mipmap.czxc_icon01);
				} else {
					holder.sex.setImageResource(R.mipmap.dtpp_icon001);
				}

				String userisapply = obj.getString("userisapply");

				// The three badges below share one rule: each one is visible only when its field
				// is exactly "2" and hidden otherwise.
				if ("2".equals(userisapply)) {
					holder.vimg.setVisibility(View.VISIBLE);
				} else {
					holder.vimg.setVisibility(View.GONE);
				}

				String driverapply = obj.getString("driverapply");

				if ("2".equals(driverapply)) {
					holder.car.setVisibility(View.VISIBLE);
				} else {
					holder.car.setVisibility(View.GONE);
				}

				String ispayment = obj.getString("ispayment");

				if ("2".equals(ispayment)) {
					holder.pay.setVisibility(View.VISIBLE);
				} else {
					holder.pay.setVisibility(View.GONE);
				}

				// The listener is set again on every bind, so a recycled view removes the entry at
				// the position it now shows.
				holder.remove.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						try {
							DeleteBlackList(position);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return convertView;
		}

	}

	/**
	 * Holds the views of one row. ViewUtils fills the annotated fields from the inflated item
	 * view, and getView stores the holder in the view's tag so it can be reused.
	 */
	class viewHolder {

		View v;
		@ViewInject(R.id.head_img)
		RoundImageView1 head;
		@ViewInject(R.id.tv_name)
		TextView name;
		@ViewInject(R.id.remove_txt)
		TextView remove;
		@ViewInject(R.id.item_lin)
		LinearLayout item_lin;
		@ViewInject(R.id.sex_img)
		ImageView sex;
		@ViewInject(R.id.v_img)
		ImageView vimg;
		@ViewInject(R.id.car_img)
		ImageView car;
		@ViewInject(R.id.pay_img)
		ImageView pay;

		public viewHolder(View v) {
			this.v = v;
			ViewUtils.inject(this, v);
		}

	}

}
