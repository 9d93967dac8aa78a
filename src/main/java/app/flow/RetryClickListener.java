/*
 * Retry button of the login error dialog: it closes the dialog and calls the LoginStep's run()
 * again, which builds a new request chain.
 */
package app.flow;

import android.content.DialogInterface;

public class RetryClickListener implements DialogInterface.OnClickListener {

    public final ErrorDialogConsumer parent;

    public RetryClickListener(ErrorDialogConsumer errorDialogConsumer) {
        this.parent = errorDialogConsumer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.step.run();
    }

}
