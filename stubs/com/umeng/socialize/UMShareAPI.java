// Stand-in for the Umeng share SDK: third-party sign-in. doOauthVerify completes later on the
// main thread with the platform's user id for this device ("uid" for SINA, "openid" for the
// others; made once and kept in the preferences) and a fresh "access_token".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final String PREFS = "umeng_share_stub";
    /** The action code passed to UMAuthListener for a sign-in. */
    private static final int ACTION_AUTHORIZE = 0;
    private static UMShareAPI instance;

    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String key = "id_" + platform.name();
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(key, id).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put(platform == SHARE_MEDIA.SINA ? "uid" : "openid", id);
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        handler.post(() -> {
            if (listener != null) {
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }

    /**
     * This is empty here; in the real SDK this call must be forwarded for sign-in and share
     * results to arrive.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
