/*
 * Shows the details of one carpool order. onCreate binds the views; init then styles the header by
 * the app's status and reads the order id from the launching intent. initData posts that id to the
 * order-detail endpoint and fills the screen from the JSON reply. The steps share state through
 * fields: the progress dialog, the id, the status read once in init, and two image option sets
 * chosen by the user's sex. The status chooses between two icon and colour sets, and between
 * showing the amount paid and the mileage earned.
 */
package com.calvimex.pinche.ui.pinche;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.DataUtils;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.LongUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.ObservableScrollView;
import com.renlavex.widget.RoundImageView1;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.common.LoadingImg;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FinishOrderActivity extends BaseActivity {

	/**
	 * One listener instance is passed to every avatar load, so both sex branches reuse it.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	@BindView(R.id.return_img)
	ImageView returnImg;
	@BindView(R.id.lin)
	LinearLayout lin;
	@BindView(R.id.data_txt)
	TextView dataTxt;
	@BindView(R.id.num_txt)
	TextView numTxt;
	@BindView(R.id.pinche_txt)
	TextView pincheTxt;
	@BindView(R.id.start_txt)
	TextView startTxt;
	@BindView(R.id.end_txt)
	TextView endTxt;
	@BindView(R.id.head_img)
	RoundImageView1 headImg;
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
	@BindView(R.id.work_txt)
	TextView workTxt;
	@BindView(R.id.cartype_txt)
	TextView cartypeTxt;
	@BindView(R.id.pay_txt)
	TextView payTxt;
	@BindView(R.id.pay_rel)
	RelativeLayout payRel;
	@BindView(R.id.return_lin)
	LinearLayout returnLin;
	@BindView(R.id.Info_txt)
	TextView InfoTxt;
	@BindView(R.id.menu_lin)
	LinearLayout menuLin;
	@BindView(R.id.orderfinish_lin)
	LinearLayout orderfinishLin;
	@BindView(R.id.scroll_view)
	ObservableScrollView scrollView;
    @BindView(R.id.isnight_img)
    ImageView isnightImg;
	@BindView(R.id.haveadvice_lin)
	LinearLayout haveadvice_lin;
	@BindView(R.id.exitreason_txt)
	TextView reason;
	private Intent intent;
	private MyProcessDialog dialog;
	private String id;
	/**
	 * The status is captured once in init and the reply callback reads this copy, while the
	 * request parameter reads the app's status again.
	 */
	private int statu;
	/**
	 * The two avatar option sets are identical except for the fallback image used for an empty or
	 * failed URI.
	 */
	private DisplayImageOptions optionsBoy;
	private DisplayImageOptions optionsGirl;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finishorder_ayout);
		// Binding must come before init, which writes to the bound views. init must come before
		// initData, which needs the dialog, id and status that init sets.
		ButterKnife.bind(this);
		init();
		initData();
	}
	private void init() {
		// Both option sets cache in memory and on disk, honour EXIF orientation, downsample by an
		// integer factor, and decode as RGB_565, which uses two bytes per pixel instead of four.
		optionsBoy = new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.mipmap.head_default).showImageOnFail(R.mipmap.head_default).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
		optionsGirl = new DisplayImageOptions.Builder().cacheInMemory(true).showImageForEmptyUri(R.mipmap.girl_default).showImageOnFail(R.mipmap.girl_default).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
		dialog = new MyProcessDialog(FinishOrderActivity.this);
		intent = getIntent();
		id = intent.getStringExtra("id");
		statu=myApp.getStatus();
		// Status 0 gets the first icon and colour set and shows the car type line. Any other value
		// gets the red header and hides that line, but INVISIBLE still keeps its layout space.
		if (statu==0){
			returnImg.setImageResource(R.mipmap.czxc_top01);
			lin.setBackgroundColor(getResources().getColor(R.color.three1));
			cartypeTxt.setVisibility(View.VISIBLE);
		}else {
			returnImg.setImageResource(R.mipmap.icon_fanhui);
			lin.setBackgroundColor(getResources().getColor(R.color.title_red));
			cartypeTxt.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Date.getHours uses the device's local time zone. Night means before 07:00 or from 20:00 on:
	 * 19:59 gives hour 19 and returns false, while 20:00 gives hour 20 and returns true.
	 */
	private boolean isNight(long time){
		Date date=new Date(time);
		int hours=date.getHours();
		if (hours<7||hours>19){
			return true;
		}else {
			return false;
		}
	}
	private void initData(){
		// The dialog is dismissed at the end of the callback, and before the early return on an
		// empty reply.
		dialog.show();
		String url = "https://appcdn.carpool.example/carpool/mbOrder/orderDetail.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderid", id);
		// The order type is sent as the status in text form, so 0 becomes "0".
		params.put("ordertype", myApp.getStatus()+"");
		RemoteDataHandler.asyncPost(url, params, this, true,
				new RemoteDataHandler.Callback() {

					@Override
					public void dataLoaded(ResponseData data) {
						String json = data.getJson();
						// An empty reply, or the literal text null, stops here and leaves every
						// view unchanged.
						if ("null".equals(json) || "".equals(json)) {
							dialog.dismiss();
							return;
						}
						try {
							JSONObject object = new JSONObject(json);
							// getString throws JSONException when a key is absent. Any missing
							// field below therefore skips every later update and jumps to the
							// catch, while views already set keep their new values.
							String status = object.getString("status");
							object.getString("message");
							// Only status "1" fills the screen. Any other status leaves the layout
							// as it is, and the callback just dismisses the dialog.
							if ("1".equals(status)) {
								JSONObject obj=object.getJSONObject("data");
								String name=obj.getString("usernick");
								String gototime=obj.getString("gototime");
								LongUtils.parse(gototime);
								String ordercreatedate=obj.getString("carpooldate");
								// The label is the travel date, taken from carpooldate as
								// yyyy-MM-dd, then a space, then the departure time from gototime
								// as HH:mm.
								dataTxt.setText("出行日期："+DataUtils.format(ordercreatedate,"yyyy-MM-dd")+" "+ DataUtils.format(gototime,"HH:mm"));
								String type=obj.getString("triptype");
								// Trip type "0" is the commute to work with a sun icon, and "1"
								// the commute home with a moon icon. Any other code reads as other
								// and leaves the icon unchanged. The two status branches differ
								// only in which icon images they use.
								if (statu==0){
									if ("0".equals(type)){
										type="上班拼车";
										isnightImg.setImageResource(R.mipmap.czxc_sun);

									}else if ("1".equals(type)){
										type="下班拼车";
										isnightImg.setImageResource(R.mipmap.fcpc_moon);

									}else {
										type="其它";
									}

								}else {
									if ("0".equals(type)) {
										type = "上班拼车";

										isnightImg.setImageResource(R.mipmap.sun_checked);
									} else if ("1".equals(type)) {
										type = "下班拼车";

										isnightImg.setImageResource(R.mipmap.moon_checked);
									} else {
										type = "其它";
									}
								}

								pincheTxt.setText(type);
								String reasondoc=obj.getString("orderreasondoc");
								if (StringUtils.isStringNull(reasondoc)){
									haveadvice_lin.setVisibility(View.GONE);
								}else {
									haveadvice_lin.setVisibility(View.GONE);
									reason.setText(reasondoc);
								}

								String go=obj.getString("startarea");
								String to=obj.getString("endarea");
								String year=obj.getString("userage");
								// Age codes "1" to "5" map to people born in the 1960s through the
								// 2000s. Any other code shows an empty line.
								if ("1".equals(year)){
									year="60后";
								}else if ("2".equals(year)){
									year="70后";
								}else if ("3".equals(year)){
									year="80后";
								}else if ("4".equals(year)){
									year="90后";
								}else if ("5".equals(year)){
									year="00后";
								}else {
									year="";
								}

								String work=obj.getString("industryname");
								String carname=obj.getString("typename");
								String brand=obj.getString("carbrandname");
								String color=obj.getString("carcolourname");
								// The car line appears only when type, brand and colour are all
								// present, joined as brand, then type, a space, then colour. If
								// any one part is missing, the whole line is blank.
								if (StringUtils.isStringNull(carname)||StringUtils.isStringNull(brand)||StringUtils.isStringNull(color)){
									carname="";
								}else {
									carname=brand+carname+" "+color;
								}
								String num=obj.getString("orderpeoplenum");
								String pic=obj.getString("userpic");
								String sex=obj.getString("usersex");
								// When the sex value is missing, the icon is hidden and no avatar
								// is loaded. Code 1 uses the boy icon and options; every other
								// parsed code uses the girl set.
								if (StringUtils.isStringNull(sex)){
									sexImg.setVisibility(View.GONE);
								}else {
									sexImg.setVisibility(View.VISIBLE);
									int sexCode=IntegerUtils.parseString(sex);
									if (sexCode==1){
										sexImg.setImageResource(R.mipmap.czxc_icon001);
										LoadingImg.ShowDefauleimgbySex(pic,headImg,optionsBoy,animateFirstListener,R.mipmap.head_default);
									}else {
										sexImg.setImageResource(R.mipmap.czxc_icon01);
										LoadingImg.ShowDefauleimgbySex(pic,headImg,optionsGirl,animateFirstListener,R.mipmap.girl_default);
									}
								}
								String userisapply=obj.getString("userisapply");
								// The verification markers appear only for the value "2", and the
								// payment marker only when ispayment is "1".
								if ("2".equals(userisapply)){
									vImg.setVisibility(View.VISIBLE);
								}else {
									vImg.setVisibility(View.GONE);
								}
								String car=obj.getString("driverapply");
								if ("2".equals(car)){
									carImg.setVisibility(View.VISIBLE);
								}else {
									carImg.setVisibility(View.GONE);
								}

								String pay=obj.getString("ispayment");
								if ("1".equals(pay)){
									payImg.setVisibility(View.VISIBLE);
								}else {
									payImg.setVisibility(View.GONE);
								}
								String paytype=obj.getString("paymenttype");
                                String refundstatue = obj.getString("refundstatus");
                                String objection = obj.getString("objectiondoc");
								String moneny=obj.getString("orderprice");
								String milige=obj.getString("consumptionmileage");
								// Both amounts are held as int, so the displayed numbers carry no
								// fractional part.
								int milige1 = IntegerUtils.doubleToInt(milige);
								int money = IntegerUtils.doubleToInt(moneny);
                                // Status 0 always shows what was paid: as mileage when paymenttype
                                // is "1", otherwise in yuan. Other statuses show the mileage
                                // earned, except when objectiondoc is "1" or "5" and refundstatus
                                // is not "2", which shows 0. For example, objection "5", refund
                                // "1" and status 1 give an earned mileage of 0.
                                if ("1".equals(objection) || "5".equals(objection)) {
                                    if ("2".equals(refundstatue)) {
                                        if (statu == 0) {

                                            if ("1".equals(paytype)) {
                                                moneny = "付款里程:" + money + "里程";
                                            } else {
                                                moneny = "付款金额:" + money + "元";
                                            }

                                        } else {
                                            moneny = "获得里程:" + milige1 + "里程";
                                        }
                                    } else {
                                        if (statu == 0) {
                                            if ("1".equals(paytype)) {
                                                moneny = "付款里程:" + money + "里程";
                                            } else {
                                                moneny = "付款金额:" + money + "元";
                                            }
                                        } else {
                                            moneny = "获得里程:0里程";
                                        }
                                    }

                                } else {
                                    if (statu == 0) {

                                        if ("1".equals(paytype)) {
                                            moneny = "付款里程:" + money + "里程";
                                        } else {
                                            moneny = "付款金额:" + money + "元";
                                        }

                                    } else {
                                        moneny = "获得里程:" + milige1 + "里程";
                                    }
								}
								payTxt.setText(moneny);
								// org.json's getString turns a JSON null into the text "null".
								// These checks show such fields as blank instead of printing the
								// word.
								nameTxt.setText((name==null||"null".equals(name))?"":name);
								// The passenger count gets its label and unit only when a value is
								// present.
								numTxt.setText((num==null || "null".equals(num))?"":"出行人数："+num+"人");
								startTxt.setText((go==null||"null".equals(go))?"":go);
								endTxt.setText((to==null||"null".equals(to))?"":to);
								cartypeTxt.setText(carname);
								yearTxt.setText(year);
								workTxt.setText((work==null||"null".equals(work))?"":work);
							}
						} catch (JSONException e1) {

							// Parse errors are only logged. The dialog is still dismissed below.
							e1.printStackTrace();

						}
						// Reached after a filled screen, after a status other than "1", and after
						// a parse error.
						dialog.dismiss();
					}

				});

	}




	/**
	 * Only the return row is wired to this handler, and the default branch ignores any other id.
	 */
	@OnClick({R.id.return_lin})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_lin:
				finish();
			break;
		default:
			break;
		}
	}




}
