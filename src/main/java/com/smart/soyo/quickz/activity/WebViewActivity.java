/*
 * Fills the screen with a new WebView, enables JavaScript and loads the url extra with a header
 * map. The map carries AppHelper.token as X-Authorization only when the boolean extra is true;
 * otherwise it is empty and the load adds no headers.
 */
package com.smart.soyo.quickz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import common.util.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the page of the url extra under the title extra, with the token when X_AUTHORIZATION is set.
 */
public class WebViewActivity extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links in this view, but they load without the
        // header map used below.
        webView.setWebViewClient(new WebViewClient());
        Map<String, String> headers = new HashMap<>();
        if (intent.getBooleanExtra("X_AUTHORIZATION", false)) {
            headers.put("X-Authorization", AppHelper.token);
        }
        webView.loadUrl(intent.getStringExtra("url"), headers);
    }
}
