/*
 * Builds and configures the app's dialogs, toasts and timers. It also measures a ListView, hides
 * or shows the soft keyboard and starts phone calls. Every dialog builder repeats one recipe on a
 * Dialog with the com_cheng_dialog style: inflate a layout, center or bottom-align the window, set
 * the black background, size it to wrap its content, then wire the buttons. Timed helpers start a
 * java.util.Timer, whose task runs on a background thread. They then reach the UI through the
 * caller's Handler, either by posting a Runnable or by sending a message code. Builders return
 * their dialog or toast unshown, so the caller must call show().
 */
package com.renlavex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.widget.MyProcessDialog;
import com.calvimex.pinche.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class UiUtil {
	/**
	 *******************************************************************************
	 * <b>主要功能:用于设置listview的高度，在ScrollView中会用到</b>
	 * 
	 * @param listView
	 *            需要设置的listview
	 *******************************************************************************
	 */
	public static void setListViewHeight(ListView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter there is nothing to measure, so the current layout height is left as it
		// is.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int len = listAdapter.getCount();
		// Passing 0 for both measure specs means UNSPECIFIED with size 0, so each item reports its
		// natural height. Each call to getView builds a fresh view with no recycled one, so long
		// lists cost one inflation per row.
		for (int i = 0; i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		// The total is the item heights plus one divider between each pair of rows. For example, 3
		// rows of 50px with a 2px divider give 150 + 2*2 = 154. With 0 rows the sum is 0 and the
		// divider term is minus one divider height.
		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符的高度
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	public static String path = "";

	/**
	 * Holds the dialog built by showFailedStateDialog so its own click listener can reach it. It
	 * is static and shared, so each call replaces the earlier reference, and a click sets it back
	 * to null.
	 */
	private static Dialog pDialog = null;

	/**
	 *********************************************************************
	 * 
	 * @方法说明 : [一行Toast dialog ]
	 * @param activity
	 * @param handler
	 * @param msg
	 * @param msgcode
	 * @return Toast
	 *********************************************************************
	 */
	public static Toast messageTip(Activity activity, final Handler handler,
			String msg, final int msgcode) {
		// The view is inflated without a parent, so it gets explicit LinearLayout params: full
		// width and a fixed 60px height.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.ui_onemsg_toast, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 60));

		TextView msgTV = (TextView) view.findViewById(R.id.aci_message_tv);
		msgTV.setText(msg);

		Toast imageToast = new Toast(activity);
		imageToast.setView(view);
		imageToast.setDuration(3);
		imageToast.setGravity(Gravity.CENTER, 0, 0);

		// The timer starts when the toast is built, not when it is shown. After 3000 ms its
		// background thread sends msgcode to the handler, whose thread then handles it, for
		// example by finishing the activity.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(msgcode);
			}
		}, 3000);

		return imageToast;
	}

	/**
	 *********************************************************************
	 * 
	 * @方法说明 : [两行的toast消息提醒框 （三秒后执行finish()）]
	 * @param
	 * @return Toast
	 * @notice : [注意：需要传递handler对象过来定时3秒执行finish当前activity
	 * 
	 *         handler的集下来聚体代码可放在activity内容 <code>
	 *           private Handler handler = new Handler(){
	 * 	  	           @Override
	 * 		            public void handleMessage(Message msg) {
	 *			                switch (msg.what) {
	 *			                case 0:
	 *				                     finish();
	 *				                     break;
	 *                                }
	 *			              }
	 *          }
	 *         </code>
	 *********************************************************************
	 */
	public static Toast messageTip(Activity activity, final Handler handler,
			String msg1, String msg2, final int msgcode) {
		// This works like the one-line version but uses a two-text layout 160px tall, filling both
		// TextViews.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.ui_twomsg_toast, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 160));

		TextView msgTV1 = (TextView) view.findViewById(R.id.oi_message1_tv);
		msgTV1.setText(msg1);
		TextView msgTV2 = (TextView) view.findViewById(R.id.oi_message2_tv);
		msgTV2.setText(msg2);

		Toast imageToast = new Toast(activity);
		imageToast.setView(view);
		imageToast.setDuration(3);
		imageToast.setGravity(Gravity.CENTER, 0, 0);

		// msgcode is sent 3000 ms after the toast is built, from the timer thread, through the
		// handler.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(msgcode);
			}
		}, 3000);

		return imageToast;
	}

	/**
	 *********************************************************************
	 * 
	 * @方法说明 : [一行的消息dialog]
	 * @param context
	 * @param handler
	 * @param msg
	 * @return Dialog
	 *********************************************************************
	 */
	public static Dialog autoCancelDialog(Context context,
			final Handler handler, String msg, final int time) {
		// time is in seconds and is turned into milliseconds below, so 3 gives a 3000 ms delay
		// counted from creation, not from show().
		final Dialog dialog = new Dialog(context, R.style.com_cheng_dialog);

		dialog.setContentView(R.layout.ui_onemsg_dialog);
		dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

		Window window = dialog.getWindow();
		LayoutParams wl = window.getAttributes();
		// Zero offsets leave the window exactly where the gravity places it.
		wl.x = 0;
		wl.y = 0;
		window.setAttributes(wl);
		window.setGravity(Gravity.CENTER);
		// The mask is FLAG_FORCE_NOT_FULLSCREEN, and FLAG_FULLSCREEN lies outside it. This call
		// therefore only clears the force-not-fullscreen bit and leaves the other window flags
		// unchanged.
		window.setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.setBackgroundDrawableResource(R.drawable.bg_dialog_black);

		// This runs after setContentView so the window takes the size of the inflated content
		// instead of the style's default.
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView msgTV = (TextView) dialog.findViewById(R.id.aci_message_tv);
		msgTV.setText(msg);

		// After time seconds the dialog is cancelled on the handler's thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(() -> dialog.cancel());
			}
		}, time * 1000);

		return dialog;
	}

	/**
	 *********************************************************************
	 * 
	 * @方法说明 : [默认时间为3秒]
	 * @param
	 * @return Dialog
	 *********************************************************************
	 */
	public static Dialog autoCancelDialog(Context context,
			final Handler handler, String msg) {
		// Defaults to 3 seconds.
		return autoCancelDialog(context, handler, msg, 3);
	}

	/**
	 *********************************************************************
	 * 
	 * @方法说明 : [公共组件的提示dialog ，]
	 * @param context
	 * @param msg
	 * @return Dialog
	 *********************************************************************
	 */
	public static Dialog createDialog(Context context, String msg,
			OnClickListener listener) {

		// This supplies the default button text and delegates everything else.
		return createDialog(context, msg, "确定", listener);

	}

	/**
	 * 
	 * @param context
	 * @param msg
	 * @param btnStr
	 *            此项可不传
	 * @param listener
	 *            如果 listener = null 点击按钮取消对话框
	 * @return
	 */
	public static Dialog createDialog(Context context, String msg,
			String btnStr, OnClickListener listener) {

		// This is the shared one-button builder. Other overloads and showFailedStateDialog end up
		// here.
		final Dialog dialog = new Dialog(context, R.style.com_cheng_dialog);

		dialog.setContentView(R.layout.ui_onebtn_dialog);
		dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

		Window window = dialog.getWindow();
		LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		window.setAttributes(wl);
		window.setGravity(Gravity.CENTER);
		window.setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.setBackgroundDrawableResource(R.drawable.bg_dialog_black);

		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView msgTV = (TextView) dialog.findViewById(R.id.aci_message_tv);
		msgTV.setText(msg);
		TextView sureBtn = (TextView) dialog.findViewById(R.id.aci_sure_btn);
		// A null or empty btnStr keeps whatever text the layout gives the button.
		if (!TextUtils.isEmpty(btnStr)) {
			sureBtn.setText(btnStr);
		}

		// A null listener gives a button that only cancels the dialog. A caller's listener
		// replaces that behavior entirely, so the caller must close the dialog itself.
		sureBtn.setOnClickListener(listener == null ? new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		} : listener);

		return dialog;
	}

	public static Dialog showFailedStateDialog(final Context context) {
		// The fixed first line of the message is passed on, and the result is also stored in
		// pDialog.
		pDialog = showFailedStateDialog(context, "你的帐号在其他地方登录，");
		return pDialog;
	}

	/**
	 *********************************************************************
	 * 
	 * @方法说明 : [显示登陆失败时请重新登陆按钮]
	 * @param context
	 * @return Dialog
	 *********************************************************************
	 */
	public static Dialog showFailedStateDialog(final Context context, String msg) {
		// A fixed second line is appended after a newline. The click handler reads pDialog, which
		// is assigned by this very statement before any click can happen.
		pDialog = createDialog(context,msg + "\n\u8bf7\ufffd??\u51fa\u540e\u91cd\u65b0\u767b\u5f55\ufffd?", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing pDialog before finishing lets a later call start fresh. The cast means
				// context must be an Activity, or the click throws ClassCastException.
				pDialog.cancel();
				pDialog = null;
				((Activity) context).finish();
			}

		});

		// With cancelable false, neither back nor a touch outside closes the dialog, so the button
		// is the only way out.
		pDialog.setCancelable(false);
		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				// Returning false consumes no key, so keys fall through to the dialog's default
				// handling, which ignores back because the dialog is not cancelable.
				return false;
			}
		});

		return pDialog;
	}

	public static Dialog createDialog(Context context, String msg) {
		// null resolves to the OnClickListener overload, giving the default button text and a
		// button that just cancels.
		return createDialog(context, msg, null);

	}

	/**
	 *********************************************************************
	 * 
	 * @方法说明 : [两个定钮 dialog ]
	 * @param context
	 * @param msg
	 * @return Dialog
	 *********************************************************************
	 */
	public static Dialog showTwoBtnDialog(Context context, String msg,
			OnClickListener sureBtnListener) {
		// A null sureBtnListener makes the confirm button cancel the dialog. The cancel button
		// here always just cancels it.
		final Dialog dialog = new Dialog(context, R.style.com_cheng_dialog);

		dialog.setContentView(R.layout.ui_twobtn_dialog);
		dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

		Window window = dialog.getWindow();
		LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		window.setAttributes(wl);
		window.setGravity(Gravity.CENTER);
		window.setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.setBackgroundDrawableResource(R.drawable.bg_dialog_black);

		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView msgTV = (TextView) dialog.findViewById(R.id.aci_message_tv);
		TextView sureBtn = (TextView) dialog.findViewById(R.id.aci_sure_btn);
		TextView cancelBtn = (TextView) dialog.findViewById(R.id.aci_cancel_btn);

		msgTV.setText(msg);

		sureBtn.setOnClickListener(sureBtnListener == null ? new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		} : sureBtnListener);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		return dialog;
	}

	/**
	 * 
	 * @param context
	 * @param msg
	 * @param sureBtnListener
	 *            不为空，点击事件交给上层处理，为空则点击取消对话框
	 * @return
	 */
	public static Dialog showTwoBtnDialog(Context context, String msg,
			OnClickListener sureBtnListener, OnClickListener cancelBtnListener) {
		// Both buttons default to cancelling the dialog when their listener is null. A non-null
		// listener takes over that button completely.
		final Dialog dialog = new Dialog(context, R.style.com_cheng_dialog);

		dialog.setContentView(R.layout.ui_twobtn_dialog);
		dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

		Window window = dialog.getWindow();
		LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		window.setAttributes(wl);
		window.setGravity(Gravity.CENTER);
		window.setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.setBackgroundDrawableResource(R.drawable.bg_dialog_black);

		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView msgTV = (TextView) dialog.findViewById(R.id.aci_message_tv);
		TextView sureBtn = (TextView) dialog.findViewById(R.id.aci_sure_btn);
		TextView cancelBtn = (TextView) dialog.findViewById(R.id.aci_cancel_btn);

		msgTV.setText(msg);

		sureBtn.setOnClickListener(sureBtnListener == null ? new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		} : sureBtnListener);

		cancelBtn.setOnClickListener(cancelBtnListener == null ? new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		} : cancelBtnListener);

		return dialog;
	}

	public static Dialog showTwoBtnDialog(Context context, String title,
			String msg, OnClickListener sureBtnListener) {
		final Dialog dialog = new Dialog(context, R.style.com_cheng_dialog);

		// The layout has a title TextView in addition to the message, while the button rules match
		// the three-argument variant.
		dialog.setContentView(R.layout.ui_twomsgtwobtn_dialog);
		dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

		Window window = dialog.getWindow();
		LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		window.setAttributes(wl);
		window.setGravity(Gravity.CENTER);
		window.setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.setBackgroundDrawableResource(R.drawable.bg_dialog_black);

		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView titleTV = (TextView) dialog.findViewById(R.id.aci_title_tv);
		TextView msgTV = (TextView) dialog.findViewById(R.id.aci_message_tv);
		TextView sureBtn = (TextView) dialog.findViewById(R.id.aci_sure_btn);
		TextView cancelBtn = (TextView) dialog.findViewById(R.id.aci_cancel_btn);

		titleTV.setText(title);
		msgTV.setText(msg);

		sureBtn.setOnClickListener(sureBtnListener == null ? new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		} : sureBtnListener);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		return dialog;
	}

	/**
	 *********************************************************************
	 * 
	 * @方法说明 : [获取相片的dialog ]
	 * @param activity
	 * @param photoUri
	 * @param dirPath
	 * @return Dialog
	 *********************************************************************
	 */
	public static Dialog obtainPictureDialog(final Activity activity,
			final Uri[] photoUri, final String[] dirPath) {
		// photoUri and dirPath are one-element arrays used as out-parameters. The click listeners
		// write into them, and the caller reads them back when the activity result arrives.
		final Dialog dialog = new Dialog(activity, R.style.com_cheng_dialog);

		dialog.setContentView(R.layout.ui_obtainpicture_dialog);
		dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

		Window window = dialog.getWindow();
		LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		window.setAttributes(wl);
		// The sheet sits at the bottom and spans the full width, unlike the centered dialogs
		// above.
		window.setGravity(Gravity.BOTTOM);
		window.setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		window.setBackgroundDrawableResource(R.drawable.bg_dialog_black);

		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView photoalbumTV = (TextView) dialog
				.findViewById(R.id.aci_photoalbum_tv);
		TextView cameraTV = (TextView) dialog.findViewById(R.id.aci_camera_tv);
		Button cancelBtn = (Button) dialog.findViewById(R.id.aci_cancel_btn);

		photoalbumTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, so it is gone before the picker activity takes
				// over.
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK,
						Media.EXTERNAL_CONTENT_URI);
				// The album result returns to onActivityResult with request code 10000.
				activity.startActivityForResult(
						Intent.createChooser(intent, "选择图片"), 10000);
			}
		});

		cameraTV.setOnClickListener(new OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String SDState = Environment.getExternalStorageState();
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

				SimpleDateFormat timeStampFormat = new SimpleDateFormat(
						"yyyy_MM_dd_HH_mm_ss");
				// The MediaStore title is the current time in the pattern
				// year_month_day_hour_minute_second.
				String filename = timeStampFormat.format(new Date());
				ContentValues values = new ContentValues();
				values.put(Media.TITLE, filename);
				// A new external image row is inserted before the camera runs. Its Uri goes to
				// photoUri[0] and, as EXTRA_OUTPUT, tells the camera where to write.
				photoUri[0] = activity.getContentResolver().insert(
						Media.EXTERNAL_CONTENT_URI, values);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri[0]);

				// 判断内存卡是否可用，可用的话就将拍摄的照片存储到发存卡中，不可用放在缓存中
				if (SDState.equals(Environment.MEDIA_MOUNTED)) {
					dirPath[0] = Environment.getExternalStorageDirectory()
							.getPath();
				}

				else {
					// This branch swaps in a fresh intent with no EXTRA_OUTPUT, so the camera
					// writes to no inserted Uri. photoUri[0] still holds the row inserted above,
					// and dirPath[0] becomes the app cache directory.
					intent = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					dirPath[0] = activity.getCacheDir().getAbsolutePath();
				}
				// The camera result returns with request code 11000.
				activity.startActivityForResult(intent, 11000);
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		return dialog;
	}

	public static void hideSoftInput(Context context) {
		InputMethodManager systemService = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// peekDecorView returns null if the window has no decor yet, and a null token means the
		// view is not attached. In either case there is nothing to hide. The cast requires context
		// to be an Activity.
		View view = ((Activity) context).getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This hides the keyboard bound to this view's window. The view must be attached for its
		// token to be non-null.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftInput(Context context, View view) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, even if the user moves
		// focus away.
		inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * The view is disabled, then enabled again on the handler's thread after time seconds.
	 */
	public static void enableByTimer(final View view, final Handler handler,
			int time) {
		// The view is disabled at once. Every call starts its own Timer, so overlapping calls each
		// re-enable the view when they fire.
		view.setEnabled(false);
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(() -> view.setEnabled(true));
			}
		}, time * 1000);
	}

	/**
	 *********************************************************************
	 * 
	 * @方法说明 : [禁用view]
	 * @param view
	 * @param handler
	 * @return void
	 *********************************************************************
	 */
	public static void stopViewByTimer(final View view, final Handler handler) {
		// As above, the view is enabled again after 3 seconds.
		view.setEnabled(false);
		Timer stopViewTimer = new Timer();
		stopViewTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(() -> view.setEnabled(true));
			}
		}, 3000);

	}

	/**
	 *********************************************************************
	 * 
	 * @方法说明 : [禁用view]
	 * @param view
	 * @param handler
	 * @param time
	 * @return void
	 *********************************************************************
	 */
	public static void stopViewByTimer(final View view,
			final Handler handler, int time) {

		// This behaves the same as enableByTimer, with time in seconds converted to milliseconds.
		view.setEnabled(false);
		Timer stopViewTimer = new Timer();

		stopViewTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(() -> view.setEnabled(true));
			}
		}, time * 1000);

	}

	/**
	 * 
	 * @param view
	 * @param handler
	 * @param time
	 *            停止时间
	 * @param MSG_CODE
	 *            停止后执行此handler的sendMessage方法
	 */
	public static void stopViewByTimer(final View view,
			final Handler handler, int time, final int MSG_CODE) {

		// After time seconds this overload sends MSG_CODE to the handler.
		// Re-enabling the view is up to the handler. The message arrives on the Handler's thread,
		// not the Timer thread.
		view.setEnabled(false);
		// The view stays disabled after the timer fires unless the handler's code enables it.
		Timer stopViewTimer = new Timer();

		stopViewTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(MSG_CODE);
			}
		}, time * 1000);

	}

	public static void setDialogCancelAble(MyProcessDialog mMyProgressDialog) {
		// A null dialog is ignored.
		if (mMyProgressDialog != null) {
			mMyProgressDialog.setCancelable(true);
		}
	}
	
	public static void callService(Context context){
		// ACTION_CALL places the call straight away to a fixed service number, with no dialer
		// confirmation. This requires the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"4001234567"));  
		context.startActivity(intent);
	};

	public static void call(Context context,String phonenum){
		// phonenum is appended to "tel:" as given.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phonenum));  
		context.startActivity(intent);
	};
	
}
