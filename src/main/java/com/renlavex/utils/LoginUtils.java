/*
 * Reads a server JSON reply and reports whether the session must end. It returns true, and posts a
 * dialog to the main thread, for status 602 or for a non-1 status whose message contains the
 * token-invalid text. Any other status, or any JSON that fails to parse or lacks a needed key,
 * returns false. The dialog goes to ActivityManager's last activity and is skipped when there is
 * none.
 */
package com.renlavex.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.renlavex.widget.CallDialogTO;
import com.calvimex.pinche.common.ActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

    public static boolean checkMultiDeviceLogin(String json) {
        boolean flag;
        try {
            JSONObject jso = new JSONObject(json);
            int status = jso.getInt("status");
            // A missing status or message throws here, so the result is false even when the status
            // would be 602.
            String message = jso.getString("message");

            // Besides status and message, this branch needs data.currentip and data.apptype. If
            // either is missing, the catch returns false and no dialog is posted.
            if (status == 602) {
                flag = true;
                JSONObject dat = jso.getJSONObject("data");
                String currentip = dat.getString("currentip");
                String apptype = dat.getString("apptype");
                // Only "1" is labelled Android; any other apptype value is labelled Apple.
                if (apptype.equals("1")) {
                    apptype = "安卓";
                } else {
                    apptype = "苹果";
                }
                String msg = message + "  ip:" + currentip + ",设备:" + apptype;
                // Posting to the main looper lets callers on any thread trigger the dialog. The
                // activity is looked up when the post runs, not when it is queued.
                new Handler(Looper.getMainLooper()).post(() -> otherLogin(ActivityManager.getInstance().getLastActivity(), msg));

            } else if (status != 1) {
                if (message.contains("Token无效")) {
                    flag = true;
                    String msg = "登录已过期，请重新登录";
                    new Handler(Looper.getMainLooper()).post(() -> otherLogin(ActivityManager.getInstance().getLastActivity(), msg));
                } else {
                    flag = false;
                }
            } else {
                flag = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    private static void otherLogin(Activity activity, String msg) {
        if (activity != null) {
            CallDialogTO.getInstance().show(activity, msg);
        }
    }
}
