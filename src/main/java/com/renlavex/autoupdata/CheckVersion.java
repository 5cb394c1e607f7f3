/*
 * Checks for an app update. It posts to the version endpoint through RemoteDataHandler and handles
 * the reply on the main thread. If the server reports a versioncode above the installed one, it
 * offers a dialog whose confirm button opens downloadurl in an external viewer.
 */
package com.renlavex.autoupdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.utils.StringUtils;

import org.json.JSONObject;

/**
 * Asks the server for the newest version and offers its download when it is newer than the
 * installed one.
 */
public class CheckVersion {

    private static final String URL = "https://appcdn.carpool.example/carpool/sysVersion/getVersion.json";

    /**
     * @param manual true when the user asked (a failure or "already newest" is then told too)
     */
    public static void update(final Context context, final boolean manual) {
        // manual doubles as showError, so a network failure shows a toast only when the user
        // started the check. A JSON error thrown inside this callback is caught and logged by
        // RemoteDataHandler, so a malformed reply or a missing key ends the check without any
        // message.
        RemoteDataHandler.asyncPost(URL, null, context, manual, data -> {
            String json = data.getJson();
            if (StringUtils.isStringNull(json)) {
                return;
            }
            JSONObject obj = new JSONObject(json);
            // A status other than 1 means no usable version data. The server's own message is
            // shown only for a manual check.
            if (obj.getInt("status") != 1) {
                if (manual) {
                    Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            JSONObject version = obj.getJSONObject("data");
            int versioncode = version.getInt("versioncode");
            // If the installed version cannot be read, it counts as 0, so any positive versioncode
            // from the server is treated as newer.
            if (versioncode > installedVersion(context)) {
                // The reply arrives asynchronously, so the activity may be closing by then.
                // Showing a dialog on a finishing activity fails, so the offer is skipped.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                final String downloadurl = version.getString("downloadurl");
                new AlertDialog.Builder(context)
                        .setTitle("发现新版本 " + version.getString("versionname"))
                        .setMessage("是否下载新版本？")
                        .setPositiveButton("立即下载", (dialog, which) -> context.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(downloadurl))))
                        .setNegativeButton("以后再说", null)
                        .show();
            } else if (manual) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the installed versionCode from the package manager, falling back to 0 if this
     * package's info cannot be found.
     */
    private static int installedVersion(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
