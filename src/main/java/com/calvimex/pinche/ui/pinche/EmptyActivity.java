package com.calvimex.pinche.ui.pinche;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started over the home screen each time it is created; closes itself at once.
 */
public class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing inside onCreate means no content is ever shown.
        finish();
    }
}
