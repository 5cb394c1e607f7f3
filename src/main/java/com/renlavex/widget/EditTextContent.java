/*
 * Adds nothing to EditText; each constructor only passes its arguments up, so it behaves like a
 * plain EditText wherever it is used.
 */
package com.renlavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText of the nickname field.
 */
public class EditTextContent extends EditText {

    public EditTextContent(Context context) {
        super(context);
    }

    public EditTextContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
