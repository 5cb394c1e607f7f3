package com.renlavex.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calvimex.pinche.common.MyApp;
import com.renlavex.common.OkhttpHelper;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.LoginUtils;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HTTP calls on a worker thread and hands the reply to a callback on the main thread. When a
 * call fails the callback gets a ResponseData whose json is null.
 */
public class RemoteDataHandler {

    private static final String TAG = "RemoteDataHandler";

    /** Worker threads for the app's network calls. */
    public static final ExecutorService THREADPOOL = Executors.newFixedThreadPool(5, r -> {
        Thread t = new Thread(r, "remote-data");
        t.setDaemon(true);
        return t;
    });

    public interface Callback {
        /**
         * Called on the main thread. A JSONException it throws is logged and dropped.
         */
        void dataLoaded(ResponseData data) throws JSONException;
    }

    private interface Call {
        String run() throws IOException;
    }

    /**
     * Form post. With showError set, a failed call is also told to the user in a toast.
     */
    public static void asyncPost(String url, Map<String, String> params, Context context,
                                 boolean showError, Callback callback) {
        run(() -> OkhttpHelper.post(url, params), context, showError, false, callback);
    }

    /**
     * Form post of a signed-in call: while a user is signed in, a reply saying the session is gone
     * (signed in elsewhere or token expired) also brings up the prompt to sign in again.
     */
    public static void asyncTokenPost(String url, Context context, boolean showError,
                                      Map<String, String> params, Callback callback) {
        run(() -> OkhttpHelper.post(url, params), context, showError, true, callback);
    }

    /**
     * Login and multipart calls pass no context and showError false. A failure there reaches the
     * callback as the empty reply only, with no toast and no session check.
     */
    public static void asyncLoginPost(String url, Map<String, String> params, Callback callback) {
        run(() -> OkhttpHelper.post(url, params), null, false, false, callback);
    }

    public static void asyncMultipartPost(String url, Map<String, String> params,
                                          Map<String, File> files, Callback callback) {
        run(() -> OkhttpHelper.multiPartPost(url, params, files), null, false, false, callback);
    }

    private static void run(Call call, Context context, boolean showError, boolean checkToken,
                            Callback callback) {
        // Only IOException is caught. A failed call is logged, and json stays null.
        THREADPOOL.execute(() -> {
            String json = null;
            try {
                json = call.run();
            } catch (IOException e) {
                Log.w(TAG, "request failed", e);
            }
            // Only a signed-in user can have lost the session.
            if (json != null && checkToken
                    && !TextUtils.isEmpty(MyApp.getInstance().getUserTicket())) {
                // This runs on the worker thread with the raw reply, before the callback is
                // posted.
                LoginUtils.checkMultiDeviceLogin(json);
            }
            // A failed call reaches the callback as an empty reply, which every caller checks for.
            final boolean failed = json == null;
            final String reply = failed ? "" : json;
            // The toast and the callback both run on the main thread, in this order, in one task.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failed && showError && context != null) {
                    Toast.makeText(context, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
                try {
                    callback.dataLoaded(new ResponseData(reply));
                } catch (JSONException e) {
                    Log.w(TAG, "bad reply", e);
                }
            });
        });
    }
}
