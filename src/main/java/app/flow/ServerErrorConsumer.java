/*
 * Shows the server error dialog after ServerCheckStep has failed repeatedly. Its single confirm
 * button only closes the dialog.
 */
package app.flow;

import io.reactivex.functions.Consumer;

import app.ui.widget.dialog.AlertDialogBuilder;

/**
 * Shows the server error dialog.
 */
public class ServerErrorConsumer implements Consumer {

    public final ServerCheckStep parent;

    public ServerErrorConsumer(ServerCheckStep serverCheckStep) {
        this.parent = serverCheckStep;
    }

    @Override
    public void accept(Object o) throws Exception {
        AlertDialogBuilder builder = new AlertDialogBuilder(parent.activity);
        builder.init();
        builder.setMessage("服务器错误, 请联系客服");
        // The confirm button only dismisses the dialog, so the start flow does not continue past
        // this point.
        builder.setPositiveButton("确认", new DismissClickListener(this));
        builder.show();
    }

}
