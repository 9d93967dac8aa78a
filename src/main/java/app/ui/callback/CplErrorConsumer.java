/*
 * Passes RxJava error callbacks from the detail screen on to the shared ErrorConsumer.
 */
package app.ui.callback;

import com.smart.soyo.quickz.activity.CPLDetailActivity;

import app.error.ErrorConsumer;

import io.reactivex.functions.Consumer;

public class CplErrorConsumer implements Consumer {
    public final CPLDetailActivity activity;

    public CplErrorConsumer(CPLDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The raw Consumer type hands over an Object, so any value that is not a Throwable fails
        // this cast with a ClassCastException.
        Throwable throwable = (Throwable) o;
        new ErrorConsumer(activity).accept(throwable);
    }
}
