package com.renlavex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar used on the trip and order screens; draws like {@link RoundImageView}.
 */
public class RoundImageView1 extends RoundImageView {

    /**
     * Adds nothing; draws exactly as RoundImageView.
     */
    public RoundImageView1(Context context) {
        super(context);
    }

    public RoundImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
