/*
 * A view click listener that dismisses the given AlertQueueDialog; if that dialog is in a
 * DialogQueue, the queue then moves on to its next dialog.
 */
package app.ui.widget.dialog;

import android.view.View;

import com.smart.soyo.quickz.views.dialog.AlertQueueDialog;

public class AlertQueueCancelListener implements View.OnClickListener {

    public final AlertQueueDialog dialog;

    public AlertQueueCancelListener(AlertQueueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
