package com.calvimex.pinche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.calvimex.pinche.R;

/**
 * Hint shown when the user switches to the car owner side (the home screen shows it the first
 * three times). It shows itself when made; the button closes it.
 */
public class ClickCountsDialog {

    public ClickCountsDialog(Context context) {
        Dialog ad = new Dialog(context, R.style.AlertDialogStyle);
        Window win = ad.getWindow();
        // Must come before setContentView, or the window throws.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        // Alpha 0, so only the layout's own background shows.
        win.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        win.setContentView(R.layout.dialog_click_counts);
        win.findViewById(R.id.click_counts_ok).setOnClickListener(v -> ad.dismiss());
        ad.show();
    }
}
