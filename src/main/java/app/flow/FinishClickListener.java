/*
 * No button of the network dialog: it closes the dialog and finishes the activity of the
 * NetworkCheckStep, reached through getOuter, which ends the start flow.
 */
package app.flow;

import android.content.DialogInterface;

public class FinishClickListener implements DialogInterface.OnClickListener {

    public final NetworkCheckStep.DialogConsumer parent;

    public FinishClickListener(NetworkCheckStep.DialogConsumer dialogConsumer) {
        this.parent = dialogConsumer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.getOuter().activity.finish();
    }

}
