package app.flow;

import io.reactivex.functions.Consumer;

public class IgnoreErrorConsumer2  implements Consumer<Throwable> {

    public IgnoreErrorConsumer2(RegisterStep host) {

    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
