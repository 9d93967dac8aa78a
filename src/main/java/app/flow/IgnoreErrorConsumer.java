/*
 * Error consumer that discards whatever it receives, so a failure while showing the login error
 * dialog is dropped silently.
 */
package app.flow;

import io.reactivex.functions.Consumer;

public class IgnoreErrorConsumer implements Consumer {

    public IgnoreErrorConsumer(LoginStep loginStep) {
    }

    @Override
    public void accept(Object o) throws Exception {
    }

}
