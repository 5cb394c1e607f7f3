/*
 * Shows a centered objection dialog for an order as soon as it is constructed. Tapping one of its
 * seven radio options both picks the objection type and acts on it, with no confirm step. Option 5
 * hands off to the photo proof screen with the order id, coordinates and type, and any other
 * option posts the objection to the server. On success, or on the option 5 hand-off, the dialog
 * closes and the host Activity finishes, which also fires any listener set through
 * setOnDismissListener.
 */
package com.calvimex.pinche.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.calvimex.pinche.R;
import com.calvimex.pinche.ui.pinche.FinishOrderActivity;
import com.calvimex.pinche.ui.pinche.PhotoProofActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//提交异议
public class HavaAdviceDialog {
      private String orderid;
	  private String complaintType;
	  private String lng,lat;
	  private MyProcessDialog dialog;
	  Context context;
	  Dialog ad;
	  RadioGroup rad_group;
	/**
	 * context must be an Activity, because closing casts it and finishes it; id, lng and lat are
	 * passed on unchanged to the server or to the next screen.
	 */
	public HavaAdviceDialog(Context context,String id,String lng,String lat) {
		  this.context=context;
		  this.orderid=id;
		  this.lng=lng;
		  this.lat=lat;
	 	ad = new Dialog(context, R.style.AlertDialogStyle);
		Window win = ad.getWindow();
		// The no-title feature must be requested before setContentView adds content, or the window
		// throws.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setGravity(Gravity.CENTER);
		ad.show();
		ad.setCanceledOnTouchOutside(true);
	    win.setBackgroundDrawable(new ColorDrawable(0x00ffffff)); 
	    win.setContentView(R.layout.haveadvice_dialog);
		View inflate = win.findViewById(R.id.root);
		ViewGroup.LayoutParams params = inflate.getLayoutParams();
		int sreenWidth = MyApp.getScreenWidth();
		// Dialog width is 80% of the screen, so 1080 px gives 864 px; height follows the content.
		params.width = (int) (sreenWidth * 0.8);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	    inflate.setLayoutParams(params);
	    rad_group=(RadioGroup) win.findViewById(R.id.rad_group);
	    init();
	}
	private void init() {
		dialog=new MyProcessDialog(context);
		rad_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        	@Override
        	public void onCheckedChanged(RadioGroup group, int checkedId) {
        		// Each radio id maps to a type code from "1" to "7"; an id outside these leaves
        		// complaintType as it was, which is null if nothing was picked before.
        		if(checkedId==R.id.tagImg1){
        			complaintType="1";
        		}else if(checkedId==R.id.tagImg2){
        			complaintType="2";
        		}else if(checkedId==R.id.tagImg3){
        			complaintType="3";
        		}else if(checkedId==R.id.tagImg4){
        			complaintType="4";
        		}else if(checkedId==R.id.tagImg5){
        			complaintType="5";
        		}else if(checkedId==R.id.tagImg6){
        			complaintType="6";
        		}else if(checkedId==R.id.tagImg7){
        			complaintType="7";
        		}
        		if("5".equals(complaintType)){
        			context.startActivity(new Intent(context,PhotoProofActivity.class).putExtra("lng",lng).putExtra("lat",lat).putExtra("id",orderid).putExtra("type", complaintType));
        			CloseDialog();
        		}else{
        			haveAdvice();
        		}   
        	}
        });
	}
	public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
		ad.setOnDismissListener(dismissListener);
	}
	/**
	 * Shows the progress dialog, then posts the order id, chosen type and passenger coordinates.
	 */
	private void haveAdvice() {
		dialog.show();
		String url = "https://appcdn.carpool.example/carpool/mbOrder/updateObjectionDoc.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderid);
		params.put("ObjectionDoc", complaintType);
		params.put("passengercurrentlng", lng);
		params.put("passengercurrentlat", lat);
		RemoteDataHandler.asyncPost(url, params, context,false,new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) throws JSONException {
				String jsonString = data.getJson();
				// An empty reply only hides the progress dialog, and the objection dialog stays
				// open.
				if (StringUtils.isStringNull(jsonString)) {
                    dialog.dismiss();
					return;
				}else {
					JSONObject jsonObject = new JSONObject(jsonString);
					String status = jsonObject.getString("status");
					String message = jsonObject.getString("message");
					// getString throws JSONException when status or message is missing, and
					// dataLoaded passes it on. Status "1" shows a confirmation, opens the
					// finish-order screen for this order, then closes.
					if ("1".equals(status)) {
						Toast.makeText(context,"您已提交有异议",Toast.LENGTH_SHORT).show();
						context.startActivity(new Intent(context,FinishOrderActivity.class).putExtra("id",orderid));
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
 * Dismisses first so the dismiss listener runs, then finishes the host; a context that is not an
 * Activity makes the cast fail.
 */
private void CloseDialog() {
		ad.dismiss();
		((Activity) context).finish();
	}
}
