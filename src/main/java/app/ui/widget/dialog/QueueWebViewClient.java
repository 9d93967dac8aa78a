/*
 * Loads every link followed in the dialog's web view again with the WebQueueDialog's headers map,
 * then returns true because the load has already been started here.
 */
package app.ui.widget.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.soyo.quickz.views.dialog.WebQueueDialog;

/**
 * Keeps links inside the web dialog, with its headers.
 */
public class QueueWebViewClient extends WebViewClient {

    public final WebQueueDialog dialog;

    public QueueWebViewClient(WebQueueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url, dialog.headers);
        return true;
    }
}
