/*
 * Bridge object for a WebView whose @JavascriptInterface methods page scripts can call. Each print
 * call takes a comma-joined item list, a printer IP, a time and a note, then sends them to a
 * Printer on a new background thread. Printing failures are only logged, so the calling script
 * gets no result back.
 */
package com.renlavex.user;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.renlavex.widget.MyProcessDialog;
import com.calvimex.pinche.common.MyApp;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class JsInterface {
	public static MyProcessDialog dialog;
	private MyApp myApp;

	private Context context;

	public JsInterface(Context context, MyApp myApp) {
		this.context = context;
		this.myApp = myApp;
	}

	@JavascriptInterface
	public void  jump(int flag){
	}

	@JavascriptInterface
	public void  Login(String url){
	}


@JavascriptInterface
public void print(final String ip, String qingdan, final String time, final String beizhu) {

	// A split on commas keeps empty middle items but drops trailing ones: "a,,b," gives [a, , b].
	String[] split = qingdan.split(",");
	final List<String> print_data = Arrays.asList(split);

	// The printer connection does network I/O, so it runs on its own thread; each call opens its
	// own Printer and connection.
	new Thread(new Runnable() {
		@Override
		public void run() {
			Printer printer = new Printer();
			printer.setIp(ip);
			try {
				printer.connect();
				printer.print(print_data, time, beizhu);
			} catch (IOException e1) {
				// The IOException covers both connect and print; it is only logged.
				e1.printStackTrace();
			}
		}
	}).start();

}

@JavascriptInterface
public void printCandan(final String ip, String qingdan, final String time, final String beizhu) {

	// Handled the same way as print: split the list, then connect and print on a new thread.
	String[] split = qingdan.split(",");
	final List<String> print_data = Arrays.asList(split);

	new Thread(new Runnable() {
		@Override
		public void run() {
			Printer printer = new Printer();
			printer.setIp(ip);
			try {
				printer.connect();
				printer.print(print_data, time, beizhu);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}).start();

}
}
