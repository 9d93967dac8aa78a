/*
 * Exit button of the login error dialog: it closes the dialog, then finishes the activity of the
 * LoginStep held by the parent consumer.
 */
package app.flow;

import android.content.DialogInterface;

public class ExitClickListener implements DialogInterface.OnClickListener {

    public final ErrorDialogConsumer parent;

    public ExitClickListener(ErrorDialogConsumer errorDialogConsumer) {
        this.parent = errorDialogConsumer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.step.activity.finish();
    }

}
