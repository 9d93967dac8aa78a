/*
 * Handles declining an optional update by closing the dialog and then running the next flow step,
 * the same continuation taken when no update is needed.
 */
package app.flow;

import android.content.DialogInterface;

public class UpdateCancelListener implements DialogInterface.OnClickListener {

    public final UpdateChecker owner;

    public UpdateCancelListener(UpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //noinspection ConstantConditions
        dialog.dismiss();
        owner.next.run();
    }
}
