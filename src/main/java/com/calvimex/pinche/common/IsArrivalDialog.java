/*
 * Shows a dialog on construction that asks whether the trip ended without objection. The back key
 * and outside taps are ignored, so the user must tap one of two texts. Confirming posts a status
 * update and, on success, opens the finish-order screen and finishes the host Activity. Objecting
 * opens HavaAdviceDialog and moves the caller's dismiss listener to it, while intervalShow stops
 * this dialog's own dismissal from firing that listener. The listener therefore runs once, when
 * the whole flow ends.
 */
package com.calvimex.pinche.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.calvimex.pinche.R;
import com.calvimex.pinche.ui.pinche.FinishOrderActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//是否有异议
public class IsArrivalDialog  implements View.OnClickListener{
	  TextView sure_txt,advice_txt;
	  /**
	   * The caller's listener is never registered on ad directly; it is only called from this
	   * class's own dismiss handler.
	   */
	  DialogInterface.OnDismissListener delegateListener;
	  String orderid,lng,lat;
	  MyProcessDialog dialog;
	  Adialog ad;
	  Context context;
	  /**
	   * Set true on construction, and read or changed only through the accessor pair; nothing in
	   * this class acts on it.
	   */
	  private boolean shouldShow;
	  /**
	   * True once the objection dialog has taken over, so the dismissal that follows counts as a
	   * hand-off, not an end.
	   */
	  boolean intervalShow;
	 
	 public void setShouldShow(boolean shouldShow) {
	  this.shouldShow = shouldShow;
	 }
	 
	 public boolean isShouldShow() {
	  return shouldShow;
	 }

	public IsArrivalDialog(Context context,String orderid,String lng,String lat) {
		this.context=context;
		this.orderid=orderid;
		this.lng=lng;
		this.lat=lat;
		dialog=new MyProcessDialog(context);
		// Adialog is used instead of a plain Dialog so that the back key is consumed.
		ad = new Adialog(context, R.style.AlertDialogStyle);
		Window win = ad.getWindow();
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setGravity(Gravity.CENTER);
		ad.show();
		ad.setCanceledOnTouchOutside(false);
	    win.setBackgroundDrawable(new ColorDrawable(0x00ffffff)); 
	    win.setContentView(R.layout.isarrival_dialog);
		View inflate = win.findViewById(R.id.root);
		ViewGroup.LayoutParams params = inflate.getLayoutParams();
		int sreenWidth = MyApp.getScreenWidth();
		params.width = (int) (sreenWidth * 0.8F);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	    inflate.setLayoutParams(params);
	    sure_txt=(TextView) win.findViewById(R.id.sure_txt);
	    sure_txt.setOnClickListener(this);
	    advice_txt=(TextView) win.findViewById(R.id.advice_txt);
	    advice_txt.setOnClickListener(this);
	    shouldShow=true;
	    intervalShow=false;
	    ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Forwards the dismissal only when no hand-off is under way and a listener was
				// set.
				if(!intervalShow&&delegateListener!=null){
					delegateListener.onDismiss(dialog);
				}
			}
		});
	}
	/**
	 * Must be called before the user taps the objection text, or the listener is not passed on to
	 * HavaAdviceDialog.
	 */
	public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
		this.delegateListener=dismissListener;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_txt:
			sureTo();
			break;
		case R.id.advice_txt:
			// The flag must be set before ad.dismiss() below; otherwise that dismissal would fire
			// the caller's listener while the objection dialog is still open.
			intervalShow=true;
			HavaAdviceDialog dialog = new HavaAdviceDialog(context, orderid, lng, lat);
			if(delegateListener!=null){
				dialog.setOnDismissListener(delegateListener);
			}
			ad.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * Posts ordertype "0" for this order. Status "1" shows a trip-ended toast and closes, any
	 * other status hides the progress dialog and shows the server's message, and an empty reply
	 * only hides the progress dialog.
	 */
	private void sureTo() {
		dialog.show();
		String url = "https://appcdn.carpool.example/carpool/mbOrder/updateStatus.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderid);
		params.put("ordertype", "0");
		RemoteDataHandler.asyncPost(url, params,context,false, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) throws JSONException {
				String jsonString = data.getJson();
				if (StringUtils.isStringNull(jsonString)) {
                    dialog.dismiss();
					return;
				}else {
					JSONObject jsonObject = new JSONObject(jsonString);
					String status = jsonObject.getString("status");
					String message = jsonObject.getString("message");
					if ("1".equals(status)) {
						Toast.makeText(context,"行程结束",Toast.LENGTH_SHORT).show();
						CloseDialog();
					}else {
						dialog.dismiss();
						Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * Dismisses while intervalShow is false, so the caller's listener fires, then opens the
	 * finish-order screen for the order and finishes the host, which must be an Activity.
	 */
	private void CloseDialog() {
		ad.dismiss();
		Intent intent = new Intent(context, FinishOrderActivity.class);
		intent.putExtra("id", orderid);
		context.startActivity(intent);
		((Activity) context).finish();
	}
	 public static  class Adialog extends Dialog {
		 
		   public Adialog(Context context) 
		   {
		    super(context);
		   }
		 
		   public Adialog(Context context, int theme) 
		   {
		    super(context, theme);
		   }
		 
		   protected Adialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) 
		   {
		    super(context, cancelable, cancelListener);
		   }
		   @Override
		   public boolean onKeyDown(int keyCode, KeyEvent event) 
		   {
		    // Returning true consumes the back key, so the dialog cannot be closed with it; every
		    // other key gets the default Dialog handling.
		    if(keyCode == KeyEvent.KEYCODE_BACK)
		    {
		     return true;
		    }
		    return super.onKeyDown(keyCode, event); 
		   }
		}
	
}
