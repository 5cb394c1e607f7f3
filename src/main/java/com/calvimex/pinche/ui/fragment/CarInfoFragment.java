/*
 * Shows and edits the user's car and driver-licence details, and switches between an apply prompt
 * and the edit form depending on the driver-application state. When the view is created, the code
 * binds the views, registers with the event bus, colours the controls and asks CarInfoPresenter
 * for the stored car data. That data comes back through getCarInfo and fills both the views and
 * the shared params map. As the user works, the pickers, dialogs and two event-bus subscribers add
 * more entries to params. On submit, checkParams validates the form and adds the text fields, and
 * the confirmation dialog passes a copy of params to the presenter and then reloads.
 */
package com.calvimex.pinche.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.CommonUtils;
import com.renlavex.utils.RegexUtils;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.CallDialog;
import com.renlavex.widget.CustomClearEditText;
import com.renlavex.widget.CustomEditText;
import com.renlavex.widget.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;
import com.calvimex.pinche.bean.CarColorBean;
import com.calvimex.pinche.bean.CarInfoBean;
import com.calvimex.pinche.bean.CarbrandBean;
import com.calvimex.pinche.bean.UserProfileBean;
import com.calvimex.pinche.common.LoadingImg;
import com.calvimex.pinche.common.MyApp;
import com.calvimex.pinche.dialog.PickDateDialog;
import com.calvimex.pinche.dialog.PickImageDialog;
import com.calvimex.pinche.dialog.PossessionsDialog;
import com.calvimex.pinche.interfaces.OnOpenDrawer;
import com.calvimex.pinche.presenter.CarInfoPresenter;
import com.calvimex.pinche.ui.pinche.OwnerCertificationActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CarInfoFragment extends Fragment implements CarInfoPresenter.IView  {

    public final static String TAG = CarInfoFragment.class.getSimpleName();
	/**
	 * Event-bus tag under which recevice gets the brand-and-colour selection made in the host's
	 * drawer.
	 */
	public static final String TAG_REVICEID = "revice_id";
	/**
	 * Event-bus tag for the UserProfileBean events handled by isDriverApply.
	 */
	public static final String TAG_DRIVERAPPLY = "tag_driverapply";
	/**
	 * Request fields gathered by getCarInfo, the pickers, recevice and checkParams. Nothing
	 * removes a key, so values persist between submits. The submit passes a copy, so later edits
	 * cannot change the map already handed to the presenter.
	 */
	HashMap<String,String> params = new HashMap<>();
	@BindView(R.id.image_head)
	RoundImageView imageHead;
	@BindView(R.id.realName)
	CustomClearEditText realName;
	@BindView(R.id.licenceNumber)
	CustomClearEditText licenceNumber;
	@BindView(R.id.plateNumber)
	TextView plateNumber;
	@BindView(R.id.edit_car_num)
	CustomEditText editCarNum;
	@BindView(R.id.carOwnerName)
	CustomClearEditText carOwnerName;
	@BindView(R.id.carTypeAndColor)
	TextView carTypeAndColor;
	@BindView(R.id.carRegisterTime)
	TextView carRegisterTime;
	@BindView(R.id.join_driver_text)
	TextView joinDriverText;
	@BindView(R.id.submit_car_compile)
	TextView submitCarCompile;

	/**
	 * One-shot override set through isInit: a value of 1 makes the next profile event show the
	 * edit form, and the value is then reset to 0.
	 */
	private int type;
	private int year;
	private int month;
	private int date;// 时间
	/**
	 * Last non-null bean from getCarInfo. While it is null, checkParams sends no carid.
	 */
	private CarInfoBean mCarInfoBean;
	private Context mContext;
	/**
	 * Head-image options that differ only in their fallback image; isDriverApply chooses between
	 * them by the user's sex.
	 */
	private DisplayImageOptions optionsBoy;
	private DisplayImageOptions optionsGirl;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	private CarInfoPresenter mPresenter;
	private DrawerLayout drawerlayout;
	private OnOpenDrawer mOnOpenDrawer;
	/**
	 * Request codes used by showContacts: REQUEST_CONTACTS leads to the licence picker
	 * (uploadJSImg) and any other code to the vehicle picker (uploadXSImg).
	 */
	public static final int REQUEST_CONTACTS = 0;
	public static final int REQUEST_CONTACTS1 = 1;
	@BindView(R.id.img_lience0)
	ImageView imgLience0;
	@BindView(R.id.img_lience1)
	ImageView imgLience1;
	@BindView(R.id.linear_apply)
	LinearLayout linearApply;
	@BindView(R.id.linear_unapply)
	LinearLayout linearUnapply;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		// The host activity must implement OnOpenDrawer, otherwise this cast throws
		// ClassCastException at attach time.
		mOnOpenDrawer = (OnOpenDrawer) context;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates through mContext, which onAttach has already set earlier in the fragment
		// lifecycle.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.fragment_car_profile, container, false);
		ButterKnife.bind(this,view);
		// Subscribers in this class receive events from here until onDestroyView unregisters them.
		EventBus.getDefault().register(this);
		initializeColor();
		init();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint can arrive before the view exists, so the refresh request is posted
		// only once the view and its subscribers are in place.
		if(isVisibleToUser && getView() != null){
			EventBus.getDefault().post(0, "refreshUserInfo");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void init() {
		mPresenter = new CarInfoPresenter(this);
		// The car data returns asynchronously through the getCarInfo(CarInfoBean) callback.
		mPresenter.getCarInfo();
		optionsBoy = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showImageForEmptyUri(R.mipmap.head_default)
				.showImageOnFail(R.mipmap.head_default).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		optionsGirl = new DisplayImageOptions.Builder().cacheInMemory(true)
				.showImageForEmptyUri(R.mipmap.girl_default)
				.showImageOnFail(R.mipmap.girl_default).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Two photo slots sit side by side. For example, on a 1080px-wide screen at density 3,
		// 49dp is 147px, so width = (1080-147)/2 = 466.
		int width = (MyApp.getScreenWidth() - CommonUtils.dip2px(mContext, 49.0f))/2;
		ViewGroup.LayoutParams layoutParams0 = imgLience0.getLayoutParams();
		// Keeps the 1412:944 ratio that the pickers also use. Multiplying before dividing
		// preserves integer precision: 466*944/1412 = 311.
		int height = width*944/1412;
		layoutParams0.height = height;
		layoutParams0.width = width;
		imgLience0.setLayoutParams(layoutParams0);
		ViewGroup.LayoutParams layoutParams1 = imgLience1.getLayoutParams();
		layoutParams1.height = height;
		layoutParams1.width = width;
		imgLience1.setLayoutParams(layoutParams1);
	}

	@OnClick({ R.id.join_driver_text, R.id.plateNumber, R.id.carTypeAndColor,
			 R.id.carRegisterTime,R.id.img_lience0,  R.id.img_lience1,
			R.id.submit_car_compile })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.join_driver_text:// 加入车主
			// The branch is chosen by the button's current text, which isDriverApply sets. The
			// state-0 label opens OwnerCertificationActivity and the state-3 label reveals the
			// edit form. Any other text does nothing.
			String txt = joinDriverText.getText().toString();
			if("\u52a0\u5165\u8f66\u4e3b".equals(txt)){
				Intent intent = new Intent(mContext, OwnerCertificationActivity.class);
				startActivity(intent);
			} else if("\u5ba1\u6838\u5931\u8d25,\u70b9\u51fb\u91cd\u65b0\u7533\u8bf7".equals(txt)){
				linearUnapply.setVisibility(View.GONE);
				linearApply.setVisibility(View.VISIBLE);
			} else if("\u5ba1\u6838\u4e2d".equals(txt)){
				Toast.makeText(mContext,"\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u8bf7\u60a8\u8010\u5fc3\u7a0d\u7b49\uff01",Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.plateNumber:
			PossessionsDialog possessionsDialog = new PossessionsDialog();
			possessionsDialog.show(getChildFragmentManager(), "PossessionsDialog");
			// The dialog returns a prefix and a typed part, which are joined into one label.
			// getCarInfo reverses this by taking the first two characters of carcode as the
			// prefix.
			possessionsDialog.setOnItemSelectedListener((bean,edit) -> {
				String allpossessionsname = bean.getAllpossessionsname();
				plateNumber.setText(allpossessionsname+edit);
			});
			break;
		case R.id.carTypeAndColor:
				// The selection made in the drawer comes back as a TAG_REVICEID event handled by
				// recevice.
				mOnOpenDrawer.openDrawerLayout();
			break;
		case R.id.carRegisterTime:
			PickDateDialog pickDateDialog = new PickDateDialog();
			pickDateDialog.show(getChildFragmentManager(),"PickDateDialog");
			// These lambda parameters shadow the fields of the same names. The stored date is
			// joined without zero padding, so month 3 and day 5 give "-3-5", whereas getCarInfo
			// stores "-03-05".
			pickDateDialog.setmOnTimePickListener((year,month,date) ->{
				carRegisterTime.setText(year+"\u5e74"+month+"\u6708"+date+"\u65e5");
				params.put("registrationtime",year+"-"+month+"-"+date);
			});
			break;
		case R.id.img_lience0:
			// From API 23 onward, camera and storage access must be granted at runtime, so the
			// permission check runs first. Older versions open the picker directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				showContacts(REQUEST_CONTACTS);
			} else {
				uploadJSImg();
			}
			break;
		case R.id.img_lience1:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				showContacts(REQUEST_CONTACTS1);
			} else {
				uploadXSImg();
			}
			break;
		case R.id.submit_car_compile:
			// checkParams both validates the form and writes the text fields into params, so a
			// false result leaves params partly unchanged.
			boolean checkParams = checkParams();
			if(checkParams){
				CallDialog issure = new CallDialog(mContext,null);
				issure.setTitle("\u4fee\u6539\u540e\u9700\u8981\u91cd\u65b0\u5ba1\u6838");
				issure.setOkButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						issure.dismissDialog();
						// On confirmation the code posts a profile refresh, sends a snapshot of
						// params and reloads the car data. updateCarInfoComplete reloads again
						// when the status is 1.
						EventBus.getDefault().post(0, "refreshUserInfo");
						mPresenter.updateCarInfo(new HashMap<>(params));
						mPresenter.getCarInfo();
					}
				});
			}
			break;
		}
	}


	/**
	 * Picks the vehicle-licence photo (picker type 1, no crop, 1412:944 aspect, 353x236 output,
	 * which is a quarter of 1412x944). A null bitmap leaves both the slot and vehiclepic
	 * unchanged.
	 */
	public void uploadXSImg() {
		final PickImageDialog dialog1 = new PickImageDialog();
		dialog1.setType(1);
		dialog1.show(getChildFragmentManager(), "ownerCertification1");
		dialog1.setIsCrop(false);
		dialog1.setAspect(1412,944);
		dialog1.setOutputSize(353,236);
		dialog1.setOnImagePickComplete((bitmap, tempPath) -> {
				if (bitmap != null) {
					int width = imgLience1.getWidth();
					Matrix matrix = new Matrix();
					float f = width * 1.0f/bitmap.getWidth();
					Bitmap croppedImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
					imgLience1.setImageBitmap(bitmap);
					// Stores the local temp path under the same key that getCarInfo fills with the
					// server image address.
					params.put("vehiclepic",tempPath);
				}
			});
	}

	/**
	 * Same flow as uploadXSImg, but with picker type 2, targeting imgLience0 and storing the path
	 * as drivercardpic.
	 */
	public void uploadJSImg() {
		final PickImageDialog dialog = new PickImageDialog();
		dialog.setType(2);
		dialog.show(getFragmentManager(), "ownerCertification");
		dialog.setIsCrop(false);
		dialog.setAspect(1412,944);
		dialog.setOutputSize(353, 236);
		dialog.setOnImagePickComplete((bitmap, tempPath) ->{
				if (bitmap != null) {
					int width = imgLience0.getWidth();
					Matrix matrix = new Matrix();
					float f = width * 1.0f/bitmap.getWidth();
					Bitmap croppedImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
					imgLience0.setImageBitmap(bitmap);
					params.put("drivercardpic",tempPath);
				}
			});
	}

	/**
	 * 	检查相机和存储权限，未授予时申请，已授予时选择图片
	 */
	public void showContacts(int requestCode) {
		// If either permission is missing, both are requested together. Because the request goes
		// through the host activity, the result is delivered to that activity and not to this
		// method.
		if (ContextCompat.checkSelfPermission(mContext,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext,
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			if (requestCode == REQUEST_CONTACTS) {
				ActivityCompat.requestPermissions((Activity) mContext,
						new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},
						REQUEST_CONTACTS);
			} else {
				ActivityCompat.requestPermissions((Activity) mContext,
						new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE},
						REQUEST_CONTACTS1);
			}
		} else {
			// With both permissions already granted, the picker matching the request code opens at
			// once.
			if (requestCode == REQUEST_CONTACTS) {
				uploadJSImg();
			} else {
				uploadXSImg();
			}
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one message shows per
	 * attempt. Fields go into params only once every check passes. The car id is sent only when
	 * getCarInfo has loaded mCarInfoBean; the form can be filled and sent without it.
	 */
	private boolean checkParams() {
		String realName = this.realName.getText().toString().trim();
		if(StringUtils.isStringNull(realName)){
    		Toast.makeText(mContext,"\u8bf7\u586b\u5199\u771f\u5b9e\u59d3\u540d",Toast.LENGTH_SHORT).show();
    		return false;
    	}
		String licenceNumber = this.licenceNumber.getText().toString().trim();
		if(StringUtils.isStringNull(licenceNumber)){
    		Toast.makeText(mContext,"\u8bf7\u586b\u5199\u9a7e\u9a76\u8bc1\u53f7",Toast.LENGTH_SHORT).show();
    		return false;
    	}
		// The format check runs only after the emptiness check has passed.
		boolean checkCard = RegexUtils.checkCard(licenceNumber);
		if(!checkCard){
    		Toast.makeText(mContext,"\u9a7e\u9a76\u8bc1\u53f7\u9519\u8bef",Toast.LENGTH_SHORT).show();
    		return false;
    	}
		String plateNumber = this.plateNumber.getText().toString().trim();
		String editCarNum = this.editCarNum.getText().toString().trim();
		// Both parts of the plate are required, since they are concatenated into carcode below.
		if(StringUtils.isStringNull(plateNumber) || StringUtils.isStringNull(editCarNum)){
    		Toast.makeText(mContext,"\u8bf7\u586b\u5199\u8f66\u724c\u53f7\u7801",Toast.LENGTH_SHORT).show();
    		return false;
    	}
		String carOwnerName = this.carOwnerName.getText().toString().trim();
		if(StringUtils.isStringNull(carOwnerName)){
    		Toast.makeText(mContext,"\u8bf7\u586b\u5199\u8f66\u8f86\u6240\u6709\u4eba\u59d3\u540d",Toast.LENGTH_SHORT).show();
    		return false;
    	}
		String carTypeAndColor = this.carTypeAndColor.getText().toString().trim();
		if(StringUtils.isStringNull(carTypeAndColor)){
    		Toast.makeText(mContext,"\u8bf7\u9009\u62e9\u8f66\u8f86\u54c1\u724c",Toast.LENGTH_SHORT).show();
    		return false;
    	}
		// The date and the two photos exist only in params, put there by the pickers or by
		// getCarInfo, so these checks read the map instead of the views.
		if(params.get("registrationtime") == null){
    		Toast.makeText(mContext,"\u8bf7\u9009\u62e9\u884c\u9a76\u8bc1\u6ce8\u518c\u65f6\u95f4",Toast.LENGTH_SHORT).show();
    		return false;
		}
		if(params.get("vehiclepic") == null){
			Toast.makeText(mContext,"\u8bf7\u4e0a\u4f20\u884c\u9a76\u8bc1\u7167\u7247",Toast.LENGTH_SHORT).show();
			return false;
		}
		if(params.get("drivercardpic") == null){
			Toast.makeText(mContext,"\u8bf7\u4e0a\u4f20\u9a7e\u9a76\u8bc1\u7167\u7247",Toast.LENGTH_SHORT).show();
			return false;
		}
		// For a car not yet stored, no carid is sent.
		if(mCarInfoBean != null){
			params.put("carid",mCarInfoBean.getCarid()+"");
		}
		params.put("token",((MyApp)mContext.getApplicationContext()).getUserTicket());
		params.put("drivercode",licenceNumber);
		// Rebuilds the carcode that getCarInfo splits into prefix and remainder. For example, "AB"
		// and "12345" give "AB12345".
		params.put("carcode",plateNumber+editCarNum);
		params.put("thepersonalname",carOwnerName);
		params.put("itisname",realName);
		return true;
	}


	private void commitData() {
		String url = "https://appcdn.carpool.example/carpool/mbCarinfo/auth/updateCar.json";
		// Posts the current params map. A status of "1" shows a fixed success toast; any other
		// status shows the server's message. A missing key makes getString throw JSONException,
		// which the callback declares.
		RemoteDataHandler.asyncPost(url, params, mContext, false,
				new RemoteDataHandler.Callback() {
					@Override
					public void dataLoaded(ResponseData data)
							throws JSONException {
						String jsonString = data.getJson();
						JSONObject jsonObject = new JSONObject(jsonString);
						String status = jsonObject.getString("status");
						String message = jsonObject.getString("message");
						if (status.equals("1")) {
							Toast.makeText(mContext, "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_LONG)
									.show();
						}else {
							Toast.makeText(mContext, message, Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	@Subscriber(tag = TAG_REVICEID)
	public void recevice(Pair<HashMap<String,CarbrandBean>, CarColorBean> pair) {
		// The map holds its two brands under the keys "parentbrand" and "childbrand".
		HashMap<String, CarbrandBean> map = pair.first;
		CarbrandBean parentBrandbean = map.get("parentbrand");
		CarbrandBean childBrandbean = map.get("childbrand");
		CarColorBean carColorBean = pair.second;
		// If any of the three parts is null, the label and the ids in params stay as they were.
		boolean notNull = parentBrandbean != null & childBrandbean != null & carColorBean != null;
		if(notNull){
			int parentbrandid = parentBrandbean.getCarbrandid();
			int childbrandid = childBrandbean.getCarbrandid();
			int carcolourid = carColorBean.getCarcolourid();
			String parentBrand = parentBrandbean.getCarbrandname();
			String childBrand = childBrandbean.getCarbrandname();
			String carcolor = carColorBean.getCarcolourname();
			carTypeAndColor.setText(parentBrand + " " + childBrand + " " + carcolor);
			// These keys match the ones getCarInfo fills, so a new selection replaces the loaded
			// ids.
			params.put("parentid",parentbrandid+"");
			params.put("carbrandid",childbrandid+"");
			params.put("carcolourid",carcolourid+"");
		}
	}

    @Subscriber(tag = TAG_DRIVERAPPLY)
    public void isDriverApply(UserProfileBean bean){
		int driverapply = bean.getDriverapply();//driverapply 0.未申请 1.审核中 2.申请成功 3.审核失败
		String headImg = bean.getUserpic();
		int sexNum = bean.getUsersex();
		// A sex value other than 1 or 2 leaves the head image untouched.
		if(sexNum == 1){
			LoadingImg.ShowDefauleimgbySex(headImg, imageHead, optionsBoy, animateFirstListener,R.mipmap.head_default);
		}else if(sexNum == 2){
			LoadingImg.ShowDefauleimgbySex(headImg, imageHead, optionsGirl, animateFirstListener,R.mipmap.girl_default);
		}
		// The override applies to one event only; resetting type makes later events follow
		// driverapply.
		if(type == 1){
			linearUnapply.setVisibility(View.GONE);
			linearApply.setVisibility(View.VISIBLE);
			type = 0;
		} else {
			// Values outside 0 to 3 change nothing. State 2 shows the form without touching the
			// button text.
			switch (driverapply) {
				case 0:
					linearApply.setVisibility(View.GONE);
					linearUnapply.setVisibility(View.VISIBLE);
					joinDriverText.setText("\u52a0\u5165\u8f66\u4e3b");
					joinDriverText.setEnabled(true);
					break;
				case 1:
					linearApply.setVisibility(View.GONE);
					linearUnapply.setVisibility(View.VISIBLE);
					joinDriverText.setText("\u5ba1\u6838\u4e2d");
					// Disabling the button in state 1 means the pending-state branch of onClick is
					// not triggered by taps.
					joinDriverText.setEnabled(false);
					break;
				case 2:
					linearApply.setVisibility(View.VISIBLE);
					linearUnapply.setVisibility(View.GONE);
					break;
				case 3:
					linearApply.setVisibility(View.GONE);
					linearUnapply.setVisibility(View.VISIBLE);
					joinDriverText.setText("\u5ba1\u6838\u5931\u8d25,\u70b9\u51fb\u91cd\u65b0\u7533\u8bf7");
					joinDriverText.setEnabled(true);
					break;
			}
		}
	}

	/**
	 * Must be called before the profile event it is meant to affect, since isDriverApply reads the
	 * value and then resets it.
	 */
	public void isInit(int i) {
		type = i;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the registration in onCreateView, so a recreated view registers again.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onError() {

	}

	@Override
	public void getCarInfo(CarInfoBean bean) {
		// A null bean leaves the form as it is.
		if(bean != null){
			mCarInfoBean = bean;
			String itisname = bean.getItisname();
			realName.setText(StringUtils.isStringNull(itisname)?"":itisname);
			String drivercode = bean.getDrivercode();
			licenceNumber.setText(StringUtils.isStringNull(drivercode)?"":drivercode);
			String carcode = bean.getCarcode();
			// A carcode of two characters or fewer leaves both plate views unchanged.
			if(carcode.length() > 2){
				String substring = carcode.substring(0, 2);
				plateNumber.setText(substring);
				String substring1 = carcode.substring(2);
				editCarNum.setText(substring1);
			}
			String thepersonalname = bean.getThepersonalname();
			carOwnerName.setText(StringUtils.isStringNull(thepersonalname)?"":thepersonalname);
			String brandname = bean.getBrandname();
			String typename = bean.getTypename();
			String color = bean.getCarcolourname();
			// The type name is shown first, then the brand, then the colour. recevice orders its
			// label as parent brand, child brand, colour.
			carTypeAndColor.setText((StringUtils.isStringNull(typename)?"":typename)+" "+
					(StringUtils.isStringNull(brandname)?"":brandname)+" "+color);
			// The car type id is stored under parentid, the same key recevice uses for the parent
			// brand.
			int parentbrandid = bean.getCartypeid();
			int childbrandid = bean.getCarbrandid();
			int carcolourid = bean.getCarcolourid();
			params.put("parentid",parentbrandid+"");
			params.put("carbrandid",childbrandid+"");
			params.put("carcolourid",carcolourid+"");
			// The timestamp is read as epoch milliseconds and formatted in the default time zone.
			long registrationtime = bean.getRegistrationtime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5");
			String format = sdf.format(new Date(registrationtime));
			carRegisterTime.setText(format);
			// Stored in the zero-padded form, which lets checkParams pass without the date being
			// picked again.
			params.put("registrationtime",new SimpleDateFormat("yyyy-MM-dd").format(new Date(registrationtime)));
			String drivercardpic = bean.getDrivercardpic();
			if(!StringUtils.isStringNull(drivercardpic)){
				// Keeping the server image address means a resubmit passes the photo checks
				// without new photos.
				params.put("drivercardpic",drivercardpic);
				ImageLoader.getInstance().displayImage(drivercardpic, imgLience0, options);
			}
			String vehiclepic = bean.getVehiclepic();
			if(!StringUtils.isStringNull(vehiclepic)){
				params.put("vehiclepic",vehiclepic);
				ImageLoader.getInstance().displayImage(vehiclepic, imgLience1, options);
			}
		}
	}

	@Override
	public void updateCarInfoComplete(int status) {
		// Only status 1 triggers a reload and a toast; any other status is ignored silently.
		if(status == 1){
			mPresenter.getCarInfo();
			Toast.makeText(mContext,"\u7f16\u8f91\u6210\u529f",Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 *  按应用状态设置按钮和车牌背景颜色
	 */
	private void initializeColor() {
		MyApp myApp = (MyApp) mContext.getApplicationContext();
		int status = myApp.getStatus();
		// Status 0 selects the blue theme and status 1 the red one. Any other value keeps the
		// layout's default backgrounds.
		switch (status){
			case 0:
				joinDriverText.setBackgroundResource(R.drawable.join_driver_text_bg_blue);
				submitCarCompile.setBackgroundResource(R.color.title_bgc);
				plateNumber.setBackgroundResource(R.drawable.text_lience_number_bg_blue);
				break;
			case 1:
				joinDriverText.setBackgroundResource(R.drawable.join_driver_text_bg_red);
				submitCarCompile.setBackgroundResource(R.color.title_red);
				plateNumber.setBackgroundResource(R.drawable.text_lience_number_bg_red);
				break;
		}

	}
}
