/*
 * Shows a modal dialog with the app's dialog style and a changeable message; touches outside the
 * dialog don't dismiss it.
 */
package com.renlavex.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.calvimex.pinche.R;

/**
 * A small loading dialog with a spinner and a message.
 */
public class MyProcessDialog extends Dialog {

    private final TextView msg;

    public MyProcessDialog(Context context) {
        super(context, R.style.com_cheng_dialog);
        setContentView(R.layout.widget_process_dialog);
        setCanceledOnTouchOutside(false);
        // Looked up after setContentView, which must come first so the view exists.
        msg = (TextView) findViewById(R.id.process_dialog_msg);
    }

    public void setMsg(String text) {
        msg.setText(text);
    }
}
