/*
 * Built and shown in the constructor: the date row is today plus dayOffset, and the hour and
 * minute pickers start at departtime's local time. OK combines that day with the pickers into
 * epoch milliseconds and hands them to the listener as a string without closing the dialog; the
 * caller closes it with close(). Cancel closes it directly. setStart and setEnd reveal the
 * optional start and end lines.
 */
package com.calvimex.pinche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calvimex.pinche.R;
import com.renlavex.utils.IntegerUtils;
import com.renlavex.utils.LongUtils;

import java.util.Calendar;

/**
 * Confirms the departure time of an invitation. It shows the chosen day (check_data: 1 today,
 * 2 tomorrow, ...) and lets the user change the hour and minute, starting from departtime;
 * OK passes that day and time in ms. Role 0 (passenger) is drawn blue, 1 (car owner) red;
 * tripstatus 1 (leave from the current drop-off point) is named in the title.
 */
public class InvitationDialog implements View.OnClickListener {

    private final Dialog ad;
    /**
     * Days after today: check_data "1" gives 0, "2" gives 1.
     */
    private final int dayOffset;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final TextView startTxt;
    private final TextView endTxt;
    private OnClickListener onClickListener;

    public InvitationDialog(Context context, int role, String check_data, String departtime, int tripstatus) {
        dayOffset = IntegerUtils.parseString(check_data) - 1;
        ad = new Dialog(context, R.style.AlertDialogStyle);
        Window win = ad.getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        win.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        win.setContentView(R.layout.dialog_invitation);
        View root = win.findViewById(R.id.invitation_root);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // 85% of the screen width, e.g. 918 px on a 1080 px screen.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        root.setLayoutParams(params);

        int color = context.getResources().getColor(role == 0 ? R.color.title_bgc : R.color.title_red);
        TextView title = (TextView) win.findViewById(R.id.invitation_title);
        title.setBackgroundColor(color);
        title.setText(tripstatus == 1 ? "从当前下车点下车" : "确认出发时间");
        TextView ok = (TextView) win.findViewById(R.id.invitation_ok);
        ok.setBackgroundColor(color);
        ok.setOnClickListener(this);
        win.findViewById(R.id.invitation_cancel).setOnClickListener(this);

        Calendar day = Calendar.getInstance();
        // Calendar.add rolls month and year over, so a late-month day still names the right date.
        day.add(Calendar.DATE, dayOffset);
        ((TextView) win.findViewById(R.id.invitation_date)).setText(
                (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DATE) + "日");

        Calendar depart = Calendar.getInstance();
        // departtime is read as epoch milliseconds; only its hour and minute are kept, and the
        // pickers take over from its date.
        depart.setTimeInMillis(LongUtils.parse(departtime));
        hourPicker = (NumberPicker) win.findViewById(R.id.invitation_hour);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(depart.get(Calendar.HOUR_OF_DAY));
        minutePicker = (NumberPicker) win.findViewById(R.id.invitation_minute);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(depart.get(Calendar.MINUTE));

        startTxt = (TextView) win.findViewById(R.id.invitation_start);
        endTxt = (TextView) win.findViewById(R.id.invitation_end);
        ad.show();
    }

    /**
     * The start and end lines stay as the layout sets them until these are called.
     */
    public void setStart(String start) {
        startTxt.setText("起点：" + start);
        startTxt.setVisibility(View.VISIBLE);
    }

    public void setEnd(String end) {
        endTxt.setText("终点：" + end);
        endTxt.setVisibility(View.VISIBLE);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void close() {
        ad.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.invitation_ok) {
            Calendar time = Calendar.getInstance();
            // The day is recomputed from the current clock at the moment of OK, not from when the
            // dialog opened.
            time.add(Calendar.DATE, dayOffset);
            time.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            time.set(Calendar.MINUTE, minutePicker.getValue());
            // Seconds and milliseconds are zeroed: with offset 1 and 08:30 chosen, the value is
            // tomorrow 08:30:00.000 local time.
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);
            if (onClickListener != null) {
                onClickListener.OnClick(String.valueOf(time.getTimeInMillis()));
            }
        } else {
            // Cancel, or any other view using this listener, closes without a callback.
            close();
        }
    }

    public interface OnClickListener {
        void OnClick(String time);
    }
}
