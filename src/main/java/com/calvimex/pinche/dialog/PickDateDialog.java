/*
 * A DialogFragment with a title-less window holding a DatePicker; OK reports the picked date to
 * the listener if one is set, and both buttons dismiss it.
 */
package com.calvimex.pinche.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;

import com.calvimex.pinche.R;

/**
 * Date picker dialog; OK reports year, month (1 to 12) and day of month.
 */
public class PickDateDialog extends DialogFragment {

    private OnTimePickListener mOnTimePickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title must be removed before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_pick_date, container, false);
        final DatePicker picker = (DatePicker) view.findViewById(R.id.date_picker);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTimePickListener != null) {
                    // DatePicker months run from 0, so January is reported as 1.
                    mOnTimePickListener.onTimePick(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
                }
                // Allowing state loss lets the tap dismiss even after the host's state is saved.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    public interface OnTimePickListener {
        void onTimePick(int year, int month, int date);
    }

    /**
     * A plain field, so a fragment the system recreates has no listener until this is called
     * again.
     */
    public void setmOnTimePickListener(OnTimePickListener mOnTimePickListener) {
        this.mOnTimePickListener = mOnTimePickListener;
    }
}
