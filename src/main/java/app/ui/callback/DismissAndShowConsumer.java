/*
 * Ends a long operation on the profile screen: it hides the progress dialog, then toasts the fixed
 * message given at construction.
 */
package app.ui.callback;

import com.smart.soyo.quickz.activity.MineActivity;

import io.reactivex.functions.Consumer;

import common.util.AppHelper;

public class DismissAndShowConsumer implements Consumer<Object> {
    public final MineActivity activity;
    public final String message;

    public DismissAndShowConsumer(MineActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The emitted value is ignored, and progressDialog must already exist on the activity.
        activity.progressDialog.dismiss();
        AppHelper.toast(activity, message);
    }
}
