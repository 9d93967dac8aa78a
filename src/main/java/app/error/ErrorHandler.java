/*
 * An RxJava error callback typed to T: a subclass returns true from handle for the cases it
 * resolves, and onError receives every other throwable, so no error passes unreported.
 */
package app.error;

import android.app.Activity;

import io.reactivex.functions.Consumer;

/**
 * Handles an error; what handle leaves unhandled goes to onError.
 */
public abstract class ErrorHandler<T extends Throwable> implements Consumer<T> {

    public final Activity activity;

    public ErrorHandler(Activity activity) {
        this.activity = activity;
    }

    public abstract boolean handle(T throwable);

    public abstract void onError(Throwable t);

    @Override
    public void accept(T throwable) throws Exception {
        if (!handle(throwable)) {
            onError(throwable);
        }
    }
}
