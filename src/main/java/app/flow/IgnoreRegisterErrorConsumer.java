/*
 * An RxJava error callback that discards every throwable; the constructor does not keep the
 * RegisterStep it is given.
 */
package app.flow;

import io.reactivex.functions.Consumer;

public class IgnoreRegisterErrorConsumer implements Consumer<Throwable> {

    public IgnoreRegisterErrorConsumer(RegisterStep host) {

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
