package com.renlavex.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calvimex.pinche.common.ActivityManager;
import com.calvimex.pinche.common.MyApp;

/**
 * Base of the screens that hold fragments (an activity despite its name): gives them the
 * application and keeps the screen in ActivityManager while it exists.
 */
public class BaseFragment extends FragmentActivity {

    protected MyApp myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so fragments restored during it can already read myApp.
        myApp = (MyApp) getApplication();
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate.
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
