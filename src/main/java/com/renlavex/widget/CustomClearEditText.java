/*
 * Adds a clear icon as the right compound drawable. updateClearIcon shows or removes it on every
 * text and focus change, and onTouchEvent empties the field when a tap ends over it. The icon's
 * size follows the text size at construction.
 */
package com.renlavex.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while it has focus and text;
 * tapping the button empties the field.
 */
public class CustomClearEditText extends EditText {

    private Drawable clearDrawable;

    public CustomClearEditText(Context context) {
        super(context);
        init();
    }

    public CustomClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon's side is 1.2 × the text size, for example 24 px for 20 px text.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // clearDrawable is still null while EditText's own constructor runs, because setting the
        // initial text calls onTextChanged before init. The early return covers those calls.
        if (clearDrawable == null) {
            return;
        }
        boolean show = isFocused() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only while the icon is shown and only when it is released within the icon's
        // width of the right padding edge. setText("") then hides the icon through onTextChanged,
        // and the event is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
