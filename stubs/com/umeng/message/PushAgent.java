// Stand-in for the Umeng push SDK: registration always succeeds with a registration id made once
// on this device and kept in its preferences; turning push on and binding an alias succeed.
// Callbacks come later on the main thread. No push message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_stub";
    private static final String KEY_ID = "registration_id";
    private static PushAgent instance;

    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        final String registrationId = id;
        handler.post(() -> {
            if (callback != null) {
                callback.onSuccess(registrationId);
            }
        });
    }

    /** The id given by register, or "" before the device has registered. */
    public String getRegistrationId() {
        return prefs.getString(KEY_ID, "");
    }

    public void enable(final IUmengCallback callback) {
        handler.post(() -> {
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /**
     * The alias and aliasType are ignored here; the real SDK binds the alias to this device on its
     * server.
     */
    public void addExclusiveAlias(String alias, String aliasType, final UTrack.ICallBack callback) {
        handler.post(() -> {
            if (callback != null) {
                callback.onMessage(true, "");
            }
        });
    }
}
