/*
 * Wraps a Dialog built from widget_call_dialog. The constructor finds its views, wires both
 * buttons to close it and shows it at once. The setters then change the open dialog's title and
 * confirm text, and showDialog and dismissDialog reopen and close the same Dialog.
 */
package com.renlavex.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvimex.pinche.R;

/**
 * A confirm dialog with a title, a cancel button and a confirm button. It shows itself when made;
 * the confirm button runs the listener given to setOkButtonListener.
 */
public class CallDialog {

    private final Dialog dialog;
    private final TextView title;
    private final TextView ok;

    public CallDialog(Context context, String msg) {
        dialog = new Dialog(context, R.style.com_cheng_dialog);
        dialog.setContentView(R.layout.widget_call_dialog);
        title = (TextView) dialog.findViewById(R.id.call_dialog_title);
        ok = (TextView) dialog.findViewById(R.id.call_dialog_ok);
        TextView msgView = (TextView) dialog.findViewById(R.id.call_dialog_msg);
        // An empty or null message leaves the message view at its layout visibility.
        if (!TextUtils.isEmpty(msg)) {
            msgView.setText(msg);
            msgView.setVisibility(View.VISIBLE);
        }
        dialog.findViewById(R.id.call_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        // Until setOkButtonListener is called, confirm only closes the dialog.
        ok.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setOkText(String text) {
        ok.setText(text);
    }

    /** The confirm button's action. */
    public void setOkButtonListener(View.OnClickListener listener) {
        // Replaces the closing listener, so the dialog stays open after confirm unless the given
        // listener dismisses it.
        ok.setOnClickListener(listener);
    }

    /**
     * Reopens the same dialog after a dismiss; text set in between is kept.
     */
    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
