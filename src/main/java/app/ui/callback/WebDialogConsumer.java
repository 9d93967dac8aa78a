/*
 * Turns a URL emitted on the main screen into a queued web dialog. It inflates dialog_web_queue
 * and binds its views into WebQueueDialog. It then sets up the WebView with JavaScript, DOM
 * storage and a QueueWebViewClient tied to the dialog, loads the URL with the current token as the
 * X-Authorization header, and adds the dialog to MainActivity's dialog queue.
 */
package app.ui.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;

import butterknife.ButterKnife;

import com.smart.soyo.quickz.R;
import com.smart.soyo.quickz.activity.MainActivity;
import com.smart.soyo.quickz.views.dialog.WebQueueDialog;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import common.util.AppHelper;
import app.ui.widget.dialog.QueueWebViewClient;
import app.ui.widget.dialog.WebQueueCancelListener;

public class WebDialogConsumer implements Consumer {

    public final MainActivity activity;

    public WebDialogConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        String url = (String) o;
        WebQueueDialog dialog = new WebQueueDialog(activity, url);
        View view = LayoutInflater
                .from(dialog.context)
                .inflate(R.layout.dialog_web_queue, null);
        // Binding has to come before every use of dialog.webView and dialog.cancle below.
        ButterKnife.bind(dialog, view);
        dialog.webView.setWebChromeClient(new WebChromeClient());
        dialog.webView.setWebViewClient(new QueueWebViewClient(dialog));
        dialog.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        dialog.webView.getSettings().setJavaScriptEnabled(true);
        dialog.webView.getSettings().setDomStorageEnabled(true);
        // Page scripts can call the dialog's exposed methods under the name soyo.
        dialog.webView.addJavascriptInterface(dialog, "soyo");
        dialog.headers = new HashMap<>();
        // The header holds the value of AppHelper.token at this moment; later changes to the token
        // are not seen by this request.
        dialog.headers.put("X-Authorization", AppHelper.token);
        // Loading starts before setContentView, which works because the WebView already exists in
        // the inflated view.
        dialog.webView.loadUrl(dialog.url, dialog.headers);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.cancle.setOnClickListener(new WebQueueCancelListener(dialog));

        activity.dialogQueue.add(dialog);
        activity.dialogQueue.showNext();
    }
}
