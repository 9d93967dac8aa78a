/*
 * The dialogs wait in first-in, first-out order, and showing is null exactly when none of them is
 * up. add only enqueues, so a caller must call showNext once to start; after that, each dismissal
 * shows the next dialog until the list is empty.
 */
package app.ui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.LinkedList;

/**
 * Shows queued dialogs one after another: the next one when the shown one is dismissed.
 */
public class DialogQueue implements DialogInterface.OnDismissListener {

    public final LinkedList<Dialog> dialogs = new LinkedList<>();
    public Dialog showing;

    public void add(Dialog dialog) {
        dialog.setOnDismissListener(this);
        dialogs.add(dialog);
    }

    public void showNext() {
        if (showing == null && !dialogs.isEmpty()) {
            showing = dialogs.poll();
            showing.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = null;
        showNext();
    }
}
