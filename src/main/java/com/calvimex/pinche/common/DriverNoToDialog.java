/*
 * Shows a centred confirm dialog for one order; confirm posts a cancellation with a fixed type and
 * reason to the server. On status "1" it toasts, opens the order detail screen for the same id and
 * finishes the hosting activity; otherwise it toasts the server's message. A progress dialog
 * covers the request and is dismissed as soon as any reply arrives.
 */
package com.calvimex.pinche.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.StringUtils;
import com.renlavex.widget.MyProcessDialog;
import com.calvimex.pinche.R;
import com.calvimex.pinche.ui.pinche.OrderDetailActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//车主：没有到达，取消订单
public class DriverNoToDialog implements View.OnClickListener {
	String orderid;
	Context context;
	Dialog ad;
	MyProcessDialog dialog;

	public DriverNoToDialog(Context context, String orderid) {
		this.context = context;
		this.orderid = orderid;
		dialog = new MyProcessDialog(context);
		// The title feature is requested before show and the content is set after it, since a
		// window feature must be requested before content is added.
		ad = new Dialog(context, R.style.AlertDialogStyle);
		Window win = ad.getWindow();
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setGravity(Gravity.CENTER);
		ad.show();
		ad.setCanceledOnTouchOutside(true);
		win.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
		win.setContentView(R.layout.drivernoto_dialog);
		View inflate = win.findViewById(R.id.root);
		ViewGroup.LayoutParams params = inflate.getLayoutParams();
		// The card is 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
		params.width = (int) (MyApp.getScreenWidth() * 0.8F);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		inflate.setLayoutParams(params);
		win.findViewById(R.id.sure_txt).setOnClickListener(this);
		win.findViewById(R.id.cancel_txt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_txt:
			noTo();
			break;
		case R.id.cancel_txt:
			ad.dismiss();
			break;
		default:
			break;
		}
	}

	private void noTo() {
		dialog.show();
		String url = "https://appcdn.carpool.example/carpool/mbOrder/delOrder.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderid);
		params.put("ordertype", "1");
		params.put("orderdesc", "没有到达");
		RemoteDataHandler.asyncPost(url, params, context, true, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) throws JSONException {
				dialog.dismiss();
				String jsonString = data.getJson();
				// An empty reply ends here with no toast; the progress dialog is already gone.
				if (StringUtils.isStringNull(jsonString)) {
					return;
				}
				JSONObject jsonObject = new JSONObject(jsonString);
				String status = jsonObject.getString("status");
				String message = jsonObject.getString("message");
				if ("1".equals(status)) {
					Toast.makeText(context, "订单已取消", Toast.LENGTH_SHORT).show();
					ad.dismiss();
					Intent intent = new Intent(context, OrderDetailActivity.class);
					intent.putExtra("id", orderid);
					// The context must be an Activity, as the next line casts it to finish the
					// screen.
					context.startActivity(intent);
					((Activity) context).finish();
				} else {
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
