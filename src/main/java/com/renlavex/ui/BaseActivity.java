/*
 * Sets myApp and keeps the screen registered with ActivityManager from onCreate to onDestroy. It
 * also lazily owns one loading dialog, which subclasses open with showDialog and close with
 * dismissDialog.
 */
package com.renlavex.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calvimex.pinche.common.ActivityManager;
import com.calvimex.pinche.common.MyApp;
import com.renlavex.widget.MyProcessDialog;

/**
 * Base of the app's screens: gives them the application and a loading dialog, and keeps the
 * screen in ActivityManager while it exists.
 */
public class BaseActivity extends FragmentActivity {

    protected MyApp myApp;

    private MyProcessDialog processDialog;

    /**
     * myApp is set before super.onCreate, so it is already filled in for any code that the
     * superclass call reaches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        myApp = (MyApp) getApplication();
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    /**
     * The dialog is dismissed before the screen goes, so its window is not left attached to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        dismissDialog();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * One dialog is made per screen and reused. It is not shown while the screen is finishing or
     * when it is already showing.
     */
    public void showDialog() {
        if (processDialog == null) {
            processDialog = new MyProcessDialog(this);
        }
        if (!isFinishing() && !processDialog.isShowing()) {
            processDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was ever made or it is already hidden, so onDestroy can always
     * call it.
     */
    public void dismissDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }
}
