/*
 * Receives Integer progress values for an UpdateChecker and pushes them into the host's progress
 * dialog.
 */
package app.flow;

import io.reactivex.functions.Consumer;

public class ProgressUpdater implements Consumer {

    public final UpdateChecker host;

    public ProgressUpdater(UpdateChecker host) {
        this.host = host;
    }

    @Override
    public void accept(Object o) throws Exception {
        Integer progress = (Integer) o;
        host.progressDialog.setProgress(100, progress);
        // The dialog is shown by the first update that finds it hidden, so the caller does not
        // need to show it beforehand.
        if (!host.progressDialog.isShowing())
            host.progressDialog.show();
    }
}
