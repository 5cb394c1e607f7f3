/*
 * Callback for like taps; it is given the clicked view, an item id and the like state.
 */
package com.calvimex.pinche.common;

import android.view.View;

import org.json.JSONException;

public interface OnClickLike {
	public void clickLike(View view,String id,boolean isLike) throws JSONException;
	public void clickDTLike(View view,String id,boolean isLike) throws JSONException;
}
