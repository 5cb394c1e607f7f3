/*
 * onSizeChanged keeps the tallest height seen as fullHeight and compares each new height with it.
 * keyboardShown ensures each change of state is reported once, through the listener set with
 * setOnkbdStateListener.
 */
package com.renlavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells its listener when the soft keyboard opens (-3) or closes (-2),
 * judged from the layout's height shrinking by over a quarter of its full height, or
 * growing back.
 */
public class KeyboardLayout extends RelativeLayout {

    private static final int KEYBOARD_STATE_HIDE = -2;
    private static final int KEYBOARD_STATE_SHOW = -3;

    private onKybdsChangeListener listener;
    /**
     * It only grows, and the first size change sets it, so that first call reports nothing.
     */
    private int fullHeight;
    private boolean keyboardShown;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: fullHeight 1600 and h 900 give 700 > 1600 / 4 = 400, so SHOW is sent. Returning
        // to 1600 gives 0 and sends HIDE.
        if (h > fullHeight) {
            fullHeight = h;
        }
        if (fullHeight - h > fullHeight / 4 && !keyboardShown) {
            keyboardShown = true;
            // With no listener set the state is still tracked, so a listener added later is told
            // only of changes after that.
            if (listener != null) {
                listener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
            }
        } else if (fullHeight - h <= fullHeight / 4 && keyboardShown) {
            keyboardShown = false;
            if (listener != null) {
                listener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
            }
        }
    }

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
