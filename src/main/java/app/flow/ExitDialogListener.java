/*
 * Closes the dialog and finishes the activity of the RegisterStep that the owning
 * MessageDialogConsumer was built for.
 */
package app.flow;

import android.content.DialogInterface;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final MessageDialogConsumer owner;

    public ExitDialogListener(MessageDialogConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //noinspection ConstantConditions
        dialog.dismiss();
        owner.host.activity.finish();
    }
}
