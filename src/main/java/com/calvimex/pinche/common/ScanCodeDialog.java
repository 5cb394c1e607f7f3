/*
 * Builds a full-width dialog anchored at the bottom of the screen. It holds a QR code for a
 * registration invite tied to the current user's uid. The dialog stays hidden until OpenDialog is
 * called, and the exit text dismisses it. The background color follows MyApp's status, and the
 * code image is made once, in the constructor.
 */
package com.calvimex.pinche.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.calvimex.pinche.R;
import com.calvimex.pinche.widget.EncodingHandler;

//邀请好友注册app
public class ScanCodeDialog implements View.OnClickListener{
     TextView exit_txt;
     private Bitmap bitmap;
     Context context;
	 Dialog ad;
	 ImageView img;
	public ScanCodeDialog(Context context) {
		this.context=context;
		ad = new Dialog(context, R.style.AlertDialogStyle);
		Window win = ad.getWindow();
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setGravity(Gravity.BOTTOM);
		// Outside taps do not close the dialog; exit_txt dismisses it.
		ad.setCanceledOnTouchOutside(false);
	    win.setBackgroundDrawable(new ColorDrawable(0x00ffffff)); 
	    win.setContentView(R.layout.scancode_dialog);
		View inflate = win.findViewById(R.id.root);
		ViewGroup.LayoutParams params = inflate.getLayoutParams();
		int sreenWidth = MyApp.getScreenWidth();
		params.width = (int) (sreenWidth * 1.0);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	    inflate.setLayoutParams(params);
	    img=(ImageView) win.findViewById(R.id.scancode_img);
	    exit_txt=(TextView) win.findViewById(R.id.exit_txt);
	    exit_txt.setOnClickListener(this);
	    int status = MyApp.getInstance().getStatus();
	    if(status==0){
	    	inflate.setBackgroundColor(context.getResources().getColor(R.color.three1));
	    }else{
	    	inflate.setBackgroundColor(context.getResources().getColor(R.color.color_dd5d4b));
	    }
	    getQRCode();//二维码生成
	    // If encoding failed, bitmap is still null and the image view is left empty.
	    img.setImageBitmap(bitmap);
	}
	//二维码生成，画在白色底上
	private void getQRCode() {
		try {
		    // Encodes a recommend link whose parentid is the current uid, at a size of 600.
		    Bitmap qrCode = EncodingHandler.createQRCode(
					"http://appcdn.carpool.example/carpool/mbOrder/recommend.json?parentid="+MyApp.getInstance().getUid(),600);
			// Copies the code onto a new bitmap of the same size and config that is first filled
			// with opaque white, so any non-opaque pixels of the code show as white.
			bitmap = Bitmap.createBitmap(qrCode.getWidth(),qrCode.getHeight(), qrCode.getConfig());
			Canvas canvas = new Canvas(bitmap);
	        canvas.drawColor(0xffffffff);
		    canvas.drawBitmap(qrCode, 0, 0, null);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_txt:
			CloseDialog();
			break;
		default:
			break;
		}
	}
	private void CloseDialog() {
		ad.dismiss();
	}


	/**
	 * Must be called to display the dialog, since the constructor only builds it.
	 */
	public void OpenDialog() {
		ad.show();
	}
}
