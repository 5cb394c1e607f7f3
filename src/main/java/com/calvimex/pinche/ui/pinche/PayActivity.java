/*
 * Loads one carpool order from the server, shows its driver, trip and price, lets the user pick
 * mileage, WeChat or Alipay, and starts the chosen payment. onCreate binds the views and registers
 * for EventBus, init reads the launch extras, and initData fills the screen and the fields that
 * later calls read (driverid, tradeNo, totalPrice, orderPrice, total, triptype, carpooldate). The
 * pay button runs payUpdate, then payMoney picks a payment route from payWay; mileage goes through
 * pay(). A successful mileage payment posts the "paySuccesstomyorder" event, which this same
 * activity receives to choose the next screen. payUpdate and payMoney depend on initData's
 * response having filled those fields first.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.DataUtils;
import com.renlavex.utils.DoubleUtils;
import com.renlavex.utils.GsonUtils;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.LongUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.BaseBean;
import com.calvimex.pinche.common.IsInstallApp;
import com.calvimex.pinche.common.LoadingImg;
import com.calvimex.pinche.pay.Alipay;
import com.calvimex.pinche.pay.OrderPayPresenter;
import com.calvimex.pinche.pay.WxPay;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 支付
 *
 */
public class PayActivity extends BaseActivity implements OrderPayPresenter.IView{

	@BindView(R.id.return_lin)
	LinearLayout returnLin;
	@BindView(R.id.head_img)
	RoundImageView1 headImg;
	@BindView(R.id.sex_img)
	ImageView sexImg;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.v_img)
	ImageView vImg;
	@BindView(R.id.car_img)
	ImageView carImg;
	@BindView(R.id.work_txt)
	TextView workTxt;
	@BindView(R.id.year_txt)
	TextView yearTxt;
	@BindView(R.id.carcolor_txt)
	TextView carcolorTxt;
	@BindView(R.id.cartype_txt)
	TextView cartypeTxt;
	@BindView(R.id.balance_txt)
	TextView balanceTxt;
	@BindView(R.id.data_txt)
	TextView dataTxt;
	@BindView(R.id.isnight_img)
	ImageView isnightImg;
	@BindView(R.id.pinche_txt)
	TextView pincheTxt;
	@BindView(R.id.num_txt)
	TextView numTxt;
	@BindView(R.id.start_txt)
	TextView startTxt;
	@BindView(R.id.end_txt)
	TextView endTxt;
	@BindView(R.id.distance_txt)
	TextView distanceTxt;
	@BindView(R.id.pay_txt)
	TextView payTxt;
	@BindView(R.id.wxpay_txt)
	TextView wxpayTxt;
	@BindView(R.id.pay_img)
	ImageView payImg;
	@BindView(R.id.paymoney_txt)
	TextView paymoneyTxt;
	@BindView(R.id.alipy_txt)
	TextView alipyTxt;
	@BindView(R.id.wx_txt)
	TextView wxTxt;
	@BindView(R.id.milege_pay)
	TextView milegePay;

	/**
	 * Holds the launching intent from init; paySuccesstomyorder later reuses the field for the
	 * intent of the next screen.
	 */
	private Intent intent;
	private String orderid;
	/**
	 * Read from the "by" extra, with 0 as the default; after a successful payment, 1 opens
	 * CarsharingActivity, 2 opens MessageActivity and any other value opens MainActivity.
	 */
	private int by;
	private MyProcessDialog dialog;
	private String triptype; //1,下班 0，上班
	private String carpooldate;//拼车日期
	/**
	 * Set equal to orderid in init; payMoney sends it as out_trade_no.
	 */
	private String orderId;
	/**
	 * Filled from the response's "systemtradeno" and passed to the Alipay or WxPay order call.
	 */
	private String tradeNo;
	private boolean hasPreOrder;
	// 0 支付宝, 1 微信, 2 里程
	private int payWay = 2;
	/**
	 * The raw "orderprice" string; payMoney parses it with Double.parseDouble, so it stays null
	 * until initData succeeds, and a non-numeric value throws NumberFormatException.
	 */
	private String totalPrice;
	private String commodityName = "悦行出行";
	private String commodityMessage = "支付";
	/**
	 * Starts as the raw "orderprice", but initData then overwrites it with the coloured label text
	 * (e.g. "支付金额:35元"), which is what generateParams sends.
	 */
	private String price; //价格

	/**
	 * Mileage balance taken from myApp.getMilege() when the order loads; it is not refreshed later
	 * on this screen.
	 */
	private int total;
	/**
	 * Order price converted to an int by IntegerUtils.doubleToInt and compared with total to
	 * decide whether mileage can cover the order.
	 */
	private int orderPrice;
	private String driverid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_layout);
		ButterKnife.bind(this);
		// Must run before any "paySuccesstomyorder" post can reach this instance; onDestroy
		// removes the registration.
		EventBus.getDefault().register(this);
		// init runs first because initData needs the dialog and orderid that it sets.
		init();
		initData();
	}
	private DisplayImageOptions optionsBoy;//男
	private DisplayImageOptions optionsGirl;//女
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Builds two avatar display options that differ only in their fallback image (male or female
	 * default), creates the progress dialog and reads the order id and "by" from the launch
	 * intent.
	 */
	private void init() {
		optionsBoy = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageForEmptyUri(R.mipmap.head_default)
				.showImageOnFail(R.mipmap.head_default)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		optionsGirl = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageForEmptyUri(R.mipmap.girl_default)
				.showImageOnFail(R.mipmap.girl_default)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		dialog = new MyProcessDialog(this);
		intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		by = intent.getIntExtra("by",0);
		orderId = orderid;
	}
	/**
	 * Converts the millis with Date.getHours in the device's default time zone; hours 0–6 and
	 * 20–23 return true, so 19:45 (hour 19) returns false.
	 */
	private boolean isNight(long time){

		Date date = new Date(time);
		int hour = date.getHours();
		if(hour<7||hour>19){
			return true;
		}
		return false;
	}

	private void initData() {
		// Each path of the callback below dismisses this dialog.
		dialog.show();
		String url = "https://appcdn.carpool.example/carpool/mbOrder/orderDetail.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderid);
		// The order type comes from the app's current status value.
		params.put("ordertype",myApp.getStatus()+"");
		RemoteDataHandler.asyncPost(url, params, this, true,
			new RemoteDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {

					String json = data.getJson();
					// A literal "null" or an empty body leaves every view and field unset, so a
					// later pay press sends null ids.
					if(("null".equals(json) || "".equals(json))){
						dialog.dismiss();
					}else{
						try {
							JSONObject object = new JSONObject(json);
							String status = object.getString("status");
							object.getString("message");
							// Only status "1" fills the screen; any other status leaves it blank
							// without a message.
							if("1".equals(status)){
								JSONObject object1 = object.getJSONObject("data");
								driverid = object1.getString("driverid");
								tradeNo = object1.getString("systemtradeno");
								String orderprice = object1.getString("orderprice");
								totalPrice = orderprice;
								orderPrice = IntegerUtils.doubleToInt(orderprice);
								total = myApp.getMilege();
								balanceTxt.setText(total+"");
								// Preselects the payment method from the balance: with total 30
								// and orderPrice 35, WeChat is chosen (payWay 1); with total 35 or
								// more, mileage is chosen (payWay 2).
								if(total<orderPrice){
									wxTxt.setSelected(true);
									payWay = 1;
								}else{
									milegePay.setSelected(true);
									payWay = 2;
								}
								String usernick = object1.getString("usernick");
								String ordergototime = object1.getString("gototime");
								LongUtils.parse(ordergototime);
								String ordercreatedate = object1.getString("carpooldate");
								carpooldate = ordercreatedate;
								// Joins the carpool date (yyyy-MM-dd) and the go time (HH:mm) into
								// a single line.
								dataTxt.setText("出行日期："+DataUtils.format(ordercreatedate,"yyyy-MM-dd")+" "+DataUtils.format(ordergototime,"HH:mm"));

								String type = object1.getString("triptype");
								triptype = type;
								// triptype "0" shows the sun icon and "1" shows the moon icon; any
								// other value is labelled "其它" and keeps the layout's default
								// icon.
								if("0".equals(type)){
									type = "上班拼车";
									isnightImg.setImageResource(R.mipmap.czxc_sun);
								}else if("1".equals(type)){
									type = "下班拼车";
									isnightImg.setImageResource(R.mipmap.fcpc_moon);
								}else{
									type="其它";
								}
								pincheTxt.setText(type);

								String startarea = object1.getString("startarea");
								String endarea = object1.getString("endarea");
								String userage = object1.getString("userage");
								// Maps the age codes 1–5 to generation labels; any other code
								// shows as blank.
								if("1".equals(userage)){
									userage="60后";
								}else if("2".equals(userage)){
									userage="70后";
								}else if("3".equals(userage)){
									userage="80后";
								}else if("4".equals(userage)){
									userage="90后";
								}else if("5".equals(userage)){
									userage="00后";
								}else{
									userage="";
								}
								String industryname = object1.getString("industryname");
								String typename = object1.getString("typename");
								String carbrandname = object1.getString("carbrandname");
								// Brand and model are joined only when both are present; if either
								// is missing, the car type is left blank.
								if(StringUtils.isStringNull(typename)||StringUtils.isStringNull(carbrandname)){
									carbrandname = "";
								}else{
									carbrandname = carbrandname+typename;

								}
								String carcolourname = object1.getString("carcolourname");
								if(StringUtils.isStringNull(carcolourname)){
									carcolourname = "";
								}
								String orderpeoplenum = object1.getString("orderpeoplenum");
								String userpic = object1.getString("userpic");
								String sex = object1.getString("usersex");
								// A blank sex hides the icon; 1 gets the male icon and male
								// default avatar, and any other parsed value gets the female ones.
								if(StringUtils.isStringNull(sex)){
									sexImg.setVisibility(View.GONE);
								}else{
									sexImg.setVisibility(View.VISIBLE);
									int sex_ = IntegerUtils.parseString(sex);
									if(sex_ == 1){
										sexImg.setImageResource(R.mipmap.czxc_icon001);
										LoadingImg.ShowDefauleimgbySex(userpic,headImg,optionsBoy,animateFirstListener, R.mipmap.head_default);
									}else{
										sexImg.setImageResource(R.mipmap.czxc_icon01);
										LoadingImg.ShowDefauleimgbySex(userpic,headImg,optionsGirl,animateFirstListener, R.mipmap.girl_default);
									}
								}

								String userisapply = object1.getString("userisapply");
								// The user badge and the car badge are each shown only for the
								// value "2".
								if("2".equals(userisapply)){
									vImg.setVisibility(View.VISIBLE);
								}else{
									vImg.setVisibility(View.GONE);
								}
								String driverapply = object1.getString("driverapply");
								if("2".equals(driverapply)){
									carImg.setVisibility(View.VISIBLE);
								}else{
									carImg.setVisibility(View.GONE);
								}
								String ispayment=object1.getString("ispayment");
								// The paid marker is shown only when ispayment is "1".
								if("1".equals(ispayment)){
									payImg.setVisibility(View.VISIBLE);
								}else{
									payImg.setVisibility(View.GONE);
								}
								String tripdistance =  object1.getString("tripdistance");
								if(StringUtils.isStringNull(tripdistance)){
									tripdistance="0";
								}
								Double distance = DoubleUtils.parse(tripdistance);
								// Converts metres to kilometres, e.g. "12500" becomes 12.5 before
								// DoubleUtils.changeDouble; a blank value is treated as "0" and
								// skips the division.
								if(distance!=0){
									distance = distance/1000;
								}
								distance = DoubleUtils.changeDouble(distance);
								distanceTxt.setText("行程："+distance+"公里");
								String paymenttype = object1.getString("paymenttype");
								price = object1.getString("orderprice");
								// The amount is shown as an int, so any fraction in orderprice is
								// dropped from these labels.
								int p = IntegerUtils.doubleToInt(price);
								wxpayTxt.setText(p + "元");
								payTxt.setText(p+"元");
								SpannableStringBuilder style;
								int spanEnd;
								// Both prefixes are 5 characters, so spanStart 5 is where the
								// number begins, and spanEnd removes the unit: for p=35,
								// "支付金额:35元" has length 8, spanEnd is 7, and only "35" (indexes
								// 5–6) turns red; for mileage, the two-character unit "里程" is
								// removed.
								if("1".equals(paymenttype)){
									price = "支付里程:"+p+"里程";
									spanEnd = price.length()-2;
								}else {
									price = "支付金额:"+p+"元";
									spanEnd = price.length()-1;
								}
								style = new SpannableStringBuilder(price);
								int spanStart = 5;
								style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_red)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								paymoneyTxt.setText(style);

								// Both a Java null and the literal string "null" from the server
								// are shown as empty text.
								tvName.setText(usernick==null || "null".equals(usernick)?"":usernick);
								numTxt.setText(orderpeoplenum==null||"null".equals(orderpeoplenum)?"":"出行人数："+orderpeoplenum+"人");
								startTxt.setText(startarea==null||"null".equals(startarea)?"":startarea);
								endTxt.setText(endarea==null||"null".equals(endarea)?"":endarea);
								cartypeTxt.setText(carbrandname);
								carcolorTxt.setText(carcolourname==null||"null".equals(carcolourname)?"":carcolourname);
								yearTxt.setText(userage);
								workTxt.setText(industryname==null||"null".equals(industryname)?"":industryname);

							}

						} catch (JSONException e) {
							// A missing key ends the filling part-way through; the dialog is still
							// dismissed just after.
							e.printStackTrace();
						}
						dialog.dismiss();
					}

				}

			});
	}
	/**
	 * Each of the three method buttons selects itself and clears the other two; tapping an already
	 * selected one only deselects it and leaves payWay at its last value.
	 */
	@OnClick({R.id.return_lin,R.id.pay_rel,R.id.milege_pay,R.id.wx_txt,R.id.alipy_txt})
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.return_lin:
				finish();
				break;
			case R.id.milege_pay:
				if(!milegePay.isSelected()){
					milegePay.setSelected(true);
					wxTxt.setSelected(false);
					alipyTxt.setSelected(false);
					payWay = 2;
				}else{
					milegePay.setSelected(false);
				}
				break;
			case R.id.wx_txt:
				if(!wxTxt.isSelected()){
					wxTxt.setSelected(true);
					alipyTxt.setSelected(false);
					milegePay.setSelected(false);
					payWay = 1;
				}else{
					wxTxt.setSelected(false);
				}
				break;
			case R.id.alipy_txt:
				if(!alipyTxt.isSelected()){
					alipyTxt.setSelected(true);
					wxTxt.setSelected(false);
					milegePay.setSelected(false);
					payWay = 0;
				}else{
					alipyTxt.setSelected(false);
				}
				break;
			case R.id.pay_rel:
				// Payment starts with the server-side payment update, not directly with payMoney.
				payUpdate();
				break;

		}
	}
	@Override
	public Context getContext() {
		// Supplies the Context that OrderPayPresenter.IView requires.
		return this;
	}

	/**
	 * Formats the price with no grouping and up to 11 fraction digits, dropping trailing zeros
	 * ("35.00" becomes "35", "12.50" becomes "12.5"), then sends it through the route set by
	 * payWay, using the ids and texts the presenter passes in.
	 */
	@Override
	public void onPreOrderComplete(String aTradeNo, String aOrderId, String aTotalPrice, String aCommodityName, String aCommodityMessage) {
		hasPreOrder = true;
		String out_trade_no = aOrderId;
		String price = aTotalPrice;
		double price_buf = Double.parseDouble(price);
		DecimalFormat df = new DecimalFormat("###################.###########");
		String total_fee = df.format(price_buf);
		switch (payWay) {
			case 0:
				Alipay alipay = new Alipay(PayActivity.this);
				alipay.getOrderInfo(aTradeNo, total_fee, out_trade_no, aCommodityName, aCommodityMessage);
				break;
			case 1:
				// Checks for the WeChat package by name; if it is absent, a toast is shown and no
				// payment starts.
				if(!IsInstallApp.isInstall(this,"com.tencent.mm")){
					Toast.makeText(this,"您还没有安装微信",Toast.LENGTH_SHORT).show();
					return;
				}
				WxPay pay = new WxPay(this);
				pay.getOrderInfo(aTradeNo, total_fee, out_trade_no, aCommodityName, aCommodityMessage,"0");
				break;
			case 2:
				pay();
				break;
		}

	}

	@Override
	public void onError() {
	}
	/**
	 * Sends the user, driver, trip type and carpool date; when the status is "1" it goes on to
	 * payMoney, and otherwise it shows the server's message. An empty response only closes the
	 * dialog.
	 */
	private void payUpdate(){
		dialog.show();
		String url = "https://appcdn.carpool.example/carpool/mbOrder/updatePayment.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", myApp.getUid());
		params.put("driverid",driverid);
		params.put("triptype",triptype);
		params.put("carpooldate",carpooldate);
		RemoteDataHandler.asyncPost(url, params, this, false, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) throws JSONException {
				String json = data.getJson();
				if (StringUtils.isStringNull(json)) {
					dialog.dismiss();
				}else{
					JSONObject object = new JSONObject(json);
					String status = object.getString("status");
					String message = object.getString("message");
					if("1".equals(status)){
						payMoney();
					}else{
						Toast.makeText(PayActivity.this, message, Toast.LENGTH_SHORT).show();
					}
					dialog.dismiss();
				}
			}
		});
	}
	/**
	 * Uses the order's own tradeNo, orderId and totalPrice with fixed commodity texts, and formats
	 * the price the same way as onPreOrderComplete before choosing a route by payWay.
	 */
	public void payMoney(){
		String out_trade_no = orderId;
		String price = totalPrice;
		hasPreOrder = true;
		double price_buf = Double.parseDouble(price);
		DecimalFormat df = new DecimalFormat("###################.###########");
		String total_fee = df.format(price_buf);
		switch (payWay) {
			case 0:
				Alipay alipay = new Alipay(PayActivity.this);
				alipay.getOrderInfo(tradeNo, total_fee, out_trade_no, commodityName, commodityMessage);
				break;
			case 1:
				if(!IsInstallApp.isInstall(this,"com.tencent.mm")){
					Toast.makeText(this,"您还没有安装微信",Toast.LENGTH_SHORT).show();
					return;
				}
				WxPay pay = new WxPay(this);
				pay.getOrderInfo(tradeNo, total_fee, out_trade_no, commodityName, commodityMessage,"0");
				break;
			case 2:
				// Rechecks the balance because the user may have selected mileage by hand; for
				// example, total 30 against orderPrice 35 shows a toast and pays nothing.
				if(total<orderPrice){
					Toast.makeText(this,"悦行里程不够支付,请重新选择支付方式",Toast.LENGTH_SHORT).show();
					return;
				}
				pay();
				break;
		}
	}
	/**
	 * 里程支付：更新订单状态
	 */
	private void pay() {
		// Marks the order paid with mileage using orderid and the user's token; the status is read
		// through BaseBean, while the failure message is read from the raw JSON.
		dialog.show();
		String url = "https://appcdn.carpool.example/carpool/mbOrder/auth/updateSt.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderid);
		params.put("token", myApp.getUserTicket());
		RemoteDataHandler.asyncPost(url, params, this, true, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) throws JSONException {
				String json = data.getJson();
				if (StringUtils.isStringNull(json)) {
					dialog.dismiss();
				}else{
					BaseBean bean = GsonUtils.fromJson(json,BaseBean.class);
					int status = bean.getStatus();
					if(status==1){
						dialog.dismiss();
						Toast.makeText(PayActivity.this, "付款成功", Toast.LENGTH_SHORT).show();
						// The tag must match the @Subscriber tag below; this registered activity
						// receives the event itself and opens the next screen.
						EventBus.getDefault().post(0,"paySuccesstomyorder");
						finish();
					}else{
						dialog.dismiss();
						Toast.makeText(PayActivity.this, new JSONObject(json).getString("message"), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	/**
	 * 修改消息状态
	 */
	private void updateStatus(String msgid){
		// Marks a system message as read by msgid, then shows "已读" or the server's message; an
		// empty response does nothing.
		String url = "https://appcdn.carpool.example/carpool/sysmsg/updateSysMsg.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("msgid", msgid);
		RemoteDataHandler.asyncPost(url, params, this, false, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) throws JSONException {
				String json = data.getJson();
				if (StringUtils.isStringNull(json)) {

				}else{
					JSONObject object = new JSONObject(json);
					String status = object.getString("status");
					String message = object.getString("message");
					if("1".equals(status)){
						Toast.makeText(PayActivity.this, "已读", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(PayActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	/**
	 * 我的拼车页面进行支付成功返回
	 */
	@Subscriber(tag="paySuccesstomyorder")
	public void paySuccesstomyorder(int type){
		// The int payload is ignored; only the "by" extra from launch decides the destination.
		if(by==1){
			intent = new Intent(this,CarsharingActivity.class);
			startActivity(intent);
		}else if(by==2){
			intent = new Intent(this,MessageActivity.class);
			startActivity(intent);
		}else{
			intent = new Intent(this,MainActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the event bus stops delivering to this
		// activity.
		EventBus.getDefault().unregister(this);
	}
	/**
	 * 设置请求数据
	 */
	private HashMap<String, String> generateParams() {
		// The only parameter sent is the label text that initData stored in price, not a bare
		// number.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("payprice",price);
		return params;
	}
}
