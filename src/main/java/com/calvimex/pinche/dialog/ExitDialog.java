package com.calvimex.pinche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;

import org.simple.eventbus.EventBus;

/**
 * Asks to log out; it shows itself when made. Confirm forgets the session, tells the home screen
 * (its trip panels and message badges) and returns to it signed out. Status 0 (passenger) draws
 * the confirm button in the passenger colour, 1 (car owner) in red.
 */
public class ExitDialog {

    private final Dialog dialog;

    public ExitDialog(Context context, int status) {
        dialog = new Dialog(context, R.style.com_cheng_dialog);
        dialog.setContentView(R.layout.widget_call_dialog);
        ((TextView) dialog.findViewById(R.id.call_dialog_title)).setText("确定要退出登录吗？");
        TextView ok = (TextView) dialog.findViewById(R.id.call_dialog_ok);
        ok.setText("退出");
        ok.setTextColor(context.getResources().getColor(status == 0 ? R.color.three1 : R.color.title_red));
        dialog.findViewById(R.id.call_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            // The session is cleared before the events are posted, so receivers already see a
            // signed-out app.
            MyApp.getInstance().clearUserLogin();
            // Subscribers match on these tag strings, so the tags must stay the same as the ones
            // they listen for.
            EventBus.getDefault().post(0, "exitLogin_customer");
            EventBus.getDefault().post(0, "exitLogin_driver");
            EventBus.getDefault().post(0, "clearmsg");
            Intent intent = new Intent().setClassName(context, "com.calvimex.pinche.ui.pinche.MainActivity");
            // CLEAR_TOP with SINGLE_TOP reuses a running home screen and closes the screens above
            // it, instead of opening a second home screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        });
        dialog.show();
    }
}
