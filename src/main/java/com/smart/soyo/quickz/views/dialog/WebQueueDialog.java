/*
 * A plain dialog that carries a page address, optional request headers, and a web view and button
 * bound by id.
 */
package com.smart.soyo.quickz.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;

import com.smart.soyo.quickz.R;

import java.util.Map;

/**
 * A web page dialog that waits in the main screen's dialog queue.
 */
public class WebQueueDialog extends Dialog {

    public final Activity context;
    public final String url;
    /**
     * Not final and not set by the constructor, so it stays null until something assigns it.
     */
    public Map<String, String> headers;

    /**
     * These fields are null until ButterKnife binds them to an inflated view.
     */
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.cancle)
    public Button cancle;

    public WebQueueDialog(Activity context, String url) {
        super(context);
        this.context = context;
        this.url = url;
    }
}
