package com.calvimex.pinche.ui.pinche;

import com.renlavex.ui.BaseActivity;

/** Placeholder so the profile screen compiles; its owner replaces it. */
public class MyMoneyActivity extends BaseActivity {
}
