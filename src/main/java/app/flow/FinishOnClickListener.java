/*
 * Ends the update flow by finishing the UpdateChecker's activity when the button is pressed; no
 * next step is run.
 */
package app.flow;

import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final UpdateChecker owner;

    public FinishOnClickListener(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
