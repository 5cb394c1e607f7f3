/*
 * Builds a spannable copy of a string with the first occurrence of a highlight substring colored.
 * If a size factor is given, that occurrence is also enlarged and bolded. Callers run fillColor,
 * which returns this on success or null when nothing can be styled, then take the text from
 * getResult.
 */
package com.calvimex.pinche.common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;

public class StringFormatUtil {
	/**
	 * Holds a color resource id until fillColor overwrites it with the resolved color value.
	 */
	private int color;//添加颜色
	private Context mContext;
	private String wholeStr;//添加内容
	private String highlightStr;//添加内容中需要改成新变化的话
	private SpannableStringBuilder spBuilder;
	private int start = 0;
	private int end = 0;
	private float txtsize;//传入参数，添加字体大小
	/**
	 * txtsize is unboxed into a float, so a null Float fails here; a value of 0 means no size or
	 * bold change.
	 */
	public StringFormatUtil(Context context,String wholeStr,String highlightStr,int color,Float txtsize) {
		mContext = context;
		this.wholeStr = wholeStr;
		this.highlightStr = highlightStr;
		this.color=color;
		this.txtsize=txtsize;
	}
	/**
	 * 给整个字符串中需要染色的部分上色，找不到时返回null
	 */
	public StringFormatUtil fillColor() {
		if (TextUtils.isEmpty(wholeStr) || TextUtils.isEmpty(highlightStr)) {
			return null;
		}
		if (wholeStr.contains(highlightStr)) {
			// Only the first match is styled: for "Trip 12 km 12" with "12", start is 5 and end is
			// 7.
			start = wholeStr.indexOf(highlightStr);
			end = start + highlightStr.length();

			spBuilder = new SpannableStringBuilder(wholeStr);
			color=mContext.getResources().getColor(color);
			CharacterStyle charaStyle = new ForegroundColorSpan(
					color);
			spBuilder.setSpan(charaStyle, start,
					end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(txtsize!=0){
            	RelativeSizeSpan rss = new RelativeSizeSpan(txtsize);  
            	StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);
            	// EXCLUSIVE_INCLUSIVE lets text later inserted at end take the size and bold,
            	// while the color span stays exclusive at both ends.
            	spBuilder.setSpan(rss, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); 
            	spBuilder.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); 
            }
		} else {
			return null;
		}
		return this;
	}
	/**
	 * Returns null until a fillColor call has succeeded.
	 */
	public SpannableStringBuilder getResult() {
		if (spBuilder != null) {
			return spBuilder;
		} else {
			return null;
		}
	}
}
