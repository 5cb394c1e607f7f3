package com.renlavex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;

/**
 * The prompt shown when the session is gone (signed in on another device, or expired). Its button
 * forgets the session and opens the login screen. Only one prompt is shown at a time.
 */
public class CallDialogTO {

    private static final CallDialogTO INSTANCE = new CallDialogTO();

    private Dialog dialog;

    public static CallDialogTO getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, String msg) {
        // A prompt still showing wins; the new message is dropped.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(activity, R.style.com_cheng_dialog);
        dialog.setContentView(R.layout.widget_call_dialog);
        // Back cannot close it; only the button does.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.call_dialog_title)).setText(msg);
        dialog.findViewById(R.id.call_dialog_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.call_dialog_divider).setVisibility(View.GONE);
        dialog.findViewById(R.id.call_dialog_ok).setOnClickListener(v -> {
            dialog.dismiss();
            // The session is cleared before the login screen starts.
            MyApp.getInstance().clearUserLogin();
            // Opened by class name, so renaming or moving LoginActivity breaks this only at run
            // time.
            activity.startActivity(new Intent().setClassName(activity,
                    "com.renlavex.user.LoginActivity"));
        });
        dialog.show();
    }
}
