/*
 * Static helpers that load an image into an ImageView with Universal Image Loader and fall back to
 * a local resource.
 */
package com.calvimex.pinche.common;

import android.content.Context;
import android.widget.ImageView;

import com.renlavex.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

//加载图片
public class LoadingImg {
	
	public static void ShowImage(Context context, String pic, int img1, ImageView imgSource) {
	}

	public static void ShowDefauleimgbySex(String userpic,
			ImageView headimg, DisplayImageOptions options,
			ImageLoadingListener animateFirstListener,int defaultimg) {
		// When StringUtils.isStringNull rejects userpic, defaultimg is shown at once; otherwise
		// the loader fetches userpic with the given options and listener.
		if (!StringUtils.isStringNull(userpic)) {
			ImageLoader.getInstance().displayImage(userpic, headimg, options,animateFirstListener);
		}else {
			headimg.setImageResource(defaultimg);
		}
	}
}
