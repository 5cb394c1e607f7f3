/*
 * Dialog with two wheels for picking an hour and a minute, which reports the pair to an
 * OnTimePickListener when OK is pressed. initializeWheel gives the hour wheel 24 entries (0 to 23)
 * and the minute wheel 12 entries in steps of five (0, 5, … 55). onClick reads each wheel's
 * current index and turns the minute index back into minutes. Both buttons close the dialog with
 * dismissAllowingStateLoss, so closing works even after the host has saved its state.
 */
package com.calvimex.pinche.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvimex.pinche.R;
import com.calvimex.pinche.common.MyApp;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class TimePickDialog extends DialogFragment {
    @BindView(R.id.hour)
    WheelView hour;
    @BindView(R.id.min)
    WheelView min;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.ok)
    TextView ok;
    private Context mContext;

    private OnTimePickListener mOnTimePickListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_time_pick, container, false);
        ButterKnife.bind(this,inflate);
        initializeWheel();
        return inflate;
    }

    private void initializeWheel() {
        // Shadows are turned off and the wheel background and foreground are made transparent, so
        // only the item texts are drawn.
        hour.setDrawShadows(false);
        min.setDrawShadows(false);
        hour.setWheelBackground(R.color.transparent);
        min.setWheelBackground(R.color.transparent);
        hour.setWheelForeground(R.color.transparent);
        min.setWheelForeground(R.color.transparent);
        // Both wheels share one item layout; the minute wheel gets 60 as its range, which
        // MinuteWheelAdapter divides into 12 steps.
        hour.setViewAdapter(new TimeWheelAdapter(mContext, R.layout.item_layout_time_pick, 24));
        min.setViewAdapter(new MinuteWheelAdapter(mContext, R.layout.item_layout_time_pick, 60));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width=(int) (MyApp.getScreenWidth()*0.6f);
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));
    }

    @OnClick({R.id.ok, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // The hour index equals the hour, since TimeWheelAdapter labels index n as n.
                int houfCount = hour.getCurrentItem();
                // The wheel index is turned back into minutes, so index 7 gives 35. This must stay
                // in step with MinuteWheelAdapter's factor of 5.
                int minCount = min.getCurrentItem() * 5;

                // With no listener set, OK just closes the dialog.
                if (mOnTimePickListener != null)
                    mOnTimePickListener.onTimePick(houfCount,minCount);
                dismissAllowingStateLoss();

                break;
            case R.id.cancel:
                dismissAllowingStateLoss();
                break;
        }
    }

    public interface OnTimePickListener{
        void onTimePick(int hour,int min);
    }

    public void setmOnTimePickListener(OnTimePickListener mOnTimePickListener) {
        this.mOnTimePickListener = mOnTimePickListener;
    }

    /**
     * Wheel adapter whose item count is maxValue and whose item text is the index itself.
     */
    static class TimeWheelAdapter extends AbstractWheelTextAdapter {

        protected int maxValue;
        protected TimeWheelAdapter(Context context, int itemResource, int maxValue) {
            super(context, itemResource);
            this.maxValue = maxValue;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return (index > 0 || index < maxValue) ? index + "" : "";
        }

        @Override
        public int getItemsCount() {
            return maxValue;
        }

        // Keeps the item layout's own text styling
        @Override
        protected void configureTextView(TextView view) {
        }

        public int getMaxValue() {
            return maxValue;
        }
    }

    private static class MinuteWheelAdapter extends TimeWheelAdapter{
        protected MinuteWheelAdapter(Context context, int itemResource, int maxValue) {
            super(context, itemResource, maxValue);
        }

        /**
         * 60 / 5 gives 12 entries; a range not divisible by 5 drops the remainder, e.g. 58 would
         * give 11.
         */
        @Override
        public int getItemsCount() {
            return super.getMaxValue()/5;
        }

        /**
         * Index 0 shows "0" and index 11 shows "55", with no zero padding.
         */
        @Override
        protected CharSequence getItemText(int index) {
            return String.valueOf(index*5);
        }
    }
}
