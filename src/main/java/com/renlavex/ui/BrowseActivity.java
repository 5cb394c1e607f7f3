/*
 * Sets up a web view with JavaScript on and loads the "url" extra; the return control finishes the
 * screen.
 */
package com.renlavex.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvimex.pinche.R;

/**
 * Shows the web page of the extra "url" (an ad of the link kind).
 */
public class BrowseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_activity);
        findViewById(R.id.return_lin).setOnClickListener(v -> finish());
        WebView webView = (WebView) findViewById(R.id.browse_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without the extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
