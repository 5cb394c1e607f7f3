/*
 * Stores the application context, cast to MyApp, in a static field and does nothing with message;
 * the cast throws ClassCastException if the application is not a MyApp.
 */
package com.renlavex.ui;

import android.content.Context;

import com.calvimex.pinche.common.MyApp;

public class OtherLoginActivity {



	private static MyApp  myApp;

	public static void OtherLogin(Context context ,  String  message){

		myApp=(MyApp) context.getApplicationContext();


	}

}
