/*
 * Shows a centered dialog with the details of one application, fetched by applyid as soon as the
 * dialog is built. The reply's appdoc HTML has its images tagged and is rendered in a WebView,
 * along with a script that rescales those images. A QR image from qrcodepic is loaded into an
 * image view whose size is fixed from the dialog width. status only chooses the text color of the
 * detail fields.
 */
package com.calvimex.pinche.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvimex.pinche.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//查看投诉详情
public class SeeDialog   implements View.OnClickListener{ 
	 TextView txt1,txt2,txt3,txt4,txt5,txt6,time,type;
	 WebView webview;
	 Context context;
	 ImageView img;
	 String applyid;
	 Dialog ad;	  
	 int status;
	 private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
     private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * status 0 colors six of the text fields color_575A87, and any other value colors them gray;
	 * txt5 and type are not recolored.
	 */
	public SeeDialog(Context context,String applyid,int status) {
	     this.context=context;
	     this.applyid=applyid;
	     this.status=status;
		 // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
	      options = new DisplayImageOptions.Builder()
		  .showImageForEmptyUri(R.mipmap.zanwu)// 设置图片Uri为空或是错误的时候显示的图片
		 .showImageOnFail(R.mipmap.zanwu)// 设置图片加载或解码过程中发生错误显示的图片
		 .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		 .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
		 .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		 .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
		 .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
		 .build();
		ad = new Dialog(context, R.style.AlertDialogStyle);
		Window win = ad.getWindow();
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setGravity(Gravity.CENTER);
		ad.show();
		ad.setCanceledOnTouchOutside(true);
	    win.setBackgroundDrawable(new ColorDrawable(0x00ffffff)); 
	    win.setContentView(R.layout.seedialog);
		View inflate = win.findViewById(R.id.root);
		ViewGroup.LayoutParams params = inflate.getLayoutParams();
		int sreenWidth = MyApp.getScreenWidth();
		params.width = (int) (sreenWidth * 0.8F);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	    inflate.setLayoutParams(params);
		type=(TextView) win.findViewById(R.id.type_txt);
		txt1 = (TextView) win.findViewById(R.id.txt1);
		txt2 = (TextView) win.findViewById(R.id.txt2);
		txt3 = (TextView) win.findViewById(R.id.txt3);
		txt4 = (TextView) win.findViewById(R.id.txt4);
		txt5 = (TextView) win.findViewById(R.id.txt5);
		txt6 = (TextView) win.findViewById(R.id.txt6);
		time = (TextView) win.findViewById(R.id.data_txt);
		
		img=(ImageView) win.findViewById(R.id.scancode_img);
		webview=(WebView) win.findViewById(R.id.webview);
		// The image keeps a 440:280 ratio inside the dialog width less 24 px. On a 1080 px screen
		// the dialog is 864 px, img_width is 840 and the height is 840*280/440 = 534 after integer
		// division.
		int img_width= params.width-24;
		ViewGroup.LayoutParams params_img = img.getLayoutParams();
		int height=(img_width*280)/440;
		params_img.height=height;
		params_img.width=img_width;
		img.setLayoutParams(params_img);
		if(status==0){
			txt1.setTextColor(context.getResources().getColor(R.color.color_575A87));
			txt2.setTextColor(context.getResources().getColor(R.color.color_575A87));
			txt3.setTextColor(context.getResources().getColor(R.color.color_575A87));
			txt4.setTextColor(context.getResources().getColor(R.color.color_575A87));
			txt6.setTextColor(context.getResources().getColor(R.color.color_575A87));
			time.setTextColor(context.getResources().getColor(R.color.color_575A87));
		}else{
			txt1.setTextColor(context.getResources().getColor(R.color.gray));
			txt2.setTextColor(context.getResources().getColor(R.color.gray));
			txt3.setTextColor(context.getResources().getColor(R.color.gray));
			txt4.setTextColor(context.getResources().getColor(R.color.gray));
			txt6.setTextColor(context.getResources().getColor(R.color.gray));
			time.setTextColor(context.getResources().getColor(R.color.gray));
		}
		GetDetail();//获取投诉详情
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	//获取投诉详情
	private void GetDetail() {
	   String url="https://appcdn.carpool.example/carpool/mbApply/applyDetail.json";
	   HashMap<String, String> params=new HashMap<String, String>();
	   params.put("applyid",applyid);
	   RemoteDataHandler.asyncPost(url, params,context,true,new RemoteDataHandler.Callback() {
		
		@Override
		public void dataLoaded(ResponseData data) throws JSONException {
			String jsonString = data.getJson();
			// An empty reply, or one that reads "null", is dropped with no toast, and the dialog
			// stays blank.
			if(jsonString==null||"".equals(jsonString)||"null".equals(jsonString)){
				return;
			}else{
				try {
					JSONObject jsonObject = new JSONObject(jsonString);
					String status = jsonObject.getString("status");
					String message = jsonObject.getString("message");
					if(status.equals("1")){
						JSONObject obj = jsonObject.getJSONObject("data");
						final String text=obj.getString("appdoc");
						// Target width for images inside the page is 47% of the screen less 30, so
						// 1080*0.47-30 = 477.6, cut to 477 px.
						int width=(int) (MyApp.getScreenWidth()*0.47F-30.0F);
						if(!(text==null)){
						// Splitting on "img" and joining back with "img name='cellImage' " adds a
						// name after each occurrence. For example, "<p>a</p><img src=x>" becomes
						// "<p>a</p><img name='cellImage'  src=x>", so the script can find the
						// images by name. Any "img" in plain text is marked too.
						String[] splitd = text.split("img");
						StringBuffer sbd=new StringBuffer();
						for(int i=0;i<splitd.length;i++){
							if(i<splitd.length-1){
								sbd.append(splitd[i]+"img"+" name='cellImage' ");
							}else{
								sbd.append(splitd[i]);
							}
						}
						String doc=sbd.toString();
						// The appended script sets each marked image to that width and scales its
						// height by the same factor. A 200x100 image at width 477 gets a height of
						// 100*477/200 = 238.5 px.
						String html=doc+"<script>"+" var imgs = document.getElementsByName(\"cellImage\");var width ="+width+";for(var i=0;i<imgs.length;i++){var img = imgs[i];var iWidth = img.offsetWidth;var iHeight = img.offsetHeight;var height = iHeight * width / iWidth;img.style.width = width + 'px';img.style.height = height + 'px';}"
							+" </script>";
							Log.e("TAG", "text3"+html);
							webview.getSettings().setDefaultTextEncodingName("UTF-8");
							// JavaScript must be enabled for the sizing script to run.
							webview.getSettings().setJavaScriptEnabled(true);
							// The server's HTML runs (with the image-sizing script above) as data in
							// an empty origin, not as a local file, and may read no local files.
							webview.getSettings().setAllowFileAccess(false);
							webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
						}
						String qrcodepic = obj.getString("qrcodepic");
						// org.json's getString turns a JSON null into the text "null", so that
						// value is skipped and no image is loaded. A missing key throws and lands
						// in the catch below.
						if(!qrcodepic.equals("null")){
							ImageLoader.getInstance().displayImage(qrcodepic, img, options,animateFirstListener);
						}
					}else{
						// Any status other than "1" shows the server's message and leaves the
						// dialog open.
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	});
	}

	private void CloseDialog() {
	   ad.dismiss();
	}
}
