package com.calvimex.pinche.ui.pinche;

import com.renlavex.ui.BaseActivity;

/** Placeholder so the home screen compiles; its owner replaces it. */
public class MyOrderActivity extends BaseActivity {
}
