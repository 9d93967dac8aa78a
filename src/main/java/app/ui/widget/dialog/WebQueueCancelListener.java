/*
 * A view click listener that dismisses the given WebQueueDialog, the web counterpart of
 * AlertQueueCancelListener.
 */
package app.ui.widget.dialog;

import android.view.View;

import com.smart.soyo.quickz.views.dialog.WebQueueDialog;

public class WebQueueCancelListener implements View.OnClickListener {

    public final WebQueueDialog dialog;

    public WebQueueCancelListener(WebQueueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
