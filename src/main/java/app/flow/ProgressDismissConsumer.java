/*
 * Final consumer for an UpdateChecker task: it hides the host's progress dialog and shows the
 * stored message as a toast, whatever item it receives.
 */
package app.flow;

import common.util.AppHelper;

import io.reactivex.functions.Consumer;

public class ProgressDismissConsumer implements Consumer<Object> {

    public final UpdateChecker host;
    public final String message;

    public ProgressDismissConsumer(UpdateChecker host, String message) {

        this.host = host;
        this.message = message;
    }

    @Override
    public void accept(Object o) throws Exception {
        host.progressDialog.dismiss();
        AppHelper.toast(host.activity, message);
    }
}
