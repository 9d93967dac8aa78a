/*
 * Shows a dialog with a fixed message and a single exit button, which goes through
 * ExitDialogListener to close the dialog and finish the host step's activity.
 */
package app.flow;

import io.reactivex.functions.Consumer;

import app.ui.widget.dialog.AlertDialogBuilder;

public class MessageDialogConsumer implements Consumer<String> {

    public final RegisterStep host;

    public final String message;

    public MessageDialogConsumer(RegisterStep host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void accept(String s) throws Exception {
        // The emitted string s is ignored; the dialog always shows the message given to the
        // constructor.
        AlertDialogBuilder dialog = new AlertDialogBuilder<>(host.activity);
        dialog.init();
        dialog.setMessage(message);
        dialog.setPositiveButton("退出", new ExitDialogListener(this));
        dialog.show();
    }
}
