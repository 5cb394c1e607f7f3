/*
 * Set up once in onCreate, the single instance is reached statically. The session lives in a
 * private preferences file, while mileage and the open/publish flags live only in memory and are
 * lost with the process. The two setUserLogin forms write the same keys, one adding third-party id
 * and nickname; clearUserLogin removes all of them but keeps the status and counts keys.
 */
package com.calvimex.pinche.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.calvimex.pinche.service.LocationService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application. Keeps the signed-in session and the passenger / car owner choice in
 * SharedPreferences, and a few values the screens share while the app runs.
 */
public class MyApp extends Application {

    private static final String PREFS = "pinche_session";

    private static MyApp instance;

    private SharedPreferences sp;

    private int milege;
    private int isopen1;
    private int isopen2;
    private int ispublish1;
    private int ispublish2;

    /**
     * Null until onCreate runs, so statics such as getScreenWidth must not be called before then.
     */
    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sp = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The image loader and the Baidu map SDK must be initialised before any screen uses them.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
        SDKInitializer.initialize(this);
    }

    public static int getScreenWidth() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return instance.getResources().getDisplayMetrics().heightPixels;
    }

    public void setUserLogin(String mobile, String password, String token, String uid) {
        // apply writes in the background, but the values are readable from sp at once.
        sp.edit().putString("mobile", mobile).putString("password", password)
                .putString("token", token).putString("uid", uid).apply();
    }

    public void setUserLogin(String mobile, String password, String token, String uid,
                             String thirdid, String userNick) {
        sp.edit().putString("mobile", mobile).putString("password", password)
                .putString("token", token).putString("uid", uid)
                .putString("thirdid", thirdid).putString("userNick", userNick).apply();
    }

    /** Forgets the signed-in user (log-out) and stops the session poll; the next home screen starts it afresh. */
    public void clearUserLogin() {
        stopService(new Intent(this, LocationService.class));
        sp.edit().remove("mobile").remove("password").remove("token").remove("uid")
                .remove("thirdid").remove("userNick").apply();
        // The in-memory values return to 0 so the next user starts from defaults.
        milege = 0;
        isopen1 = 0;
        isopen2 = 0;
        ispublish1 = 0;
        ispublish2 = 0;
    }

    public String getUserTicket() {
        // An empty string, not null, means no user; isLogin relies on that.
        return sp.getString("token", "");
    }

    public String getUid() {
        return sp.getString("uid", "");
    }

    public String getUserMobile() {
        return sp.getString("mobile", "");
    }

    /**
     * True when a user is signed in; otherwise opens the login screen and answers false.
     */
    public boolean isLogin(Context context) {
        if (!TextUtils.isEmpty(getUserTicket())) {
            return true;
        }
        // The login screen is named by a class-name string, so it is resolved only at run time.
        Intent intent = new Intent().setClassName(context, "com.renlavex.user.LoginActivity");
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that isn't an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /** 0 passenger, 1 car owner. */
    public int getStatus() {
        // Defaults to 0, the passenger side, before any choice is saved.
        return sp.getInt("status", 0);
    }

    public void setStatus(int status) {
        sp.edit().putInt("status", status).apply();
    }

    /** How often the car owner tab has been picked (its hint shows the first times). */
    public int getCounts() {
        return sp.getInt("counts", 0);
    }

    public void setCounts(int counts) {
        sp.edit().putInt("counts", counts).apply();
    }

    public int getMilege() {
        return milege;
    }

    /**
     * These setters change nothing stored; the values last until logout or process end.
     */
    public void setMilege(int milege) {
        this.milege = milege;
    }

    public int getIsopen1() {
        return isopen1;
    }

    public void setIsopen1(int isopen1) {
        this.isopen1 = isopen1;
    }

    public int getIsopen2() {
        return isopen2;
    }

    public void setIsopen2(int isopen2) {
        this.isopen2 = isopen2;
    }

    public int getIspublish1() {
        return ispublish1;
    }

    public void setIspublish1(int ispublish1) {
        this.ispublish1 = ispublish1;
    }

    public int getIspublish2() {
        return ispublish2;
    }

    public void setIspublish2(int ispublish2) {
        this.ispublish2 = ispublish2;
    }
}
