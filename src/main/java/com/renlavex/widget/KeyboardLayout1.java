package com.renlavex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Root layout of the car-owner certification screen; reports the keyboard like
 * {@link KeyboardLayout}.
 */
public class KeyboardLayout1 extends KeyboardLayout {

    /**
     * Adds nothing; every constructor passes to KeyboardLayout, so keyboard reports work the same.
     */
    public KeyboardLayout1(Context context) {
        super(context);
    }

    public KeyboardLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
